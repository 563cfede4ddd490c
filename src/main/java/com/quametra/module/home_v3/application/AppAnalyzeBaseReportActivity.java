/*
 * Shows the base analysis report screen. After inflating its layout it looks up the result text
 * views and the two layouts and sets the top bar title, then sends clicks from the back icon and
 * the detail layout to one onClick. Back closes the screen, and the detail layout opens
 * AppAnalyzeDetailReportActivity.
 */
package com.quametra.module.home_v3.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;

public class AppAnalyzeBaseReportActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView analyzeResultText,scoreText, admitResultText;
	private LinearLayout appFillLayout;
	private LinearLayout viewDetailLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_analyze_base_report);
		initViews();
		// initViews must run first, because bindListeners sets a listener on viewDetailLayout,
		// which stays null until initViews assigns it.
		bindListeners();
	}

	private void bindListeners() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		viewDetailLayout.setOnClickListener(this);
	}

	private void initViews() {
		analyzeResultText = (TextView) findViewById(R.id.tv_analyze_result);
		scoreText = (TextView)findViewById(R.id.tv_my_score);
		admitResultText = (TextView)findViewById(R.id.tv_admit_result);
		appFillLayout = (LinearLayout)findViewById(R.id.ll_app_fill_analyze);
		viewDetailLayout = (LinearLayout)findViewById(R.id.ll_view_detail_analyze);

		((TextView)findViewById(R.id.tv_topbar_title)).setText(R.string.application_reason_report);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Starts the detail screen with no extras, so it gets no data from this screen.
		case R.id.ll_view_detail_analyze:
			startActivity(new Intent(this, AppAnalyzeDetailReportActivity.class));
			break;
		default:
			break;
		}
	}
	
}
