package com.quametra.module.account.listener;

import com.quametra.module.account.model.LoginResult;

/**
 * Told by the UserAccount when the session changes. Each screen overrides the events it needs.
 */
public interface AccountListener {

    /** A user has logged in. */
    default void onLoginIpinFinished(LoginResult result) {
    }

    /**
     * The user has logged out.
     *
     * @param success true once the stored session is cleared
     */
    default void onLogoutFinished(boolean success) {
    }

    /** The logged-in user's profile, score or membership changed. */
    default void onAccountChanged() {
    }
}
