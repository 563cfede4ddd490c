package com.quametra.module.setting;

import android.view.View;

/**
 * The cancel button of the update alert: the alert closes and nothing is updated.
 */
class UpdateCancelListener implements View.OnClickListener {

    UpdateCancelListener(SettingActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
