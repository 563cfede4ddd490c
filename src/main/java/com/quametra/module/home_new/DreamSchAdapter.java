/*
 * Backs a list of SchoolModel rows with one of two sources: the list handed to setDreamSchools,
 * or, once bindSearch has been called, whatever the bound search currently returns. Each row shows
 * the school's name and, depending on the activity's "wenli" extra, its li or wen line, and passes
 * taps to the select listener when one is set.
 */
package com.quametra.module.home_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.search.SchoolModel;
import com.quametra.module.search.SearchConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The schools of SettingDreamSchActivity: the dream schools of the user's score, or, once a
 * search is bound, the schools the search found. A tap on a row picks its school.
 */
class DreamSchAdapter extends BaseAdapter {
    private final SettingDreamSchActivity activity;
    /**
     * Starts empty, so the list shows no rows before the first load.
     */
    private List dreamSchools = new ArrayList();
    private SearchConfig search;
    private DreamSchSelectListener selectListener;

    DreamSchAdapter(SettingDreamSchActivity activity) {
        this.activity = activity;
    }

    void setOnSchoolSelectListener(DreamSchSelectListener listener) {
        this.selectListener = listener;
    }

    void setDreamSchools(List schools) {
        dreamSchools = schools;
        notifyDataSetChanged();
    }

    /** From now on the rows are the search's results. */
    void bindSearch(SearchConfig search) {
        // No notifyDataSetChanged here; the rows change only when the list is next told to
        // refresh.
        this.search = search;
    }

    private List schools() {
        return search != null ? search.getSchools() : dreamSchools;
    }

    @Override
    public int getCount() {
        return schools().size();
    }

    @Override
    public Object getItem(int position) {
        return schools().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_dream_school, parent, false);
        final SchoolModel school = (SchoolModel) getItem(position);
        ((TextView) view.findViewById(R.id.tv_dream_sch_name)).setText(school.getSchName());
        // Exactly "li" picks the li score; any other value, including a missing extra, picks the
        // wen score. A line of 0 or less leaves the text blank.
        int line = "li".equals(activity.getIntent().getStringExtra("wenli")) ? school.getLiScore() : school.getWenScore();
        ((TextView) view.findViewById(R.id.tv_dream_sch_line)).setText(line > 0
                ? activity.getString(R.string.nh_dream_sch_line, line) : "");
        // Set on every bind, so a recycled row reports its current school, not the one it showed
        // before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSchoolSelected(school);
                }
            }
        });
        return view;
    }
}
