package com.quametra.module.setting;

import android.view.View;

/**
 * Closes SettingActivity's alert, then runs the action given for its negative button: what
 * AlertPositiveListener does for the positive one.
 */
class AlertNegativeListener extends AlertPositiveListener {

    AlertNegativeListener(SettingActivity activity, View.OnClickListener listener) {
        super(activity, listener);
    }
}
