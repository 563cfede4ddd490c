/*
 * Shows a two-step overlay: the first tap anywhere on the root layout hides the top image and
 * reveals the image below it, and the next tap closes the activity.
 */
package com.quametra.module.filter;

import android.os.Bundle;
import android.view.View;

import com.quametra.BaseActivity;
import com.quametra.R;

public class FilterOverViewActivity extends BaseActivity implements View.OnClickListener {

    private View rootLayout;
    private View topImage;
    private View belowImage;

    /**
     * Counts taps handled so far; 0 means the top image is still showing, and any other value
     * makes the next tap finish the activity.
     */
    private int stage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_over);
        rootLayout = findViewById(R.id.rl_fo_layout);
        topImage = findViewById(R.id.iv_fo_top);
        belowImage = findViewById(R.id.iv_fo_below);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (stage == 0) {
            stage ++;
            topImage.setVisibility(View.INVISIBLE);
            belowImage.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }


}
