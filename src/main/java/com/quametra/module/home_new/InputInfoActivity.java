/*
 * Shows either the info-entry fragment or the score-entry fragment in one container, picking by
 * whether the user account already has both a province and a wenli value. Results for request code
 * 16 go on to the info fragment, and the back key is swallowed.
 */
package com.quametra.module.home_new;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;

public class InputInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_infor);
		// a recreated screen keeps the fragment that the system restored
		if (savedInstanceState != null) {
			return;
		}
		
		// Both location and wenli must be non-empty to skip straight to score entry; if either is
		// empty, the info fragment is shown first.
		if (TextUtils.isEmpty(AppGlobal.getInstance().getUserAccount().getLocation())||(TextUtils.isEmpty(AppGlobal.getInstance().getUserAccount().getWenli()))) {//无省份和文理科信息，先输入考号前输入其他信息
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, InputInfoFragment.newInstance((Bundle) null), InputInfoFragment.class.getSimpleName()).commit();
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, InputScoreFragment.newInstance(null), InputScoreFragment.class.getSimpleName()).commit();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code 16 belongs to the info fragment
		if (requestCode == 16) {
			forwardResultToFragment(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Finds the fragment by the same simple-name tag used when adding it in onCreate, so both tags
	 * must stay in step; when the score fragment is showing instead, the lookup returns null and
	 * the result is dropped.
	 */
	private void forwardResultToFragment(int requestCode, int resultCode,
			Intent data) {
		// forward result to target Fragment
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				InputInfoFragment.class.getSimpleName());
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the user cannot leave this screen with it;
		// every other key gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
