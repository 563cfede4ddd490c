package com.quametra.module.home_v4.rankinglist;

import android.content.Context;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.home_v4.employment.EmploymentRowAdapter;
import com.quametra.module.search.SchoolModel;

/**
 * The school ranking: place, school with its 985/211 marks, city and type; the salary ranking also
 * shows the share of schools each one's salary is above.
 */
public class SchRankAdapter extends EmploymentRowAdapter<SchoolModel> {
    private String rankType;

    public SchRankAdapter(Context context, RankDataSource dataSource) {
        super(context, dataSource.getSchRankList());
    }

    /** The label of the ranking the rows were loaded for. */
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    protected void bind(SchoolModel item, int position, TextView rank, TextView name, TextView info, TextView value) {
        rank.setText(String.valueOf(position + 1));
        name.setText(item.getSchName() + (item.is985() ? " 985" : "") + (item.is211() ? " 211" : ""));
        info.setText(item.getSchLoc() + " · " + item.getSchType());
        value.setText(context.getString(R.string.rank_sch_total_salary).equals(rankType)
                ? context.getString(R.string.rank_sch_salary_value, Math.round(item.getSalaryRatio() * 100)) : "");
    }
}
