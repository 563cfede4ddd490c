/*
 * Home-screen panel of six action buttons: the constructor inflates item_home_action, makes this
 * view the click handler of each button, and adds the inflated tree as its only child. Clicks are
 * translated by view id into calls on an OnActionItemClickListener that the host supplies through
 * setOnActionItemClickListener; until one is set, taps are ignored.
 */
package com.quametra.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quametra.R;

/**
 * 首页功能按钮
 */
public class HomeActionView extends FrameLayout implements View.OnClickListener {
    /**
     * Host callback; it is null until setOnActionItemClickListener is called and can be replaced
     * at any time, with the latest listener receiving later clicks.
     */
    private OnActionItemClickListener actionItemClickListener;

    private LinearLayout scoreLayout;
    private LinearLayout schoolLayout;
    private LinearLayout majorLayout;
    private LinearLayout analysisReportLayout;
    private LinearLayout schoolRecommendLayout;
    private LinearLayout rankingLayout;



    /**
     * Two-argument constructor, the one layout inflation uses; it delegates with a default style
     * of 0. There is no one-argument constructor, so the view is built from XML or with explicit
     * attributes.
     */
    public HomeActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化 View
     */
    private void initViews() {
        // Inflating with a null root drops the layout root's own parameters, which is why addView
        // below supplies MATCH_PARENT width and WRAP_CONTENT height.
        View view = inflate(getContext(), R.layout.item_home_action, null);
        scoreLayout = (LinearLayout) view.findViewById(R.id.ll_home_score);
        schoolLayout = (LinearLayout) view.findViewById(R.id.ll_home_school);
        majorLayout = (LinearLayout) view.findViewById(R.id.ll_home_major);
        analysisReportLayout = (LinearLayout) view.findViewById(R.id.ll_home_anilysis_report);
        schoolRecommendLayout = (LinearLayout) view.findViewById(R.id.ll_home_school_recommond);
        rankingLayout = (LinearLayout) view.findViewById(R.id.ll_home_ranking);
        scoreLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        analysisReportLayout.setOnClickListener(this);
        schoolRecommendLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.actionItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (actionItemClickListener != null) {
            // Each of the six ids maps to exactly one listener method, which receives the tapped
            // view; any other id passes through the switch with no call.
            switch (v.getId()) {
                case R.id.ll_home_score:
                    actionItemClickListener.onScoreClick(v);
                    break;
                case R.id.ll_home_school:
                    actionItemClickListener.onSchoolClick(v);
                    break;
                case R.id.ll_home_major:
                    actionItemClickListener.onMajorClick(v);
                    break;
                case R.id.ll_home_ranking:
                    actionItemClickListener.onRankingClick(v);
                    break;
                case R.id.ll_home_anilysis_report:
                    actionItemClickListener.onAnalysisReportClick(v);
                    break;
                case R.id.ll_home_school_recommond:
                    actionItemClickListener.onSchoolRecommendClick(v);
                    break;
            }
        }
    }
}
