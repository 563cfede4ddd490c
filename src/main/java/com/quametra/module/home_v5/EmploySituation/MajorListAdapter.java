/*
 * Feeds one major group's admission rows to a list view. Each SituationMajorModel gets an
 * item_situation_major row, and four text views are filled from the model.
 */
package com.quametra.module.home_v5.EmploySituation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;

import java.util.List;

/**
 * Admission rows of a major group: the major as enrolled, its lowest score and rank, and how many
 * were admitted. Each row is margin_32 tall, which the pages size their lists by.
 */
public class MajorListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept as the caller's own list, not a copy, so rows the caller adds or removes are what
     * getCount and getItem see.
     */
    private final List<SituationMajorModel> rows;

    public MajorListAdapter(Context context, List<SituationMajorModel> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public SituationMajorModel getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the rows rather than staying
        // with a major.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only refilled. A new one is inflated without attaching,
        // since the list view attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_situation_major, parent, false);
        }
        // The three numbers below go through String.valueOf so setText shows them as text and
        // doesn't read an int as a resource id.
        SituationMajorModel row = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_situation_major_name)).setText(row.getMajorName());
        ((TextView) convertView.findViewById(R.id.tv_situation_major_score)).setText(String.valueOf(row.getMajorScore()));
        ((TextView) convertView.findViewById(R.id.tv_situation_major_rank)).setText(String.valueOf(row.getMajorScoreRank()));
        ((TextView) convertView.findViewById(R.id.tv_situation_major_count)).setText(String.valueOf(row.getMajorCount()));
        return convertView;
    }
}
