package com.quametra.module.career;

import android.widget.PopupWindow;

/**
 * Turns QueryCareerActivity's category arrow back when the popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final QueryCareerActivity activity;

    PopupDismissListener(QueryCareerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryTextView.setSelected(false);
    }
}
