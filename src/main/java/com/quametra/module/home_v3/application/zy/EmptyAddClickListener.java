/*
 * Launches VolunteerSchActivity from the Zhejiang header's empty section, passing the current
 * school id along with the province and score context.
 */
package com.quametra.module.home_v3.application.zy;

import android.content.Intent;
import android.view.View;

import com.quametra.module.home_v3.volunteer.zj.VolunteerSchActivity;

class EmptyAddClickListener implements View.OnClickListener {

    final ApplicationDetailActivity activity;

    EmptyAddClickListener(ApplicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while the empty tip is showing, which is outside edit mode; only the add
        // state launches.
        if (activity.mLlZyEmptyTip.getVisibility() == View.VISIBLE) {
            return;
        }
        Intent intent = new Intent(activity, VolunteerSchActivity.class);
        intent.putExtra("sch_id", activity.schoolId);
        intent.putExtra("location", activity.locationName);
        intent.putExtra("wenli", activity.examCategory);
        intent.putExtra("score", activity.score);
        intent.putExtra("score_rank", activity.scoreRank);
        intent.putExtra("score_type", activity.scoreType);
        intent.putExtra("batch", activity.batch);
        activity.startActivity(intent);
    }

}
