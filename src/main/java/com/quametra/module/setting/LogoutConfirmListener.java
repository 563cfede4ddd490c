package com.quametra.module.setting;

import android.view.View;

/**
 * Logs the user out once the logout alert of SettingActivity is confirmed.
 */
class LogoutConfirmListener implements View.OnClickListener {
    private final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogout();
    }
}
