package com.quametra.module.home;

import com.quametra.module.home.model.HomeModel;

/**
 * Told of the home item (a banner) the user tapped.
 */
public interface OnRecommendItemClickListener {
    void onRecommendItemClick(HomeModel item);
}
