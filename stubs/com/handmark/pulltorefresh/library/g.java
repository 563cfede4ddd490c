/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served by any
 * registry): the listener for both pull directions, named `g` in the code.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface g<V extends View> {

    /** A pull down from the top started a refresh. */
    void a(PullToRefreshBase<V> refreshView);

    /** A pull up from the end started a refresh. */
    void b(PullToRefreshBase<V> refreshView);
}
