/*
 * Opens the login screen when the login prompt's button is tapped, starting it from the activity
 * given at construction with no extras passed along.
 */
package com.quametra.module.home_v5.EmployChange;

import android.content.Intent;
import android.view.View;

import com.quametra.module_login.LoginActivity;

/**
 * "Log in" in the login prompt: opens the login screen.
 */
class SignUpClickListener implements View.OnClickListener {
    private final EmployChangeActivity activity;

    SignUpClickListener(EmployChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
