/*
 * Binds each recommended school to the four text views of an EmploymentRowAdapter row, built over
 * the data manager's school list.
 */
package com.quametra.module.home_v6.accecesch.base;

import android.content.Context;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.home_v4.employment.EmploymentRowAdapter;
import com.quametra.module.home_v6.accecesch.data.AccessSchDataManager;
import com.quametra.module.home_v6.accecesch.model.SchoolModel;

/**
 * The recommended schools: place, school with its 985/211 marks, city and type, and last year's
 * lowest admission score.
 */
public class AccessSchListAdapter extends EmploymentRowAdapter<SchoolModel> {

    public AccessSchListAdapter(Context context, AccessSchDataManager dataManager) {
        super(context, dataManager.getSchoolList());
    }

    @Override
    protected void bind(SchoolModel item, int position, TextView rank, TextView name, TextView info, TextView value) {
        // Places count from 1, so position 0 shows "1".
        rank.setText(String.valueOf(position + 1));
        // The marks are appended each with a leading space, 985 before 211, so a school with both
        // shows "name 985 211".
        name.setText(item.getSchName() + (item.is985() ? " 985" : "") + (item.is211() ? " 211" : ""));
        info.setText(item.getSchCityIdView() + " · " + item.getSchType());
        // The format string receives the year and the score of the school's lowest admission
        // score, in that order.
        value.setText(context.getString(R.string.access_sch_min_score, item.getMinYear(), item.getMinScore()));
    }
}
