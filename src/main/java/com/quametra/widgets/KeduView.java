/*
 * Score gauge that inflates layout_keduview into itself: a scale image, a pointer, a circle, an
 * input field and an ask icon. The circle is enabled while the input has focus. When focus leaves,
 * the scale and pointer are enabled only if text was entered, and the input layout rotates to
 * match the score. Callers read the text, add TextWatchers, or focus the input and open the
 * keyboard.
 */
package com.quametra.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quametra.R;

public class KeduView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * 变量定义
     */
    private EditText scoreInput;
    private ImageView scaleView, pointerView, askIcon;
    private View circleView, inputLayout;
    /**
     * Angle where the last rotation ended, so the next animation starts from there and not from 0.
     */
    private float currentAngle = 0.0f;

    public KeduView(Context context) {
        super(context);
        initView(context);
    }

    public KeduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public KeduView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_keduview, this);
        scaleView = (ImageView) rootView.findViewById(R.id.iv_kedu_view);
        pointerView = (ImageView) rootView.findViewById(R.id.iv_pointer_kedu_view);
        scoreInput = (EditText) rootView.findViewById(R.id.et_kedu_view);
        inputLayout = rootView.findViewById(R.id.rl_keduview_input);
        circleView = rootView.findViewById(R.id.view_circle_kedu_view);
        askIcon = (ImageView) rootView.findViewById(R.id.iv_keduview_ask);


        scoreInput.setOnFocusChangeListener(this);
        askIcon.setOnClickListener(this);

        // Circle, scale and pointer start disabled until the input first gains and then loses
        // focus.
        circleView.setEnabled(false);
        setViewEnabled(false);
    }

    /**
     * The argument goes straight to setEnabled on the scale and the pointer.
     */
    public void setViewEnabled(boolean disabled) {
        scaleView.setEnabled(disabled);
        pointerView.setEnabled(disabled);
    }

    public String getText() {
        return scoreInput.getText().toString();
    }

    public void focusScoreInput() {
        scoreInput.requestFocus();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        circleView.setEnabled(hasFocus);
        if (!hasFocus) {
            String text = scoreInput.getText().toString();
            setViewEnabled(!TextUtils.isEmpty(text));
            if (!TextUtils.isEmpty(text)) {
                int score = Integer.parseInt(text);
                // Scores above 750 are capped and then mapped linearly onto 0 to 180 degrees: 375
                // gives 375/750*180 = 90, and 900 is capped to 750 and gives 180.
                score = score > 750 ? 750 : score;
                float toAngle = score * 1.0f / 750 * 180;
                // Rotates inputLayout about its own center, and setFillAfter holds it at the end
                // angle after the 1000 ms run.
                RotateAnimation rotateAnimation = new RotateAnimation(currentAngle, toAngle, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setFillAfter(true);
                inputLayout.startAnimation(rotateAnimation);
                currentAngle = toAngle;
            }
        }
    }

    public String getInputScore() {
        return scoreInput.getText().toString();
    }

    public void addScoreWatcher(TextWatcher watcher) {
        scoreInput.addTextChangedListener(watcher);
    }

    /**
     * 展示键盘
     */
    public void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that showSoftInput targets the score field.
        scoreInput.requestFocus();
        manager.showSoftInput(scoreInput, InputMethodManager.SHOW_FORCED);
    }


}
