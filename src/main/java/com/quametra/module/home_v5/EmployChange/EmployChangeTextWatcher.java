package com.quametra.module.home_v5.EmployChange;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quametra.module.search.OnSearchListener;

/**
 * The school name typed: searches schools by it and shows the results; a changed name takes back
 * the school picked before. The name a pick puts in the box starts no search.
 */
class EmployChangeTextWatcher implements TextWatcher, OnSearchListener {
    private final EmployChangeActivity activity;

    EmployChangeTextWatcher(EmployChangeActivity activity) {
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
        String keyword = s.toString().trim();
        activity.clearButton.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        if (activity.selectedSchool != null && keyword.equals(activity.selectedSchool.getSchName())) {
            return;
        }
        activity.selectedSchool = null;
        activity.canSubmit = false;
        activity.updateDoneState();
        if (keyword.isEmpty()) {
            activity.userSearch.cancel();
            activity.resultList.setVisibility(View.GONE);
        } else {
            activity.userSearch.search(keyword, "sch", 0, this);
        }
    }

    @Override
    public void onSearchFinished() {
        activity.onDataChanged();
    }

    @Override
    public void onSearchFailed() {
        activity.onError(-1, null);
    }
}
