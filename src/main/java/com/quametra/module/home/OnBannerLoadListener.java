package com.quametra.module.home;

/**
 * Told when a load of the home banners has ended; hasAdvance is true when there are banners.
 */
public interface OnBannerLoadListener {
    void onBannerLoaded(boolean hasAdvance);
}
