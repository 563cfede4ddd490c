package com.quametra.module.information;

/**
 * Told by an ArticleContentPageWebView of each change of its scroll position.
 */
public interface ScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
