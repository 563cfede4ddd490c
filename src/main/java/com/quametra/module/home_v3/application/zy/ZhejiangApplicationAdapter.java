package com.quametra.module.home_v3.application.zy;

import android.content.Context;
import android.view.View;

import com.quametra.models.MajorModel;
import com.quametra.module.home_v3.application.zy.base.MajorListAdapter;

/**
 * The slot's major in Zhejiang, where a slot is one school and one major. Outside edit mode a tap
 * on the major first turns edit mode on, as the top bar's action does.
 */
public class ZhejiangApplicationAdapter extends MajorListAdapter {
    private final View topbarRight;

    public ZhejiangApplicationAdapter(Context context, View topbarRight, int batch, String schoolId, String schName, int adjust,
                                      String wenli, int score, String location, String majorId, int scoreRank,
                                      String scoreType, boolean editing) {
        super(context, schoolId, location, score, scoreRank, scoreType);
        this.topbarRight = topbarRight;
        setSchool(schoolId, schName);
        setEditMode(editing);
    }

    @Override
    protected void onMajorClick(MajorModel major) {
        if (!isEditMode() && topbarRight.getVisibility() == View.VISIBLE) {
            topbarRight.callOnClick();
            return;
        }
        super.onMajorClick(major);
    }
}
