package com.quametra.module.career;

import android.view.View;

/**
 * The cancel button of QueryCareerActivity's token alert: the alert closes itself and the screen
 * stays as it is.
 */
class CancelListener implements View.OnClickListener {
    CancelListener(QueryCareerActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
