package com.quametra.module.setting;

import android.view.View;

/**
 * Closes SettingActivity's alert, then runs the action given for its negative button.
 */
class AlertNegativeListener implements View.OnClickListener {
    private final SettingActivity activity;
    private final View.OnClickListener listener;

    AlertNegativeListener(SettingActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
