/*
 * Forwards taps on the unadded-school tip to the top bar's right view by invoking its click
 * handler directly.
 */
package com.quametra.module.home_v3.application.zy;

import android.view.View;

class TipClickListener implements View.OnClickListener {

	final ApplicationDetailActivity activity;

	TipClickListener(ApplicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.topbarRight.callOnClick();
	}
}
