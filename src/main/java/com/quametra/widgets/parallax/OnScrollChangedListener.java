package com.quametra.widgets.parallax;

import android.widget.ScrollView;

/**
 * Told by a NotifyingScrollView of each change of its scroll position.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt);
}
