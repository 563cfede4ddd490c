package com.quametra.widgets.parallax;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Passes the horizontal moves of a pager of ParallaxSettings pages to the ParallaxScrollListener
 * attached, which moves the pager's header.
 */
public class ParallaxHelper implements ViewPager.OnPageChangeListener {
    private ParallaxScrollListener listener;

    public ParallaxHelper(ViewPager viewPager, ParallaxSettings settings, View headerView) {
    }

    public void attach(ParallaxScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
