package com.quametra.widgets.slidingTab;

/**
 * Told by a SlidingTabLayout which tab the user tapped; the listener decides whether the pager
 * moves there.
 */
public interface OnTabClickListener {
    void onTabSelected(int position);
}
