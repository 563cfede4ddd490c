package com.quametra.module.setting;

import android.view.View;

/**
 * The cancel button of the logout alert: the alert closes and the user stays logged in.
 */
class LogoutCancelListener implements View.OnClickListener {

    LogoutCancelListener(SettingActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
