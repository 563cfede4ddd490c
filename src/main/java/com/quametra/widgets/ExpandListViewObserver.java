package com.quametra.widgets;

import android.database.DataSetObserver;

/**
 * Rebuilds an ExpandListView's rows when its adapter's data change.
 */
class ExpandListViewObserver extends DataSetObserver {
    private final ExpandListView view;

    ExpandListViewObserver(ExpandListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.rebuildViews();
    }
}
