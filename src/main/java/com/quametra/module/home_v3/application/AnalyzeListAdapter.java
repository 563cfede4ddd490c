/*
 * Lists, one row per entry, the schools in the analysing screen's resultList. The list is read
 * from the activity on every call and never copied, so the screen grows the list and then has to
 * notify this adapter. Each row shows the school's name, its minimum score, and either the
 * all-clear text or its count of problems.
 */
package com.quametra.module.home_v3.application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.home_v3.models.SimpleAnalyzeResult.AnalyseSch;

/**
 * The schools the quick analysis has gone through so far (the screen's resultList): name, line and
 * count of problems.
 */
public class AnalyzeListAdapter extends BaseAdapter {
    private final Context context;
    private final AppAnalyzingActivity activity;

    public AnalyzeListAdapter(Context context, AppAnalyzingActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count and the items come straight from the activity's list, so rows exist only for
        // entries that have already been added to it.
        return activity.resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when there is none to recycle.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_analyze, parent, false);
        }
        // Recycled rows keep old text, so all three fields are set on every bind. A zero error
        // count shows the all-clear string; any other count, say 3, is formatted into the errors
        // string.
        AnalyseSch school = activity.resultList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sch_name)).setText(school.getSchName());
        ((TextView) convertView.findViewById(R.id.tv_min_score)).setText(context.getString(R.string.forms_min_score, school.getMinScore()));
        ((TextView) convertView.findViewById(R.id.tv_error_count)).setText(school.getErrorCount() == 0
                ? context.getString(R.string.forms_analyze_ok) : context.getString(R.string.forms_analyze_errors, school.getErrorCount()));
        return convertView;
    }
}
