/*
 * Turns the keyboard's search action into a trimmed keyword for
 * SettingDreamSchActivity.onSearchRequested.
 */
package com.quametra.module.home_new;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Searches SettingDreamSchActivity's keyword when the keyboard's search key is pressed.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SettingDreamSchActivity activity;

    SearchEditorActionListener(SettingDreamSchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SettingDreamSchActivity.onSearchRequested(activity, v.getText().toString().trim());
            // True consumes only the search action; false lets any other action take its default
            // handling.
            return true;
        }
        return false;
    }
}
