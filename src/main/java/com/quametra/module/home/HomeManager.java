/*
 * Fetches the home banner list from the server with a GET that carries no parameters, and decodes
 * each entry into a HomeModel. Callers reach it through the one shared instance and get the result
 * through BannerCallback.
 */
package com.quametra.module.home;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home.model.HomeModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the items of the home page from the server.
 */
public class HomeManager {
    private static final String BANNER_URL = ApiConfig.baseUrl + "/gw/home/get_banner_list";
    private static final HomeManager instance = new HomeManager();

    /** Told of the banners fetched; null when the fetch failed. */
    interface BannerCallback {
        void onBanners(List<HomeModel> banners);
    }

    public static HomeManager getInstance() {
        return instance;
    }

    /**
     * Each reply path ends in one onBanners call. A success gives a decoded list, which is empty
     * when the server sends an empty array. A missing banner_list or a failed request gives null,
     * which BannerPresenter treats as no banners.
     */
    void loadBanners(final BannerCallback callback) {
        Requests.get(BANNER_URL, null, new Reply() {
            @Override
            public void onData(JSONObject data) {
                JSONArray list = data.getJSONArray("banner_list");
                if (list == null) {
                    callback.onBanners(null);
                    return;
                }
                List<HomeModel> banners = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    HomeModel model = new HomeModel();
                    // A new HomeModel is created for each entry, so no model is shared between
                    // list positions.
                    model.decode(list.getJSONObject(i));
                    banners.add(model);
                }
                callback.onBanners(banners);
            }

            @Override
            public void onError(int code, String message) {
                callback.onBanners(null);
            }
        });
    }
}
