package com.quametra.module.home_v5.EmployChange;

import android.view.View;

/**
 * "Cancel" in the login prompt: closes the prompt.
 */
class CancelClickListener implements View.OnClickListener {
    private final EmployChangeActivity activity;

    CancelClickListener(EmployChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideCommonAlert();
    }
}
