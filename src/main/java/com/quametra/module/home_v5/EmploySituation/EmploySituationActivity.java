/*
 * Collects the filters for an employment-situation search (a school, a major and a year) and
 * starts the matching results screen. A SearchTextWatcher drives an EmployChangeAdapter for the
 * school lookup, and onDataChanged or onError show or hide the result list. The major and year
 * pickers are filled from the situation data held by the global EmploySituationPresenter. The
 * EmploySituationCallback methods onRefreshRequired and onLoadError hide progress and enable the
 * done button. startSearch picks a school-level or a major-level results activity, depending on
 * whether the major is left unlimited, and the presenter is released when this activity is
 * destroyed.
 */
package com.quametra.module.home_v5.EmploySituation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.error.ErrorHandler;
import com.quametra.module.search.SchoolModel;
import com.quametra.module.account.UserAccount;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.home_v5.EmploySituationPresenter;
import com.quametra.module.home_v5.EmployChange.EmployChangeAdapter;
import com.quametra.module.home_v5.EmployChange.EmployChangeCallback;
import com.quametra.module.search.SearchConfig;

import java.util.List;

public class EmploySituationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		EmployChangeCallback, EmploySituationCallback {

	boolean loading = false;

	View backButton;
	TextView doneButton;
	TextView titleView;
	ImageView clearIcon;

	TextView provinceView;
	TextView subjectView;
	EditText schoolInput;
	ImageView clearButton;

	EmployChangeAdapter schoolAdapter;
	SchoolModel selectedSchool;
	ListView resultList;
	boolean resultVisible = true;

	SituationPickerDialog majorDialog;
	RelativeLayout majorRow;
	/**
	 * Set with diploma when a major is picked in onItemClick and sent to the major-level screen;
	 * both are null until then.
	 */
	String majorId;
	String diploma;
	TextView majorText;
	SituationPickerDialog yearDialog;
	RelativeLayout yearRow;
	TextView yearText;
	SearchConfig userSearch;
	EmploySituationPresenter searchData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employ_situation_main);
		initViews();
		initData();
		initAdapter();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topbar_title);
		backButton = findViewById(R.id.iv_back);
		clearIcon = (ImageView) findViewById(R.id.iv_employ_situation_clear);
		doneButton = (TextView) findViewById(R.id.tv_employ_situation_done);
		provinceView = (TextView) findViewById(R.id.tv_employ_situation_province);
		subjectView = (TextView) findViewById(R.id.tv_employ_situation_wl);
		schoolInput = (EditText) findViewById(R.id.et_employ_situation_sch);
		resultList = (ListView) findViewById(R.id.lv_employ_situation_sch);
		clearButton = (ImageView) findViewById(R.id.iv_employ_situation_clear);
		majorRow = (RelativeLayout) findViewById(R.id.rl_employ_situation_major);
		majorText = (TextView) findViewById(R.id.tv_employ_situation_major);
		yearRow = (RelativeLayout) findViewById(R.id.rl_employ_situation_year);
		yearText = (TextView) findViewById(R.id.tv_employ_situation_year);
	}

	private void initData() {
		searchData = AppGlobal.getInstance().getEmploySituationPresenter();
		titleView.setText(getString(R.string.employ_situation_title));
		schoolInput.setHintTextColor(getResources().getColor(
				R.color.text_hint_default_color));
		try {
			UserAccount account = AppGlobal.getInstance().getUserAccount();
			provinceView.setText(getString(
					R.string.employ_situation_province, account.getLocation()));
			subjectView
					.setText(getString(R.string.employ_situation_wl, account
							.getWenli().equals("li") ? getString(R.string.home_v2_subject_li)
							: getString(R.string.home_v2_subject_wen)));
		} catch (NullPointerException e) {
		}
		// The form starts with the unlimited-major label and year 2015, so both texts are
		// non-blank and canSearch passes as soon as done is enabled.
		majorText.setText(getString(R.string.employ_situation_major_no_limit));
		yearText.setText("2015");
		majorDialog = new SituationPickerDialog(1, this);
		majorDialog.setTitleText(getString(R.string.employ_situation_select_major));
		majorDialog.setOnItemClickListener(this);
		yearDialog = new SituationPickerDialog(2, this);
		yearDialog.setTitleText(getString(R.string.employ_situation_select_sch));
		yearDialog.setOnItemClickListener(this);
		schoolInput.addTextChangedListener(new SearchTextWatcher(this));
		majorRow.setOnClickListener(this);
		yearRow.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		// Stays disabled until a picker selection, onRefreshRequired with usable data, or
		// onLoadError enables it.
		doneButton.setEnabled(false);
	}

	// init the sch_list adapter
	private void initAdapter() {
		// userSearch is fetched here, just before the adapter that is built from it.
		userSearch = AppGlobal.getInstance().getSearchConfig();
		schoolAdapter = new EmployChangeAdapter(this, userSearch);
		resultList.setAdapter(schoolAdapter);
		resultList.setOnItemClickListener(new SituationItemClickListener(this));
	}

	/**
	 * Enables done only when both the major and year labels are non-blank after trimming; it is
	 * called after each picker selection.
	 */
	private void updateDoneButton() {
		if (!TextUtils.isEmpty(majorText.getText().toString().trim())
				&& !TextUtils.isEmpty(yearText.getText().toString().trim())) {
			doneButton.setEnabled(true);
		} else {
			doneButton.setEnabled(false);
		}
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

	private void showMajorDialog() {
		// Does nothing when the presenter's data is missing or empty, so a picker never opens with
		// an empty list.
		if (hasSearchData()) {
			majorDialog.setMajors(searchData.getSituationData().getMajors());
			majorDialog.show();
		}
	}

	private void showYearDialog() {
		if (hasSearchData()) {
			yearDialog.setYears(searchData.getSituationData().getYears());
			yearDialog.show();
		}
	}

	private boolean hasSearchData() {
		// True only when situation data exists and both its majors and years lists have at least
		// one entry.
		return (searchData.getSituationData() != null &&
				searchData.getSituationData().getMajors().size() != 0) &&
				searchData.getSituationData().getYears().size() != 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_employ_situation_clear:
			schoolInput.setText("");
			majorText
					.setText(getString(R.string.employ_situation_major_no_limit));
			yearText.setText("2015");
			// Empties the presenter's shared lists in place, so the pickers stay closed and
			// hasSearchData fails until new data is loaded.
			searchData.getSituationData().getMajors().clear();
			searchData.getSituationData().getYears().clear();
			doneButton.setEnabled(false);
			break;
		case R.id.rl_employ_situation_major:
			showMajorDialog();
			break;
		case R.id.rl_employ_situation_year:
			showYearDialog();
			break;
		case R.id.tv_employ_situation_done:
			if (canSearch()) {
				startSearch();
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private boolean canSearch() {
		return !TextUtils.isEmpty(majorText.getText().toString().trim())
				&& !TextUtils.isEmpty(yearText.getText().toString().trim());
	}

	private void startSearch() {
		Intent intent;
		// An unchanged no-limit label selects the school-level screen. Any picked major selects
		// the major-level screen, which also receives the major's name, id and diploma.
		if (majorText.getText().toString().trim()
				.equals(getString(R.string.employ_situation_major_no_limit))) {
			intent = new Intent(this, EmploySituationSchActivity.class);
		} else {
			intent = new Intent(this, EmploySituationMajActivity.class);
			intent.putExtra("major_name", majorText.getText().toString()
					.trim());
			intent.putExtra("major_id", majorId);
			intent.putExtra("diploma", diploma);
		}
		intent.putExtra("sch_name", schoolInput.getText().toString().trim());
		// selectedSchool is dereferenced here, so this relies on a school having been chosen from
		// the result list first.
		intent.putExtra("sch_id", selectedSchool.getSchId());
		intent.putExtra("year", yearText.getText().toString().trim());
		// Joins the presenter's year list into one comma-separated string, casting each element to
		// String. For example, 2013, 2014 and 2015 become "2013,2014,2015", and an empty list
		// sends an empty extra.
		List selected = searchData.getSituationData().getYears();
		String years = "";
		for (int i = 0; i < selected.size(); i++) {
			if (i != 0) {
				years += ",";
			}
			years += (String) selected.get(i);
		}
		intent.putExtra("years", years);
		startActivity(intent);
		StatTracker.onEvent(this, "employ_situation_search");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tells the two pickers apart by comparing the clicked list with each dialog's ListView;
		// clicks from any other list are ignored.
		if (parent == majorDialog.getListView()) {
			// Keeps the major's id and diploma alongside its name so startSearch can pass all
			// three.
			majorText.setText(((SituationMajorModel) parent
					.getItemAtPosition(position)).getMajorName());
			majorId = ((SituationMajorModel) parent.getItemAtPosition(position))
					.getMajorId();
			diploma = ((SituationMajorModel) parent.getItemAtPosition(position))
					.getDiploma();
			majorDialog.dismiss();
			updateDoneButton();
		} else if (parent == yearDialog.getListView()) {
			// The year is shown through the item's string form, so non-string items still display.
			yearText.setText(parent.getItemAtPosition(position) + "");
			yearDialog.dismiss();
			updateDoneButton();
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press hides a visible result list; only a press with the list hidden
		// leaves the screen.
		if (resultList.getVisibility() == View.VISIBLE) {
			resultList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onRefreshRequired() {
		// Progress is hidden whatever the outcome. With usable data, done is enabled; otherwise a
		// long toast shows the no-open-major hint.
		hideProgress();
		if (hasSearchData()) {
			doneButton.setEnabled(true);
		}else {
			Toast.makeText(this, getString(R.string.seletc_sch_no_open_major_hint), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onLoadError(int error, String extra) {
		hideProgress();
		// Done is re-enabled even on failure, before the error goes to ErrorHandler.
		doneButton.setEnabled(true);
		ErrorHandler.handle(this, error, extra);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared presenter obtained from AppGlobal in initData.
		searchData.release();
	}
}
