/*
 * Lets the user look up a school by typing its name and then open that school's detail page, while
 * showing the account's region, subject track and score or rank. Typing feeds an
 * EmployChangeTextWatcher, results are listed by an EmployChangeAdapter built on the global search
 * config, and the EmployChangeCallback methods onDataChanged and onError show or hide that list.
 * The done button opens the detail page for selectedSchool. The score row leads to the score
 * editor after login and quota checks. The header text is rebuilt on every resume, so account
 * changes show on return.
 */
package com.quametra.module.home_v5.EmployChange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.error.ErrorHandler;
import com.quametra.module.search.SchoolModel;
import com.quametra.module.account.UserAccount;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.score.AddScoreActivity;
import com.quametra.module.search.SearchConfig;
import com.quametra.module.school.base.SchoolDetailActivity;
import aona.architecture.commen.ipin.widgets.dialog.LoadingDialog;

public class EmployChangeActivity extends BaseActivity implements
		View.OnClickListener, EmployChangeCallback {

	LoadingDialog loadingDialog;
	View backButton;
	TextView doneButton;
	TextView titleView;
	TextView infoView;
	TextView scoreView;
	TextView modifyScoreView;
	EditText schoolInput;
	ListView resultList;
	EmployChangeAdapter schoolAdapter;
	SchoolModel selectedSchool;
	View clearButton;
	boolean textCleared;
	/**
	 * Copied onto the done button by updateDoneState; the button starts disabled in initViews.
	 */
	boolean canSubmit;
	boolean firstRun = true;
	SearchConfig userSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employ_change);
		// initListeners must run before initAdapter, because initListeners fetches userSearch and
		// the adapter is built from it.
		initViews();
		initListeners();
		initAdapter();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest launch rather than
		// the one that created the activity.
		setIntent(intent);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topbar_title);
		backButton = findViewById(R.id.iv_back);
		infoView = (TextView) findViewById(R.id.tv_employ_change_loc_wl);
		scoreView = (TextView) findViewById(R.id.tv_employ_change_score);
		modifyScoreView = (TextView) findViewById(R.id.tv_employ_change_modify_score);
		schoolInput = (EditText) findViewById(R.id.et_employ_change_sch);
		clearButton = findViewById(R.id.iv_employ_change_clear_text);
		resultList = (ListView) findViewById(R.id.lv_employ_change);
		doneButton = (TextView) findViewById(R.id.tv_employ_change_done);
		doneButton.setEnabled(false);
	}

	private void initListeners() {

		// initialize loading dialog
		loadingDialog = new LoadingDialog(this);
		userSearch = AppGlobal.getInstance().getSearchConfig();
		titleView.setText(getString(R.string.home_v5_employ_change));
		backButton.setOnClickListener(this);
		schoolInput.setHintTextColor(getResources().getColor(
				R.color.text_hint_default_color));
		modifyScoreView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		schoolInput.addTextChangedListener(new EmployChangeTextWatcher(this));

	}

	private void refreshScore() {
		UserAccount account = AppGlobal.getInstance().getUserAccount();
		// Builds the region line as the location followed by the li or wen subject label. A null
		// account or field throws a NullPointerException that is swallowed, which leaves both text
		// views as they were.
		try {
			String wlExtra = account.getLocation()
					+ (account.getWenli().equals("li") ? getString(R.string.home_v2_subject_li)
							: getString(R.string.home_v2_subject_wen));
			infoView.setText(wlExtra);
			// Score mode shows the raw score; otherwise the rank is shown, each formatted into its
			// own string resource.
			if (AppGlobal.getInstance().getUserAccount().isScoreMode()) {
				scoreView.setText(getString(R.string.exp_main_score_extra,
						account.getScore()));
			} else {
				scoreView.setText(getString(R.string.exp_main_rank_extra,
						account.getScoreRank()));
			}

		} catch (NullPointerException e) {

		}
	}

	// init the sch_list adapter
	private void initAdapter() {
		schoolAdapter = new EmployChangeAdapter(this, userSearch);
		resultList.setAdapter(schoolAdapter);
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
	}

	final void updateDoneState() {
		doneButton.setEnabled(canSubmit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// click on the modify score Item
		case R.id.tv_employ_change_modify_score:
			checkScoreAndModify();
			break;

		case R.id.iv_employ_change_clear_text:
			// setText also fires the text watcher, so the search sees the emptied query.
			schoolInput.setText("");
			textCleared = true;
			break;

		// click on the check Item
		case R.id.tv_employ_change_done:
			openSchoolDetail();
			break;

		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	// open the modify score page
	private void openModifyScore() {
		Intent intent = new Intent(this, AddScoreActivity.class);
		// A negative request code makes this act like startActivity, so no result is delivered
		// back here.
		startActivityForResult(intent, -1);
		StatTracker.onEvent(this, "employ_change_modify_score");
	}

	private void openSchoolDetail() {
		Intent intent = new Intent(this, SchoolDetailActivity.class);
		Bundle bundle = new Bundle();
		// selectedSchool is read without a null check, so this path relies on a school having been
		// chosen before the done button is enabled.
		bundle.putString("sch_id", selectedSchool.getSchId());
		bundle.putBoolean("is_211", selectedSchool.is211());
		bundle.putBoolean("is_985", selectedSchool.is985());
		// Removes every occurrence of the employ_sch_type_name text from the school type before
		// passing it on.
		bundle.putString(
				"sch_type",
				selectedSchool.getSchType().replace(
						getString(R.string.employ_sch_type_name), ""));
		bundle.putString("sch_logo", selectedSchool.getSchLogo());
		bundle.putInt("sch_rank_index", selectedSchool.getSchRank());
		bundle.putString("sch_name", selectedSchool.getSchName());

		intent.putExtras(bundle);
		startActivity(intent);
		StatTracker.onEvent(this, "employ_change_check");
	}

	@Override
	public void onDataChanged() {
		if (schoolAdapter != null) {
			schoolAdapter.notifyDataSetChanged();
		}

		// if has data
		if (schoolAdapter.getCount() != 0) {
			resultList.setVisibility(View.VISIBLE);
		} else {
			resultList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(int error, String extra) {
		// error
		if (resultList.getVisibility() == View.VISIBLE) {
			resultList.setVisibility(View.GONE);
		}
		ErrorHandler.handle(this, error, extra);
	}

	public void checkScoreAndModify() {

		// check sign status
		if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
			this.showCommonAlert(R.string.dialog_title,
					R.string.dialog_use_tip, R.string.signup_went,
					R.string.cancel, new SignUpClickListener(this),
					new CancelClickListener(this));
		} else {
			if (AppGlobal.getInstance().getUserAccount().getScoreUpdateCount() != 0) {
				openModifyScore();
			} else {
				Toast.makeText(this, R.string.score_can_not_update_warn,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshScore();
	}

	@Override
	public void onBackPressed() {
		// The first back press dismisses a visible result list; the activity closes only when the
		// list is already hidden.
		if (resultList.getVisibility() == View.VISIBLE) {
			resultList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
