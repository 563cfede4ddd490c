/*
 * Toggles the activity's clear button after each edit of the search text; only afterTextChanged
 * does any work.
 */
package com.quametra.module.home_new;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of SettingDreamSchActivity's search input while it holds text.
 */
class SearchTextWatcher implements TextWatcher {
    private final SettingDreamSchActivity activity;

    SearchTextWatcher(SettingDreamSchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
        // text appears.
        activity.clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
