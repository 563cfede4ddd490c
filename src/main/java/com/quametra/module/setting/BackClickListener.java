/*
 * Finishes the FeedbackActivity it was built with when the view it is set on is clicked.
 */
package com.quametra.module.setting;

import android.view.View;

/**
 * Closes FeedbackActivity.
 */
class BackClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
