/*
 * Starts LoginActivity from QueryCareerActivity when the alert's login button is tapped. This
 * listener does not finish the career screen, so it stays beneath the login screen.
 */
package com.quametra.module.career;

import android.content.Intent;
import android.view.View;

import com.quametra.module_login.LoginActivity;

/**
 * Opens the login screen from QueryCareerActivity's token alert.
 */
class GoLoginListener implements View.OnClickListener {
    private final QueryCareerActivity activity;

    GoLoginListener(QueryCareerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
