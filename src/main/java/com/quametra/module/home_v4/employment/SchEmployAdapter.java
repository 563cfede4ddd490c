package com.quametra.module.home_v4.employment;

import android.content.Context;
import android.widget.TextView;

import com.quametra.R;

import java.util.List;

/**
 * School employment rows: salary rank, school with its 985/211 marks, the city most of its
 * graduates work in, and its salary factor.
 */
public class SchEmployAdapter extends EmploymentRowAdapter<SchEmployModel> {

    public SchEmployAdapter(Context context, List<SchEmployModel> schools) {
        super(context, schools);
    }

    @Override
    protected void bind(SchEmployModel item, int position, TextView rank, TextView name, TextView info, TextView value) {
        rank.setText(String.valueOf(item.getRankIndex()));
        name.setText(item.getSchName() + (item.isIs985() ? " 985" : "") + (item.isIs211() ? " 211" : ""));
        info.setText(context.getString(R.string.employ_sch_row_info, item.getTopWorkerCity(),
                Math.round(item.getTopWorkerCityRatio() * 100)));
        value.setText(context.getString(R.string.employ_salary_month, item.getSalaryFactor()));
    }
}
