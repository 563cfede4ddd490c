package com.quametra.module.setting;

import android.view.View;

import com.quametra.update.AppUpdater;
import com.quametra.update.UpdateModel;

/**
 * The update button of SettingActivity's update alert: the new version comes from the app market,
 * as the app's other update dialogs do it.
 */
class UpdateDialogListener implements View.OnClickListener {

    UpdateDialogListener(SettingActivity activity, boolean marketOnly, UpdateModel model) {
    }

    @Override
    public void onClick(View v) {
        AppUpdater.getInstance().openAppMarket();
    }
}
