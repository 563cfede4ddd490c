/*
 * Hosts the score query screen in a ScoreQueryFragment seeded with the stored user location, and
 * acts as its LocationSelectListener: a reported location name is turned into a URL that
 * openScoreLine opens in WebActivity. The back icon unwinds the fragment back stack before
 * closing.
 */
package com.quametra.module.home.score;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class QuaryScoreActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, LocationSelectListener {

	private TextView titleView;
	private ScoreQueryFragment scoreFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quary_score);

		initViews();
		initData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topbar_title);
		titleView.setText(R.string.home_v5_batch_line);

		View backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
	}

	private void initData() {
		String location = AppGlobal.getInstance().getUserAccount().getLocation();
		Bundle argument = new Bundle();
		argument.putString("location", location);
		// Tagged with its class simple name so that after recreation the restored instance is
		// found here and no duplicate is added; the location argument only reaches a newly created
		// fragment.
		scoreFragment = (ScoreQueryFragment) getSupportFragmentManager().findFragmentByTag(ScoreQueryFragment.class.getSimpleName());
		if (scoreFragment == null) {
			scoreFragment = ScoreQueryFragment.newInstance(argument);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_container, scoreFragment, ScoreQueryFragment.class.getSimpleName())
					.commit();
		}
		// Set on both paths, so new and restored fragments alike report to this activity instance.
		scoreFragment.setLocationSelectListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (scoreFragment != null) {
			scoreFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int value) {
	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Pops one fragment per tap while any remain; for example, with two entries the first
			// two taps pop and the third closes the activity.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			} else {
				close();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void openScoreLine(String locName, String extra) {
		Map<String, String> params = new HashMap<String, String>();
		// The location name is the only query parameter, and UrlBuilder.buildUrl combines it with
		// the base URL.
		params.put("loc_name", locName);

		String linkUrlStr = UrlBuilder.buildUrl(
				"http://m.schoolapp.example/tools/score_line2?", params);

		Intent intent = new Intent(QuaryScoreActivity.this, WebActivity.class);
		Bundle bundle = new Bundle();
		// The share-button flag travels inside a nested Bundle under "bundle", while the URL and
		// title are top-level extras, so they sit at two different levels of the intent.
		bundle.putBoolean("hidden_share_btn", true);
		intent.putExtra("bundle", bundle);
		intent.putExtra("key_url", linkUrlStr);
		intent.putExtra("key_title",
				getString(R.string.home_v5_batch_line));
		startActivity(intent);
	}
}
