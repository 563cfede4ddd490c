package com.quametra.module.home_new;

import com.quametra.module.search.SchoolModel;

/**
 * Hands the school picked in the list back to SettingDreamSchActivity.
 */
class DreamSchSelectListener {
    private final SettingDreamSchActivity activity;

    DreamSchSelectListener(SettingDreamSchActivity activity) {
        this.activity = activity;
    }

    void onSchoolSelected(SchoolModel school) {
        SettingDreamSchActivity.onSchoolSelected(activity, school);
    }
}
