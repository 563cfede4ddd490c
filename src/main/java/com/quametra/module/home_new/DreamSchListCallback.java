/*
 * Receives DreamSchoolManager's results for SettingDreamSchActivity: a loaded model fills the
 * adapter and reports the school count, a failure shows a toast.
 */
package com.quametra.module.home_new;

import android.widget.Toast;

import com.quametra.R;
import com.quametra.module.home_new.model.DreamSchModel;

/**
 * Puts the dream schools the server found into the list of SettingDreamSchActivity and shows
 * their count.
 */
class DreamSchListCallback {
    private final SettingDreamSchActivity activity;

    DreamSchListCallback(SettingDreamSchActivity activity) {
        this.activity = activity;
    }

    void onDreamSchListLoaded(DreamSchModel model) {
        // The reply can arrive after the activity has finished; its views are then left alone.
        if (activity.isFinished()) {
            return;
        }
        activity.adapter.setDreamSchools(model.getSchList());
        SettingDreamSchActivity.onSchoolCountLoaded(activity, model.getSchList().size());
    }

    void onDreamSchListFailed(int errorCode) {
        if (!activity.isFinished()) {
            Toast.makeText(activity, R.string.nh_dream_sch_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
