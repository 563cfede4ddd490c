package com.quametra.widgets.flashview;

import androidx.viewpager.widget.ViewPager;

/**
 * Lights the dot of the page a FlashView turned to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FlashView flashView;

    PageChangeListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onPageSelected(int position) {
        flashView.pageIndex = position;
        flashView.setImageBackground(position);
    }
}
