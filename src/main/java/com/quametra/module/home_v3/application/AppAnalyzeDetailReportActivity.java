/*
 * Shows the detailed analysis report by inflating its layout and does nothing else.
 */
package com.quametra.module.home_v3.application;

import android.os.Bundle;

import com.quametra.BaseActivity;
import com.quametra.R;

public class AppAnalyzeDetailReportActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_analyze_detail_report);
		
	}

}
