package com.quametra.module.home;

import com.quametra.module.home.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home banners: loads them through the HomeManager and tells its listener when a load
 * has ended. A failed load leaves no banners.
 */
public class BannerPresenter implements HomeManager.BannerCallback {
    private final HomeManager manager;
    private final List<HomeModel> banners = new ArrayList<>();
    private OnBannerLoadListener listener;

    public BannerPresenter(HomeManager manager) {
        this.manager = manager;
    }

    public void setListener(OnBannerLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        manager.loadBanners(this);
    }

    public void reload() {
        load();
    }

    public int getCount() {
        return banners.size();
    }

    public HomeModel getItem(int position) {
        return banners.get(position);
    }

    @Override
    public void onBanners(List<HomeModel> loaded) {
        banners.clear();
        if (loaded != null) {
            banners.addAll(loaded);
        }
        if (listener != null) {
            listener.onBannerLoaded(!banners.isEmpty());
        }
    }
}
