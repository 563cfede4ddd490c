/*
 * Turns account events into favourite refreshes for QueryCareerActivity. A login with a non-null
 * result calls onFavoriteChanged(true), and a successful logout calls onFavoriteChanged(false). A
 * null result or a failed logout leaves the screen untouched.
 */
package com.quametra.module.career;

import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.account.model.LoginResult;

/**
 * Tells QueryCareerActivity of logins and logouts, which change the user's favourites.
 */
class CareerDataListener implements AccountListener {
    private final QueryCareerActivity activity;

    CareerDataListener(QueryCareerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginIpinFinished(LoginResult result) {
        if (result != null) {
            activity.onFavoriteChanged(true);
        }
    }

    @Override
    public void onLogoutFinished(boolean success) {
        if (success) {
            activity.onFavoriteChanged(false);
        }
    }
}
