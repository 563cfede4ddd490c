package com.quametra.module.home;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home.model.HomeModel;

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

    void loadBanners(final BannerCallback callback) {
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.get(BANNER_URL, null, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                JSONArray list = data == null ? null : data.getJSONArray("banner_list");
                if (result.getIntValue("code") != 0 || list == null) {
                    callback.onBanners(null);
                    return;
                }
                List<HomeModel> banners = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    HomeModel model = new HomeModel();
                    model.decode(list.getJSONObject(i));
                    banners.add(model);
                }
                callback.onBanners(banners);
            }

            @Override
            public void onFailure(int errorNo) {
                callback.onBanners(null);
            }
        });
    }
}
