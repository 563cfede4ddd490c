package com.quametra.widgets.parallax;

import android.widget.ScrollView;

/**
 * Told of the pager's horizontal moves and of the vertical scroll of the page at a position.
 */
public interface ParallaxScrollListener {
    void onPageScrolled(int position, int positionOffset);

    void onParallaxScroll(ScrollView view, int l, int t, int oldl, int oldt, int position);
}
