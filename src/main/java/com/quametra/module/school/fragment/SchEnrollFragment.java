/*
 * Shows the school's enrollment scores for the province, arts or science track and batch in its
 * arguments. Both custom layouts are looked up once when the content is made. The school manager
 * is then asked with the current batch. A reply binds the score chart, then the major table with a
 * new MajorAdapter over the same data, and then refreshes the table's permission. A failure leaves
 * the page as it was.
 */
package com.quametra.module.school.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.adapter.MajorAdapter;
import com.quametra.module.school.base.SchAdmitEmployMajorLayout;
import com.quametra.module.school.base.SchAdmitEmployScoreLayout;
import com.quametra.module.school.model.SchoolDataCallback;
import com.quametra.module.select.model.SchEnrollModel;

/**
 * The enrollment page: the chart of the school's yearly scores and the table of its majors'
 * scores (for paid members with a score).
 */
public class SchEnrollFragment extends SchoolTabFragment implements SchoolDataCallback<SchEnrollModel> {
    private SchAdmitEmployScoreLayout scoreLayout;
    private SchAdmitEmployMajorLayout majorLayout;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        View content = inflater.inflate(R.layout.fragment_sch_enroll, parent, false);
        scoreLayout = (SchAdmitEmployScoreLayout) content.findViewById(R.id.sl_sch_admit_score);
        majorLayout = (SchAdmitEmployMajorLayout) content.findViewById(R.id.ml_sch_admit_major);
        return content;
    }

    @Override
    protected void load(String batch) {
        // This runs when the view is created and again on each batch switch, so the layouts are
        // bound anew for each batch's reply.
        AppGlobal.getInstance().getSchoolManager().loadEnroll(getArguments().getString("location"),
                getArguments().getString("wenli"), getArguments().getString("sch_id"), batch, this);
    }

    @Override
    public void onDataLoaded(SchEnrollModel model) {
        // Both layouts belong to the page's view. A reply that comes after the view is gone is
        // dropped rather than bound to views no longer shown.
        if (!isShowing()) {
            return;
        }
        scoreLayout.bindData(model.getData());
        // Each reply gets a fresh MajorAdapter built over that reply's data.
        majorLayout.bindData(model.getData(), new MajorAdapter(getContext(), model.getData()));
        majorLayout.refreshPermission();
    }

    @Override
    public void onLoadFailed(int errCode, String errMsg) {
    }
}
