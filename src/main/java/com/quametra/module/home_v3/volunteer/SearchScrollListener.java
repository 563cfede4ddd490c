package com.quametra.module.home_v3.volunteer;

import android.widget.AbsListView;

/**
 * Asks for the next page once the list is scrolled to its end, unless a page is loading or the
 * results have ended.
 */
class SearchScrollListener implements AbsListView.OnScrollListener {
    private final VolunteerSearchActivity activity;

    SearchScrollListener(VolunteerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !activity.loading && !activity.endReached && activity.adapter.getCount() > activity.lastCount) {
            activity.lastCount = activity.adapter.getCount();
            activity.doSearch();
        }
    }
}
