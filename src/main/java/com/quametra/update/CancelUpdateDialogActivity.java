/*
 * Shows a two-button dialog that asks whether to cancel the update download. onCreate loads the
 * layout and sets the title and message, then builds the OK button, then the No button, then adds
 * both. That order matters: addButtons reads okButton, noButton and buttonParams, which only the
 * init methods set. OK sends DownloadService a cancel request and closes the activity; No only
 * closes it.
 */
package com.quametra.update;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anno.httpconnection.httpslib.utils.ValidatorUtils;

import com.quametra.R;
import com.quametra.base.BaseActivity;

/**
 * 用于弹出取消升级提示对话框的Activity
 */
public class CancelUpdateDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the layout in onCreate before addButtons puts the created buttons into it.
     */
    private LinearLayout buttonLayout = null;
    /**
     * Set in initNoButton to the same object the No button uses, so addButtons can change its
     * margins later.
     */
    private LinearLayout.LayoutParams buttonParams = null;
    private Button okButton = null;
    private Button noButton = null;
    private TextView titleView = null;
    private TextView messageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_material_dialog);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);

        // Both texts come from string resources, so this dialog's text does not depend on any
        // intent extras.
        titleView.setText(R.string.dialog_title);
        messageView.setText(R.string.update_cancel_msg);


        initOkButton();
        initNoButton();
        addButtons();
    }

    /**
     * 将按钮添加到按钮布局中
     */
    private void addButtons() {

        // The OK button goes in first, so the check below finds at least one child and takes the
        // margin branch.
        if (okButton != null) {
            buttonLayout.addView(okButton);
        }
        if (buttonParams != null) {
            if (noButton != null) {

                // With a child already present, the No button gets left, top and bottom margins
                // from dp2px(12) and no right margin. It is inserted at index 1, right after the
                // first child. Because buttonParams is the No button's own params object,
                // setMargins changes the params the button already holds.
                if (buttonLayout.getChildCount() > 0) {
                    buttonParams.setMargins(ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this), ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this),
                            0, ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this));
                    noButton.setLayoutParams(buttonParams);
                    buttonLayout.addView(noButton, 1);
                } else {
                    noButton.setLayoutParams(buttonParams);
                    buttonLayout.addView(noButton);
                }
            }
        }
    }

    /**
     * 创建确定按钮
     */
    private void initOkButton() {
        okButton = new Button(this);
        // This first params object is replaced at the end of this method by okbtnlp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okButton.setLayoutParams(params);
        okButton.setBackgroundResource(R.drawable.selector_btn_material);
        // Fully opaque text color, the same as the No button's, so both buttons match.
        okButton.setTextColor(Color.argb(0xFF, 0x23, 0x9F, 0xF2));
        okButton.setText(R.string.ok);

        okButton.setGravity(Gravity.CENTER);
        okButton.setTextSize(14);

        // Gives the OK button dp2px(12) margins on all four sides. These params replace the plain
        // ones set above.
        LinearLayout.LayoutParams okbtnlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okbtnlp.setMargins(ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this), ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this),
                ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this), ValidatorUtils.dp2px(12, CancelUpdateDialogActivity.this));
        okButton.setLayoutParams(okbtnlp);

        okButton.setOnClickListener(this);
    }

    /**
     * 创建取消按钮
     */
    private void initNoButton() {
        noButton = new Button(this);
        // No margins here; addButtons adds them once it knows the OK button is already in the
        // layout.
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noButton.setLayoutParams(buttonParams);
        noButton.setBackgroundResource(R.drawable.selector_btn_material);
        noButton.setText(R.string.no);
        noButton.setTextColor(Color.argb(0xFF, 0x23, 0x9F, 0xF2));
        noButton.setTextSize(14);
        noButton.setGravity(Gravity.CENTER);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the two buttons built here react; any other view is
        // ignored.
        if (v == okButton) {
            // The cancel request is sent before finish() so it goes out even though the activity
            // closes right away.
            requestCancelDownload();
            finish();
        } else if (v == noButton) {
            finish();
        }
    }

    /**
     * 通知下载服务取消当前的下载任务
     */
    private void requestCancelDownload() {
        Intent serviceIntent = new Intent(this, DownloadService.class);
        // DownloadService.onStartCommand treats flag -1 as cancel and reads no url or path on that
        // path. Without this extra it would still read the default -1.
        serviceIntent.putExtra("flag", -1);
        startService(serviceIntent);
    }

}
