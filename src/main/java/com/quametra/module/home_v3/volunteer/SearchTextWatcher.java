/*
 * Each text change resets the paging state that SearchScrollListener reads on
 * VolunteerSearchActivity, then searches again.
 */
package com.quametra.module.home_v3.volunteer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches afresh from the first page whenever the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    private final VolunteerSearchActivity activity;

    SearchTextWatcher(VolunteerSearchActivity activity) {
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
        // Resetting lastCount matters because the scroll listener fetches a further page only when
        // the adapter holds more rows than lastCount.
        activity.offset = 0;
        activity.endReached = false;
        activity.lastCount = 0;
        activity.doSearch();
    }
}
