package com.quametra.module.home_v5.EmploySituation;

import android.widget.PopupWindow;

/**
 * The major page's year popup closed: its arrow shows closed again.
 */
class MajPopupDismissListener implements PopupWindow.OnDismissListener {
    private final EmploySituationMajActivity activity;

    MajPopupDismissListener(EmploySituationMajActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.careerTextView.setSelected(false);
    }
}
