package com.quametra.module.home_v2;

/**
 * Told when the user's favourite careers may have changed: a career was marked, or the user
 * logged in (true) or out (false).
 */
public interface LoginStateListener {
    void onFavoriteChanged(boolean isLoggedIn);
}
