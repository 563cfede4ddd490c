/*
 * Lets the user edit an application form's name and remarks. Values from the launching intent fill
 * the two edit fields, and a Save text view built in code is placed in the top bar's right
 * container. Save follows the name field: each name change calls updateSaveState, which dims Save
 * to half opacity and disables it when the text is empty. A click on the container returns the
 * trimmed name and remarks with RESULT_OK under the same extra keys and closes the screen, but
 * only when the trimmed name is not empty.
 */
package com.quametra.module.home_v3.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;

public class EditFormRemarkActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private TextView saveText;
	private View backView;
	private FrameLayout topbarRightContainer;
	private EditText nameEdit;
	private EditText remarksEdit;
	
	private String nameValue;
	private String remarksValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_edit_remarks);
		readIntentExtras();
		// readIntentExtras must run first so that initViews can fill the fields from nameValue and
		// remarksValue.
		initViews();
		bindListeners();
	}
	/**
	 * Either extra may be missing and so null; the isEmpty checks below turn that into empty text.
	 */
	private void readIntentExtras(){
		remarksValue = getIntent().getStringExtra("application_form_remarks");
		nameValue = getIntent().getStringExtra("application_form_name"); 
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		topbarRightContainer.setOnClickListener(this);
		nameEdit.addTextChangedListener(this);
	}

	private void initViews() {
		backView = findViewById(R.id.iv_back);
		topbarRightContainer = (FrameLayout) findViewById(R.id.fl_topbar_right);
		saveText = new TextView(this);
		saveText.setText(R.string.application_save);
		// The dimension is already in pixels, so PX keeps it from being scaled a second time.
		saveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
		saveText.setTextColor(getResources().getColor(R.color.first_title_color));
		saveText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		saveText.setGravity(Gravity.CENTER);
		topbarRightContainer.addView(saveText);
		
		nameEdit = (EditText)findViewById(R.id.et_form_name);
		remarksEdit = (EditText)findViewById(R.id.et_form_remarks);
		
		// When the name extra is null, nameValue.length() throws and the empty catch skips placing
		// the cursor.
		try  {
			nameEdit.setText(TextUtils.isEmpty(nameValue) ? "" : nameValue);
			//设置光标始终在字数的最后
			if (nameEdit.length() < nameValue.length()) {
				nameEdit.setSelection(nameEdit.length());
			}else{
				nameEdit.setSelection(TextUtils.isEmpty(nameValue) ? 0 :nameValue.length());
			}
		} catch(Exception  e) {
			
		}
		
		remarksEdit.setText(TextUtils.isEmpty(remarksValue) ? "" : remarksValue);
		((TextView)findViewById(R.id.tv_topbar_title)).setText(R.string.applicaiton_info);
		// Sets the starting Save state from the name passed in, before the user types anything.
		updateSaveState(nameValue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.fl_topbar_right:
			// Trimming means a name made only of spaces counts as empty, so the click leaves the
			// screen open and returns nothing.
			String name = nameEdit.getText().toString().trim();
			String remarks = remarksEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(name)) {
				Intent intent = new Intent();
				intent.putExtra("application_form_name", name);
				intent.putExtra("application_form_remarks", remarks);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the name field is watched, so edits to the remarks never change the Save state.
		updateSaveState(s.toString());
	}

	private void updateSaveState(String text) {
		if (!TextUtils.isEmpty(text) ) {
			saveText.setAlpha(1f);
			saveText.setEnabled(true);
		} else {
			saveText.setAlpha(0.5f);
			saveText.setEnabled(false);
		}
	}

}
