package com.quametra.module.home;

import android.view.View;

/**
 * Told which of the six home action tiles was tapped.
 */
public interface OnActionItemClickListener {
    void onScoreClick(View view);

    void onSchoolClick(View view);

    void onMajorClick(View view);

    void onRankingClick(View view);

    void onAnalysisReportClick(View view);

    void onSchoolRecommendClick(View view);
}
