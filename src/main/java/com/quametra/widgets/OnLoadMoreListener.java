package com.quametra.widgets;

/**
 * LoadMoreListView's request for the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
