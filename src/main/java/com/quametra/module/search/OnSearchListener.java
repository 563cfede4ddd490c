package com.quametra.module.search;

/**
 * Told by SearchConfig when a search has put its results in place, or has failed.
 */
public interface OnSearchListener {
    void onSearchFinished();

    void onSearchFailed();
}
