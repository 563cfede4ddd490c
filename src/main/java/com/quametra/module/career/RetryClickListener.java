package com.quametra.module.career;

import android.view.View;

/**
 * Hides QueryCareerActivity's retry view and asks for the careers again.
 */
class RetryClickListener implements View.OnClickListener {
    private final QueryCareerActivity activity;

    RetryClickListener(QueryCareerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryStub.setVisibility(View.GONE);
        activity.refreshData();
    }
}
