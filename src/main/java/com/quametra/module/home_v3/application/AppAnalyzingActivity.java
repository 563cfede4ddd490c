/*
 * Runs the application-form analysis screen: it reads the form id from the launching intent, asks
 * the application repository for a simple analysis with the account's user id, province id and
 * token, and gets the answer through the AnalyzeCallback methods. On a result, a background thread
 * replays the school list one entry every 200 ms, adding each entry to the front of resultList and
 * posting its index and the last index to uiHandler. uiHandler turns each message into a
 * percentage, updates the error count and refreshes the adapter; at the last index it shows 100%
 * and the model's total, and enables the report button. That button checks login, then opens a web
 * report, detailed or basic depending on VIP permission 5.
 */
package com.quametra.module.home_v3.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module_login.LoginActivity;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v3.callback.AnalyzeCallback;
import com.quametra.module.home_v3.models.SimpleAnalyzeResult;
import com.quametra.module.home_v3.models.SimpleAnalyzeResult.AnalyseSch;
import com.quametra.module.home_v3.models.SimpleAnalyzeResult.SimpleAnalyzeModel;
import com.quametra.network.UrlBuilder;
import com.quametra.utils.WebViewLauncher;
import com.pelnenex.lib.util.SpanTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppAnalyzingActivity extends BaseActivity implements
		View.OnClickListener, AnalyzeCallback {
	TextView progressText;//进度的显示
	TextView progressDesc;
	TextView unreasonableNumText;//不合理志愿的数量
	TextView viewReportButton;//查看报告按钮
	AnalyzeListAdapter adapter;
	/**
	 * Refilled by the replay thread in onAnalyzeResult, newest entry first; cleared before each
	 * replay.
	 */
	List<SimpleAnalyzeResult.AnalyseSch> resultList = new ArrayList<SimpleAnalyzeResult.AnalyseSch>();//分析结果的集合
	/**
	 * Running sum of per-school error counts, added by the replay thread and shown while progress
	 * is still moving.
	 */
	int errorTotal;
	/**
	 * Total from the model, shown only once progress reaches its end.
	 */
	int errorCount;
	private ListView listView;
	/** 申请表ID */
	private String applicationFormId;

	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 is the zero-based index and arg2 the last index; with 5 schools arg2 is 4, so
			// index 2 gives 2/4*100 = "50%".
			int progress = msg.arg1;
			int max = msg.arg2;
			String progressStr = Math.round(progress * 1.0f / max * 100) + "%";
			// Shrinks only the last character, the percent sign, to 60% of the text size.
			SpannableString span = SpanTextUtils.setSpan(progressStr,
					new RelativeSizeSpan(0.6f), progressStr.length() - 1,
					progressStr.length());
			String errorStr = getString(R.string.app_simple_err_cnt,
					errorTotal);
			
			SpannableString span1 = SpanTextUtils.setSpan(errorStr, new RelativeSizeSpan(0.6f), errorStr.length()-1, errorStr.length());
			unreasonableNumText.setText(span1);//修改不合理数
			progressText.setText(span);//修改进度
			// Only the final message has arg1 equal to arg2; it replaces the interim values with a
			// fixed 100% and the model's total, and enables the button that initViews disabled.
			if (progress == max) {
				viewReportButton.setEnabled(true);
				progressDesc.setText(getString(R.string.app_analyze_finish));
				String perStr = "100%";
				SpannableString span2 = SpanTextUtils.setSpan(perStr, new RelativeSizeSpan(0.6f), perStr.length()-1, perStr.length());
				progressText.setText(span2);//最终进度为100%
				String errorStrFinial = getString(R.string.app_simple_err_cnt,
						errorCount);
				SpannableString span3 = SpanTextUtils.setSpan(errorStrFinial, new RelativeSizeSpan(0.6f), errorStrFinial.length()-1, errorStrFinial.length());
				unreasonableNumText.setText(span3);//不合理的数量
			}
			adapter.notifyDataSetChanged();//刷新列表
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_app_analyzing);
		readFormId();//读取申请表的id
		initViews();//初始化控件
		bindListeners();//绑定监听事件
		// readFormId must come before requestAnalysis, which sends applicationFormId, and
		// initViews before it, because the callbacks write to the views.
		requestAnalysis();//网络获取相关的数据，并显示数据
	}

	/**
	 * 请求网络数据
	 */
	private void requestAnalysis() {
		// The loading dialog stays until onAnalyzeResult gets a non-null result or onAnalyzeError
		// runs.
		showProgress(R.string.loading, true);
		
		UserAccount accout = AppGlobal.getInstance().getUserAccount();
		String userId = accout.getUserId();
		String provinceId = accout.getProvinceId();
		String token = accout.getToken();
		// Passing this makes the activity receive the outcome through onAnalyzeResult or
		// onAnalyzeError.
		AppGlobal.getInstance().getApplicationRepository().requestSimpleAnalyze(applicationFormId,userId,provinceId,token, this);
	}

	/**
	 * 读取申请表的id
	 */
	private void readFormId() {
		applicationFormId = getIntent().getStringExtra("application_form_id");
	}

	private void bindListeners() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		viewReportButton.setOnClickListener(this);
	}
	//初始化控件
	private void initViews() {
		((TextView)findViewById(R.id.tv_topbar_title)).setText(getString(R.string.application_reason_analyzing_title));
		
		progressText =  (TextView) findViewById(R.id.tv_progress);
		unreasonableNumText = (TextView) findViewById(R.id.tv_unreasonable_num);
		listView = (ListView)findViewById(R.id.mListView);
		viewReportButton = (TextView) findViewById(R.id.tv_view_report);
		adapter = new AnalyzeListAdapter(this,this);
		listView.setAdapter(adapter);
		// Stays disabled until the analysis finishes, either in the handler's final branch or for
		// an empty school list.
		viewReportButton.setEnabled(false);
		progressDesc = (TextView)findViewById(R.id.tv_progress_desc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_view_report:
			// When not logged in, opens the login screen and stops, so no report URL is built.
			if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// With a missing or empty form id the click does nothing.
			if (!TextUtils.isEmpty(applicationFormId)) {
				String url;
				HashMap<String, String> params = UrlBuilder.getBaseParams();
				params.put("zyb_id", applicationFormId);
				// 有权限5时打开详细报告，否则打开基础报告
				if (AppGlobal.getInstance().getVipManager().hasPermission(5)) {
					url = UrlBuilder.buildUrl("https://m.school-app.example/tools/rationality/rationality_detail?", params);
				} else {
					url = UrlBuilder.buildUrl("https://m.school-app.example/tools/rationality/rationality_base?", params);
				}
				// The token is added as one more query parameter after the URL is built.
				url = url + "&token="+AppGlobal.getInstance().getUserAccount().getToken();
				WebViewLauncher.openWebView(this, getString(R.string.application_reason_report), url);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnalyzeResult(SimpleAnalyzeResult result) {
		if (result != null) {
			hideProgress();
			final SimpleAnalyzeModel model = result.getData();//SimpleAnalyzeModel结果的实体
			if (model != null) {
				errorCount = model.getTotalErrorCount();//不合理志愿的数量
				final List<AnalyseSch> list = model.getSchoolList();//分析结果的集合

				if (list != null) {
					// An empty list sends no handler messages, so the finished state is set here
					// directly.
					if(list.size() == 0){
						viewReportButton.setEnabled(true);
						progressDesc.setText(getString(R.string.app_analyze_finish));
						String perStr = "100%";
						SpannableString span2 = SpanTextUtils.setSpan(perStr, new RelativeSizeSpan(0.6f), perStr.length()-1, perStr.length());
						progressText.setText(span2);//最终进度为100%
						String errorStrFinial = getString(R.string.app_simple_err_cnt,
								errorCount);
						SpannableString span3 = SpanTextUtils.setSpan(errorStrFinial, new RelativeSizeSpan(0.6f), errorStrFinial.length()-1, errorStrFinial.length());
						unreasonableNumText.setText(span3);//不合理的数量
					}
					
					resultList.clear();
					// The thread spaces the entries 200 ms apart so the progress visibly advances;
					// view updates go through uiHandler, which runs handleMessage on the thread
					// that created it during activity construction.
					new Thread(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < list.size(); i++) {
								errorTotal += list.get(i).getErrorCount();
								resultList.add(0, list.get(i));
								try {
									Thread.sleep(200);
									Message msg = Message.obtain();
									msg.arg1 = i;
									// The last index is sent so that the final message has arg1
									// equal to arg2 and triggers the finished branch.
									msg.arg2 = list.size()-1;
									uiHandler.sendMessage(msg);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
				}
			}
		}
	}

	@Override
	public void onAnalyzeError(int errorCode, String message) {
		// Only dismisses the loading dialog; the button stays disabled and nothing else changes.
		hideProgress();
	}

}
