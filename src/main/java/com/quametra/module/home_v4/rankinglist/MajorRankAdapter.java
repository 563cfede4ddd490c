/*
 * Draws major ranking rows from the data source's own list, so each load shows up after
 * notifyDataSetChanged.
 */
package com.quametra.module.home_v4.rankinglist;

import android.content.Context;
import android.widget.TextView;

import com.quametra.models.MajorModel;
import com.quametra.module.home_v4.employment.EmploymentRowAdapter;

/**
 * The major ranking: place, major and its category.
 */
public class MajorRankAdapter extends EmploymentRowAdapter<MajorModel> {

    public MajorRankAdapter(Context context, RankDataSource dataSource) {
        super(context, dataSource.getMajorRankList());
    }

    @Override
    protected void bind(MajorModel item, int position, TextView rank, TextView name, TextView info, TextView value) {
        // The place is the position plus one, so the first row shows 1.
        rank.setText(String.valueOf(position + 1));
        name.setText(item.getMajorName());
        info.setText(item.getMajorType());
        // Set to empty so the value column stays blank on every row, including reused ones.
        value.setText("");
    }
}
