/*
 * Rows are built from the major list of the repository's current application model, which is
 * fetched again through AppGlobal on every call, so each redraw shows whatever the model holds at
 * that moment. A major whose id is empty is drawn as an add prompt. Any other major shows its name
 * and, when positive, its year and the higher of its two average scores. A tap goes through
 * onMajorClick, which starts VolunteerMajActivity with the school and score values fixed at
 * construction or by setSchool. addMajor and setEditMode only ask the list to redraw.
 */
package com.quametra.module.home_v3.application.zy.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.models.MajorModel;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.home_v3.volunteer.zj.VolunteerMajActivity;

import java.util.List;

/**
 * The majors of the slot being edited (the repository's application model), blank ones included.
 * A blank row, or in edit mode any row, opens the major choice of the slot's school.
 */
public class MajorListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read the string resources and start the choice activity.
     */
    protected final Context context;
    /**
     * The location, score, rank and score type are only passed on unchanged as extras of the
     * choice activity.
     */
    private final String location;
    private final int score;
    private final int scoreRank;
    private final String scoreType;
    /**
     * While this is empty, onMajorClick opens nothing, even for blank rows.
     */
    private String schId;
    private String schName;
    private boolean editMode;

    public MajorListAdapter(Context context, String schId, String location, int score, int scoreRank, String scoreType) {
        this.context = context;
        this.schId = schId;
        this.location = location;
        this.score = score;
        this.scoreRank = scoreRank;
        this.scoreType = scoreType;
    }

    /**
     * Null when the repository has no application model, in which case getCount reports 0 rows.
     */
    private List<MajorModel> majors() {
        ApplicationModel model = AppGlobal.getInstance().getApplicationRepository().getApplicationModel();
        return model == null ? null : model.getMajors();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** A major was chosen; the slot's model already holds it. */
    public void addMajor(com.quametra.module.search.MajorModel major) {
        notifyDataSetChanged();
    }

    /** The school whose majors are chosen from. */
    public void setSchool(String schId, String schName) {
        this.schId = schId;
        this.schName = schName;
    }

    @Override
    public int getCount() {
        return majors() == null ? 0 : majors().size();
    }

    @Override
    public Object getItem(int position) {
        return majors().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_application_major, parent, false);
        }
        final MajorModel major = majors().get(position);
        // A major counts as blank when its id is null or empty, whatever its name holds.
        boolean blank = TextUtils.isEmpty(major.getMajorId());
        ((TextView) convertView.findViewById(R.id.tv_major_name)).setText(blank ? context.getString(R.string.forms_major_add) : major.getMajorName());
        // Takes the larger of the two averages: 0 and 560 give 560, while 0 and 0 leave the score
        // text empty.
        int avg = Math.max(major.getAvgScoreLi(), major.getAvgScoreWen());
        ((TextView) convertView.findViewById(R.id.tv_major_score)).setText(blank || avg <= 0 ? "" : context.getString(R.string.forms_major_avg, major.getYear(), avg));
        // The listener is set on every bind because a recycled row would otherwise still open the
        // major it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMajorClick(major);
            }
        });
        return convertView;
    }

    /** Opens the major choice for a blank row, or for any row in edit mode. */
    protected void onMajorClick(MajorModel major) {
        // The click is dropped when no school is set, or when the row holds a chosen major and
        // edit mode is off; a blank row opens the choice even outside edit mode.
        if (TextUtils.isEmpty(schId) || (!TextUtils.isEmpty(major.getMajorId()) && !editMode)) {
            return;
        }
        Intent intent = new Intent(context, VolunteerMajActivity.class);
        intent.putExtra("sch_id", schId);
        intent.putExtra("sch_name", schName);
        intent.putExtra("location", location);
        intent.putExtra("score", score);
        intent.putExtra("score_rank", scoreRank);
        intent.putExtra("score_type", scoreType);
        context.startActivity(intent);
    }
}
