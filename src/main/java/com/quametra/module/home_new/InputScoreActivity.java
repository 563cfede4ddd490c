/*
 * Shows a score-entry or school-info fragment in the shared container layout, chosen once from the
 * string in the "add_score" intent extra, and passes the "grade_nums" and "show_report" extras on
 * to the score fragment in a bundle.
 */
package com.quametra.module.home_new;

import android.content.Intent;
import android.os.Bundle;

import com.quametra.BaseActivity;
import com.quametra.R;

public class InputScoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_infor);
		// On recreation the system restores the fragment, so adding again here would stack a
		// duplicate.
		if (savedInstanceState == null) {
			showInitialFragment();
		}
	}

	private void showInitialFragment() {
		// The extra holds a mode string rather than a number; any value other than the two checked
		// below adds no fragment and leaves the container empty.
		String needGradeNum = getIntent().getStringExtra("add_score");
		boolean isFromSettingEveryYearGrades = getIntent().getBooleanExtra("show_report", false);
		if ("add_score".equals(needGradeNum)) {//直接添加分数，不用去完善信息
			// -1 when the caller sent no grade_nums.
			int gradeNums = getIntent().getIntExtra("grade_nums", -1);
			Bundle bundle = new Bundle();
			bundle.putInt("grade_nums", gradeNums);
			bundle.putBoolean("show_report", isFromSettingEveryYearGrades);
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, InputScoreFragment.newInstance(bundle),
					InputScoreFragment.class.getSimpleName()).commit();
		} else if("input_sch_info".equals(needGradeNum)){
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, InputSchInfoFragment.newInstance(null),
					InputSchInfoFragment.class.getSimpleName()).commit();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
