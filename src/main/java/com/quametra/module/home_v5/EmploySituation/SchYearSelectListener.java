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
        String year = (String) v.getTag();
        activity.careerPopup.dismiss();
        if (!year.equals(activity.year)) {
            activity.year = year;
            activity.careerTextView.setText(year);
            activity.careerAdapter.setYear(year);
            activity.loadData();
        }
    }
}
