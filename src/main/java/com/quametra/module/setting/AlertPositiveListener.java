package com.quametra.module.setting;

import android.view.View;

/**
 * Closes SettingActivity's alert, then runs the action given for its positive button.
 */
class AlertPositiveListener implements View.OnClickListener {
    private final SettingActivity activity;
    private final View.OnClickListener listener;

    AlertPositiveListener(SettingActivity activity, View.OnClickListener listener) {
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
