package com.quametra.module.home_v5.EmployChange;

import android.view.View;
import android.widget.AdapterView;

import com.quametra.module.search.SchoolModel;

/**
 * A school tapped in the results: it becomes the picked school, its name fills the box, the
 * results close and the done button can be used.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final EmployChangeActivity activity;

    ResultItemClickListener(EmployChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SchoolModel school = (SchoolModel) parent.getItemAtPosition(position);
        activity.selectedSchool = school;
        activity.canSubmit = true;
        activity.schoolInput.setText(school.getSchName());
        activity.schoolInput.setSelection(activity.schoolInput.length());
        activity.resultList.setVisibility(View.GONE);
        activity.updateDoneState();
        activity.hideKeyboard(activity.schoolInput);
    }
}
