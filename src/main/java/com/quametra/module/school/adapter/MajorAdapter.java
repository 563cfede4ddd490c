/*
 * Shows the majors of one batch with their lowest and average score for one year, taken from the
 * enrollment data given at construction. The caller sets the batch and year, calls reset() to
 * refilter the majors by batch, then notifies the list; a year change needs no reset because
 * getView matches the year per row. The batch is compared after BatchNameUtils.formatBatch and the
 * year against the R.string.suffix_year label of each score year, so the setters take those
 * formatted texts, not raw values.
 */
package com.quametra.module.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.select.model.SchEnrollModel$DataEntity;
import com.quametra.module.select.model.SchEnrollModel$MajorListEntity;
import com.quametra.module.select.model.SchEnrollModel$MajorScoreListEntity;
import com.quametra.utils.BatchNameUtils;
import com.quametra.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the major score table: the majors of the chosen batch (key) with their lowest and
 * average score in the chosen year (as labelled by R.string.suffix_year). reset() applies a new
 * choice.
 */
public class MajorAdapter extends BaseAdapter {
    private final Context context;
    private final SchEnrollModel$DataEntity enrollData;
    private final List<SchEnrollModel$MajorListEntity> majors = new ArrayList<>();
    private String batch;
    private String year;

    public MajorAdapter(Context context, SchEnrollModel$DataEntity enrollData) {
        this.context = context;
        this.enrollData = enrollData;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /** Takes the majors of the chosen batch. */
    public void reset() {
        // Clearing first keeps repeated reset() calls from piling up duplicate rows.
        majors.clear();
        for (Object item : enrollData.getMajorList()) {
            SchEnrollModel$MajorListEntity major = (SchEnrollModel$MajorListEntity) item;
            // Each major's raw batch is formatted before comparing, so a major shows only when its
            // formatted batch equals the text given to setBatch.
            if (BatchNameUtils.formatBatch(major.getBatch()).equals(batch)) {
                majors.add(major);
            }
        }
    }

    @Override
    public int getCount() {
        return majors.size();
    }

    @Override
    public Object getItem(int position) {
        return majors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_admit_major, parent, false);
        SchEnrollModel$MajorListEntity major = majors.get(position);
        // A major with no score for the chosen year shows 0 in both columns, as
        // StringUtils.formatScore renders it.
        int min = 0;
        int avg = 0;
        for (Object item : major.getScoreList()) {
            SchEnrollModel$MajorScoreListEntity score = (SchEnrollModel$MajorScoreListEntity) item;
            // The label built from each score year must equal the setYear text exactly; when
            // several entries match, the last one in the list wins.
            if (context.getString(R.string.suffix_year, score.getYear()).equals(year)) {
                min = score.getMinScore();
                avg = score.getAvgScore();
            }
        }
        ((TextView) row.findViewById(R.id.tv_major_name)).setText(major.getMajorName());
        ((TextView) row.findViewById(R.id.tv_major_min_score)).setText(StringUtils.formatScore(min));
        ((TextView) row.findViewById(R.id.tv_major_avg_score)).setText(StringUtils.formatScore(avg));
        return row;
    }
}
