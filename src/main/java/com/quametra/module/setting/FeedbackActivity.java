/*
 * Collects a contact and a feedback message and submits them. initViews adds a commit label to the
 * top bar's right container, picks the title and hint from the "key_form" extra, and fills in the
 * phone number for a phone-login user. A click on that container runs submitFeedback.
 * submitFeedback checks both fields, shows progress and passes the text to FeedbackApi with a
 * FeedbackCallback bound to this activity.
 */
package com.quametra.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.feedback.FeedbackApi;
import com.pelnenex.lib.util.SpanUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contactInput;
    private EditText contentInput;

    private TextView commitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        initViews();
    }

    private void initViews() {
        contactInput = (EditText) findViewById(R.id.et_feedback_contact);
        contentInput = (EditText) findViewById(R.id.et_feedback_content);

        // The commit label is built in code and placed in the right container. The click listener
        // goes on the container, so a tap anywhere in it submits.
        commitView = new TextView(this);
        commitView.setText(R.string.setting_feedback_commit);
        commitView.setTextColor(getResources().getColor(R.color.first_title_color));
        commitView.setGravity(Gravity.CENTER);
        FrameLayout right = (FrameLayout) findViewById(R.id.fl_topbar_right);
        right.addView(commitView);

        right.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // "value_feed", which SettingActivity sends, gives the feedback title. Any other value
        // switches the title, subtitle and hint to the ask wording.
        String form = getIntent().getStringExtra("key_form");
        if (form.equals("value_feed")) {
            ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.setting_user_feelback);
        } else {
            ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.teach_volunteer_ask_title);
            ((TextView) findViewById(R.id.tv_feed_back_sub_title)).setText(R.string.teach_volunteer_ask_sub_title);
            contentInput.setHint(getString(R.string.teach_volunteer_ask_content));
        }

        UserAccount account = AppGlobal.getInstance().getUserAccount();
        // The contact is filled in only for a logged-in account whose login type is "phone"; all
        // others start with an empty contact.
        if (account.isLogin() && account.getLoginType().equals("phone")) {
            contactInput.setText(account.getUserInfo().getPhone());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // v is ignored, so every view registered with this listener submits the form.
        submitFeedback();
    }

    private void submitFeedback() {
        // The contact is optional: an empty one passes, but a filled one must pass isContactValid.
        // The content is then required, and only when both checks pass is progress shown and the
        // request sent.
        if (!TextUtils.isEmpty(contactInput.getText().toString()) && !isContactValid()) {
            Toast.makeText(FeedbackActivity.this, R.string.setting_feedback_contact_format_err, Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(contentInput.getText().toString())) {
            Toast.makeText(FeedbackActivity.this, R.string.setting_feedback_content_empty, Toast.LENGTH_SHORT).show();
        } else {
            showProgress(R.string.setting_feedback_commiting, true);
            String contact = contactInput.getText().toString();

            FeedbackApi.getInstance().submitFeedback(contact, contentInput.getText().toString(), new FeedbackCallback(this));
        }
    }

    /**
     * Accepts the text as soon as one of isPhoneNumber, isEmail or isQqNumber matches, tried in
     * that order.
     */
    private boolean isContactValid() {
        String contact = contactInput.getText().toString();

        if (SpanUtils.isPhoneNumber(contact)) {
            return true;
        } else if (SpanUtils.isEmail(contact)) {
            return true;
        } else if (SpanUtils.isQqNumber(contact)) {
            return true;
        }
        return false;
    }

}
