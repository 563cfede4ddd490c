package com.quametra.module.home_v4.employment;

import android.content.Context;
import android.widget.TextView;

import com.quametra.R;

/**
 * The repository's major employment rows: salary rank, major, its category and main industry, and
 * the salary five years after graduation.
 */
public class MajorEmployAdapter extends EmploymentRowAdapter<MajorEmployModel> {

    public MajorEmployAdapter(Context context, EmploymentRepository repository) {
        super(context, repository.getMajorEmployList());
    }

    @Override
    protected void bind(MajorEmployModel item, int position, TextView rank, TextView name, TextView info, TextView value) {
        rank.setText(String.valueOf(item.getRankIndex()));
        name.setText(item.getMajorName());
        info.setText(context.getString(R.string.employ_maj_row_info, item.getMajorCategory(),
                item.getTopIndustryName(), Math.round(item.getTopIndustryRatio() * 100)));
        value.setText(context.getString(R.string.employ_salary_month, item.getSalary()));
    }
}
