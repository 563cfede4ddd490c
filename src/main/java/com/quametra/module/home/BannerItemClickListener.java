package com.quametra.module.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped banner of a HomeBannerView to the item listener set on that view.
 */
class BannerItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeBannerView bannerView;

    BannerItemClickListener(HomeBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bannerView.recommondItemClickListener != null) {
            bannerView.recommondItemClickListener.onRecommendItemClick(bannerView.presenter.getItem(position));
        }
    }
}
