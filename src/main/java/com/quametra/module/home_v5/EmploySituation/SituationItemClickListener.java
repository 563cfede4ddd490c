package com.quametra.module.home_v5.EmploySituation;

import android.view.View;
import android.widget.AdapterView;

import com.quametra.R;
import com.quametra.module.search.SchoolModel;

/**
 * A school tapped in the results: it becomes the picked school, its name fills the box, the
 * major goes back to "no limit" and the majors and years of the school are loaded.
 */
class SituationItemClickListener implements AdapterView.OnItemClickListener {
    private final EmploySituationActivity activity;

    SituationItemClickListener(EmploySituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SchoolModel school = (SchoolModel) parent.getItemAtPosition(position);
        activity.selectedSchool = school;
        activity.schoolInput.setText(school.getSchName());
        activity.schoolInput.setSelection(activity.schoolInput.length());
        activity.resultList.setVisibility(View.GONE);
        activity.majorText.setText(activity.getString(R.string.employ_situation_major_no_limit));
        activity.hideKeyboard(activity.schoolInput);
        activity.showProgress(R.string.loading, true);
        activity.searchData.requestSituationData(school.getSchId(), activity);
    }
}
