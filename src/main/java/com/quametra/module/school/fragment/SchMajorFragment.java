/*
 * Lists the majors the school enrolls for the page's province, track and batch, in a LinearLayout
 * that is rebuilt on each reply. A recommended section comes first, then one section per category.
 * Each section is a title row followed by one row per major, showing its year and score. The batch
 * given to load is kept in a field so that the employment link can pass it on. That link bundles
 * the school, diploma, score and rank arguments with the kept batch and opens
 * SchOpenMajorEmployActivity.
 */
package com.quametra.module.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.base.SchOpenMajorEmployActivity;
import com.quametra.module.school.model.SchoolDataCallback;
import com.quametra.module.select.model.SchOpenMajorModel;
import com.quametra.module.select.model.SchOpenMajorModel$MajorCategoryEntity;
import com.quametra.module.select.model.SchOpenMajorModel$MajorListEntity;
import com.quametra.utils.StringUtils;

import java.util.List;

/**
 * The majors page: the majors the school enrolls in the batch, recommended ones first and then by
 * category, with their last score; and the way to the employment of the school's majors.
 */
public class SchMajorFragment extends SchoolTabFragment implements SchoolDataCallback<SchOpenMajorModel> {
    private LinearLayout majorList;
    /**
     * Holds the batch of the last load. It is null until load runs. It changes on each batch
     * switch even before that batch's reply arrives.
     */
    private String batch;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        View content = inflater.inflate(R.layout.fragment_sch_majors, parent, false);
        majorList = (LinearLayout) content.findViewById(R.id.ll_sch_majors);
        content.findViewById(R.id.tv_sch_major_employ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("sch_name", getArguments().getString("sch_name"));
                extras.putString("sch_id", getArguments().getString("sch_id"));
                extras.putString("diploma", getArguments().getString("diploma"));
                extras.putInt("score", getArguments().getInt("score"));
                extras.putInt("score_rank", getArguments().getInt("score_rank"));
                // The field is passed, not the batch argument, so the employment page follows the
                // batch last switched to.
                extras.putString("batch", batch);
                extras.putString("score_type", getArguments().getString("score_type"));
                startActivity(new Intent(getActivity(), SchOpenMajorEmployActivity.class).putExtras(extras));
            }
        });
        return content;
    }

    @Override
    protected void load(String batch) {
        // The batch is stored before the request goes out, so the link uses the latest batch even
        // if its reply never comes.
        this.batch = batch;
        AppGlobal.getInstance().getSchoolManager().loadOpenMajors(getArguments().getString("location"),
                getArguments().getString("wenli"), getArguments().getString("sch_id"), batch, this);
    }

    @Override
    public void onDataLoaded(SchOpenMajorModel model) {
        if (!isShowing()) {
            return;
        }
        // Rows from an earlier reply are cleared first, because a batch switch loads again into
        // the same list.
        majorList.removeAllViews();
        addRows(getString(R.string.sch_major_recommend), model.getData().getRecommondMajorList());
        // The lists are raw, so each item is cast to the category entity. An item of any other
        // type would throw ClassCastException.
        for (Object item : model.getData().getMajorList()) {
            SchOpenMajorModel$MajorCategoryEntity category = (SchOpenMajorModel$MajorCategoryEntity) item;
            addRows(category.getCateName(), category.getMajorList());
        }
    }

    /**
     * An empty list adds nothing, title included, so a category with no majors gets no header. A
     * null list would throw.
     */
    private void addRows(String title, List majors) {
        if (majors.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The title and each row are inflated with majorList as parent only for layout params,
        // then attached by addView.
        TextView titleText = (TextView) inflater.inflate(R.layout.item_sch_filter_title, majorList, false);
        titleText.setText(title);
        majorList.addView(titleText);
        for (Object item : majors) {
            SchOpenMajorModel$MajorListEntity major = (SchOpenMajorModel$MajorListEntity) item;
            // The row's two number columns hold the formatted year and the formatted score of the
            // major.
            View row = inflater.inflate(R.layout.item_sch_admit_major, majorList, false);
            ((TextView) row.findViewById(R.id.tv_major_name)).setText(major.getMajorName());
            ((TextView) row.findViewById(R.id.tv_major_min_score)).setText(StringUtils.formatYear(major.getYear()));
            ((TextView) row.findViewById(R.id.tv_major_avg_score)).setText(StringUtils.formatScore(major.getScore()));
            majorList.addView(row);
        }
    }

    @Override
    public void onLoadFailed(int errCode, String errMsg) {
    }
}
