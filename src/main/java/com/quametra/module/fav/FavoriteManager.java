// area manager: written by the schools colleague
package com.quametra.module.fav;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;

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
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.post(UPDATE_FAVORITE_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                listener.onCollectResult(op, result.getIntValue("code") == 0);
            }

            @Override
            public void onFailure(int errorNo) {
                listener.onCollectResult(op, false);
            }
        });
    }
}
