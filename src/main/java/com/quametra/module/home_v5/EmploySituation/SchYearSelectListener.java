package com.quametra.module.home_v5.EmploySituation;

import android.view.View;

/**
 * A year tapped in the school page's year popup: closes the popup and, for another year, shows it
 * and loads that year.
 */
class SchYearSelectListener implements View.OnClickListener {
    private final EmploySituationSchActivity activity;

    SchYearSelectListener(EmploySituationSchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String year = activity.careerAdapter.pickYear(v, activity.careerPopup, activity.careerTextView);
        if (year != null) {
            activity.year = year;
            activity.loadData();
        }
    }
}
