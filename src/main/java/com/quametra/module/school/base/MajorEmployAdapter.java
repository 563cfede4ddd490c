/*
 * Lists the majors in the activity's majorList field, read on every call rather than copied, so
 * replacing that list and notifying the adapter shows the new rows. Each row shows the major's
 * name, its salary through a format string, and its main industry with that industry's share as a
 * whole percent.
 */
package com.quametra.module.school.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.home_v4.employment.MajorEmployModel;

/**
 * Rows of SchOpenMajorEmployActivity: each major of the school with its graduates' salary and
 * main industry; read from the screen's current list.
 */
public class MajorEmployAdapter extends BaseAdapter {
    private final Context context;
    private final SchOpenMajorEmployActivity activity;

    public MajorEmployAdapter(Context context, SchOpenMajorEmployActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // No list yet gives an empty list instead of an error.
        return activity.majorList == null ? 0 : activity.majorList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.majorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_major_employ, parent, false);
        // The industry ratio is a fraction turned into a percent: 0.456 becomes Math.round(45.6) =
        // 46 in the industry text.
        MajorEmployModel major = activity.majorList.get(position);
        ((TextView) row.findViewById(R.id.tv_major_name)).setText(major.getMajorName());
        ((TextView) row.findViewById(R.id.tv_major_salary)).setText(
                context.getString(R.string.sch_major_salary, major.getSalary()));
        ((TextView) row.findViewById(R.id.tv_major_industry)).setText(context.getString(R.string.sch_major_industry,
                major.getTopIndustryName(), Math.round(major.getTopIndustryRatio() * 100)));
        return row;
    }
}
