/*
 * Forwards taps anywhere on the non-Zhejiang score header to the activity's openSchoolDetail
 * method.
 */
package com.quametra.module.home_v3.application.zy;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

	final ApplicationDetailActivity activity;

	HeaderClickListener(ApplicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSchoolDetail();
	}

}
