/*
 * Introduces the employment-situation feature and links to the VIP card shop. On returning from
 * the shop, a logged-in VIP user is sent straight to EmploySituationActivity and this screen
 * closes. The shop visit is tagged with a source label derived from the intent_from extra, and
 * that label is both passed to the shop and logged as a stat event.
 */
package com.quametra.module.home_v5.EmploySituation;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.pay.VipCardShopActivity;
import com.pelnenex.lib.util.SpanTextUtils;

public class EmploySituationIntroActivity extends BaseActivity implements
		View.OnClickListener {

	TextView shopLink;
	TextView titleView;
	View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employ_situation_intro);
		initViews();
		initContent();
	}

	private void initViews() {
		shopLink = (TextView) findViewById(R.id.tv_introduce_employ_situation_shop);
		titleView = (TextView) findViewById(R.id.tv_topbar_title);
		backButton = findViewById(R.id.iv_back);
	}

	private void initContent() {
		titleView.setText(getString(R.string.employ_situation_title));
		backButton.setOnClickListener(this);
		shopLink.setOnClickListener(this);
		// Colors characters 0 to 11 of the bottom tip text with the salary color through
		// SpanTextUtils.
		SpannableString string = SpanTextUtils.setSpan(
				getString(R.string.exp_introduce_bottom2),
				new ForegroundColorSpan(getResources().getColor(
						R.color.salary_text_color)), 0, 11);
		((TextView) findViewById(R.id.tv_introduce_employ_situation_tip1))
				.setText(string);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_introduce_employ_situation_shop:
			String intentFrom;
			// A missing extra gives the plain intro label, "sch_detail_tab_enroll" gives the
			// enrollment-tab label, and any other value falls through to the major-detail label.
			if (getIntent().getStringExtra("intent_from") == null) {
				intentFrom = "employ_situation_introduce_vip_shop";
			} else if (getIntent().getStringExtra("intent_from").equals(
					"sch_detail_tab_enroll")) {
				intentFrom = "sch_detail_tab_enroll_employ_situation_introduce";
			} else {
				intentFrom = "sch_major_detail_tab_introduce_employ_situation_introduce";
			}
			Intent intent = new Intent(this, VipCardShopActivity.class);
			intent.putExtra("intent_from", intentFrom);
			startActivityForResult(intent, 0);
			StatTracker.onEvent(this, intentFrom);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after any started activity returns, whatever the request or result code; only login
		// and VIP status decide whether to move on.
		if (AppGlobal.getInstance().getUserAccount().isLogin()
				&& AppGlobal.getInstance().getVipManager().isVip()) {
			Intent situationIntent = new Intent(this,
					EmploySituationActivity.class);
			startActivity(situationIntent);
			finish();
		}
	}
}
