package com.quametra.widgets;

/**
 * Told by a LoadMoreExpandableListView when the user reaches the end of its list or taps its footer.
 */
public interface ExpandableLoadMoreListener {
    void onLoadMore();
}
