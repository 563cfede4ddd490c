/*
 * A ScrollView that passes each scroll-position change to one optional listener after the
 * framework's own handling.
 */
package com.quametra.widgets.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NotifyingScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets this view plus the new and old horizontal and vertical offsets; with
        // no listener set, only the superclass handling runs.
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != scrollListener) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept, and passing null stops the notifications.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
