package com.quametra.module.school.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quametra.R;
import com.quametra.module.school.fragment.SchEmployFragment;
import com.quametra.module.school.fragment.SchEnrollFragment;
import com.quametra.module.school.fragment.SchIntroFragment;
import com.quametra.module.school.fragment.SchMajorFragment;
import com.quametra.module.school.fragment.SchoolTabFragment;
import com.quametra.widgets.parallax.ParallaxSettings;

/**
 * The four pages of the school detail: introduction, enrollment, majors and employment, for the
 * student's province, track, score and admission batch.
 */
public class SchoolTabAdapter extends ParallaxSettings {
    private final String[] titles;
    private final Bundle args = new Bundle();
    private final SchoolTabFragment[] pages = new SchoolTabFragment[4];
    private String batch;

    /**
     * The course levels and the Zhejiang sub-scores are taken for the caller's sake: no page of
     * this build reads them.
     */
    public SchoolTabAdapter(FragmentManager fm, Context context, String schId, String schName, String wenli,
            int score, int scoreRank, String scoreType, String location, String reqSelectLevel,
            String optSelectLevel, String batch, int ysyScore, int zhScore, int jsScore, int zxScore,
            String diploma) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.sch_detail_tabs);
        args.putString("sch_id", schId);
        args.putString("sch_name", schName);
        args.putString("wenli", wenli);
        args.putInt("score", score);
        args.putInt("score_rank", scoreRank);
        args.putString("score_type", scoreType);
        args.putString("location", location);
        args.putString("diploma", diploma);
        this.batch = batch;
    }

    @Override
    public Fragment getItem(int position) {
        SchoolTabFragment page = position == 0 ? new SchIntroFragment() : position == 1 ? new SchEnrollFragment()
                : position == 2 ? new SchMajorFragment() : new SchEmployFragment();
        Bundle pageArgs = new Bundle(args);
        pageArgs.putInt("position", position);
        pageArgs.putString("batch", batch);
        page.setArguments(pageArgs);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        pages[position] = (SchoolTabFragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Sets the admission batch of the pages; those already shown reload when it changed, or
     * whenever reload is set.
     */
    public void setBatch(String batch, boolean reload) {
        boolean changed = !TextUtils.equals(this.batch, batch);
        this.batch = batch;
        for (SchoolTabFragment page : pages) {
            if (page != null && (changed || reload)) {
                page.switchBatch(batch);
            }
        }
    }

    /** The user chose another batch: every page reloads for it. */
    public void switchBatch(String batch) {
        setBatch(batch, true);
    }
}
