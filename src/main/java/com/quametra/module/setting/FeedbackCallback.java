/*
 * Ends the wait on FeedbackActivity for FeedbackApi's result. Both outcomes hide the progress
 * first; only success closes the screen.
 */
package com.quametra.module.setting;

import android.widget.Toast;

import com.quametra.R;
import com.quametra.module.feedback.FeedbackApi;

/**
 * Ends FeedbackActivity's sending: thanks and closes on success, says why on failure.
 */
class FeedbackCallback implements FeedbackApi.Callback {
    private final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted() {
        activity.hideProgress();
        Toast.makeText(activity, R.string.setting_feedback_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFeedbackFailed(String message) {
        activity.hideProgress();
        // A null message falls back to the generic network error text, and the activity stays open
        // so the user can send again.
        Toast.makeText(activity, message != null ? message : activity.getString(R.string.module_error_network),
                Toast.LENGTH_SHORT).show();
    }
}
