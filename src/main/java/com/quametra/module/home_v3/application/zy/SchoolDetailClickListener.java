/*
 * Forwards taps on the Zhejiang header's content section to openSchoolDetail, the same target
 * HeaderClickListener uses for other provinces.
 */
package com.quametra.module.home_v3.application.zy;

import android.view.View;

class SchoolDetailClickListener implements View.OnClickListener {

    final ApplicationDetailActivity activity;

    SchoolDetailClickListener(ApplicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSchoolDetail();
    }
}
