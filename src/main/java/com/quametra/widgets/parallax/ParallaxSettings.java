package com.quametra.widgets.parallax;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages under a parallax header; each page reports the scroll of its NotifyingScrollView to
 * the ParallaxScrollListener with its own position.
 */
public abstract class ParallaxSettings extends FragmentPagerAdapter {

    public ParallaxSettings(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public int getPageCount() {
        return getCount();
    }
}
