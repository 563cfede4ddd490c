/*
 * Sends taps on the modify entry to registerListeners, which launches the school picker with the
 * current score context.
 */
package com.quametra.module.home_v3.application.zy;

import android.view.View;

class ModifyClickListener implements View.OnClickListener {

	final ApplicationDetailActivity activity;

	ModifyClickListener(ApplicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerListeners();
	}
}
