package com.quametra.widgets.flashview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Turns a FlashView to its next page every three seconds, after the last back to the first,
 * for as long as the view is alive.
 */
class AutoScrollHandler extends Handler {
    private static final long INTERVAL = 3000;
    private final WeakReference<FlashView> viewRef;

    AutoScrollHandler(WeakReference<FlashView> viewRef) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
    }

    @Override
    public void handleMessage(Message msg) {
        FlashView view = viewRef.get();
        if (view == null || view.imageViews.size() <= 1) {
            return;
        }
        view.viewPager.setCurrentItem((view.viewPager.getCurrentItem() + 1) % view.imageViews.size());
        removeMessages(msg.what);
        sendEmptyMessageDelayed(msg.what, INTERVAL);
    }
}
