package com.quametra.module.home_v5.EmploySituation;

import android.widget.PopupWindow;

/**
 * The school page's year popup closed: its arrow shows closed again.
 */
class SchPopupDismissListener implements PopupWindow.OnDismissListener {
    private final EmploySituationSchActivity activity;

    SchPopupDismissListener(EmploySituationSchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.careerTextView.setSelected(false);
    }
}
