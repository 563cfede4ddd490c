package com.quametra.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

/**
 * Moves a MarqueScrollView on by one line (its height) every few seconds, and back to the first
 * line after the last.
 */
class ScrollHandler extends Handler {
    private static final long LINE_INTERVAL = 3000;
    private final MarqueScrollView view;

    ScrollHandler(MarqueScrollView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        int lines = ((LinearLayout) view.getChildAt(0)).getChildCount();
        int next = view.getScrollY() + MarqueScrollView.scrollHeight;
        if (MarqueScrollView.scrollHeight <= 0 || next >= lines * MarqueScrollView.scrollHeight) {
            view.scrollTo(0, 0);
        } else {
            view.smoothScrollTo(0, next);
        }
        sendMessageDelayed(Message.obtain(), LINE_INTERVAL);
    }
}
