package com.quametra.widgets;

import android.view.View;

/**
 * Told when the user taps the retry view shown for content that failed to load.
 */
public interface OnRetryListener {
    void onRetry(View view);
}
