/*
 * Shows a debug screen: onCreate inflates the layout, keeps the content TextView and posts a
 * DebugInfoTask for this activity, and onDestroy hands the application context to
 * ContextReleaser.release.
 */
package com.quametra.module.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.pelnenex.lib.util.ContextReleaser;
import com.pelnenex.lib.util.HandlerUtil;

public class DebugActivity extends BaseActivity {

	TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_debug);
		contentText = (TextView) findViewById(R.id.tv_content);

		loadDebugInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ContextReleaser.release(getApplicationContext());
	}

	private void loadDebugInfo() {
		// Posting queues the task on the handler instead of running it inline, so it runs after
		// onCreate returns.
		HandlerUtil.getDefaultHandler().post(new DebugInfoTask(this));
	}
}
