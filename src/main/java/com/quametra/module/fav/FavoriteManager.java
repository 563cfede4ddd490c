// area manager: written by the schools colleague
package com.quametra.module.fav;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.HashMap;

/**
 * The logged-in user's favourites (schools: type "sch"), kept by the server.
 */
public class FavoriteManager {
    static final String UPDATE_FAVORITE_URL = ApiConfig.baseUrl + "/gw/school/update_favorite";

    /**
     * Adds ("add") or removes ("remove") the item with that id; the listener hears the operation
     * and whether the server took it (not while logged out).
     */
    public void updateFavorite(String location, String wenli, String type, final String op, String id,
            final FavoriteListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("wenli", wenli);
        params.put("type", type);
        params.put("op", op);
        params.put("id", id);
        Requests.post(UPDATE_FAVORITE_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                listener.onCollectResult(op, true);
            }

            @Override
            public void onError(int code, String message) {
                listener.onCollectResult(op, false);
            }
        });
    }
}
