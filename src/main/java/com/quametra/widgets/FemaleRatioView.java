/*
 * Shows a female/male split as two percentage labels, a RatioView bar and a credibility line, all
 * inflated from one layout. initViews records the labels' original pixel text sizes. setRatioData
 * can then shrink them to 12 sp for the not-enough-data text and restore the exact layout size
 * when numbers are shown.
 */
package com.quametra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.utils.StringUtils;

public class FemaleRatioView extends LinearLayout {

    private RatioView ratioView;
    private TextView femaleText;
    private TextView maleText;
    private TextView credibilityText;
    private float femaleTextSizePx;
    private float maleTextSizePx;

    public FemaleRatioView(Context context) {
        super(context);
        initViews();
    }

    public FemaleRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FemaleRatioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        View container = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_female_ratio_view, null, false);
        ratioView = (RatioView) container.findViewById(R.id.rv_female_ratio_view);

        femaleText = (TextView) container.findViewById(R.id.tv_female_ratio_female);
        // The size is kept in px so restoring it with COMPLEX_UNIT_PX reproduces the layout value
        // without rescaling.
        femaleTextSizePx = femaleText.getTextSize();

        maleText = (TextView) container.findViewById(R.id.tv_female_ratio_male);
        maleTextSizePx = maleText.getTextSize();

        credibilityText = (TextView) container.findViewById(R.id.tv_female_ratio_Credibility);

        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRatioData(FemaleRatioData data, boolean ifRatio) {
        // Null data leaves every label unchanged.
        if (data != null) {
            // The placeholder is used when both ratios are 0, or when either one is -1.
            if ((data.getFemaleRatio() == 0f && data.getMaleRatio() == 0f)||(data.getFemaleRatio()==-1f||data.getMaleRatio()==-1f)) {
                femaleText.setText(R.string.example_no_enough);
                femaleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                maleText.setText(R.string.example_no_enough);
                maleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                // Only the female ratio drives both numbers: 0.456 gives 46 female and 100 - 46 =
                // 54 male, so the pair sums to 100 whatever getMaleRatio returns.
                femaleText.setText(String.valueOf(Math.round(data.getFemaleRatio()*100)));
                femaleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, femaleTextSizePx);
                maleText.setText(String.valueOf(100-Math.round(data.getFemaleRatio()*100)));
                maleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, maleTextSizePx);
            }
            // The bar receives both raw ratios, including in the placeholder case.
            ratioView.setRatio(data.getFemaleRatio(), data.getMaleRatio());

            // ifRatio selects which StringUtils formatter turns the credibility value into text.
            if (ifRatio) {
                credibilityText.setText(StringUtils.getRatioCredibility(data.credibility, getContext()));
            } else {
                credibilityText.setText(StringUtils.getCredibility(data.credibility, getContext()));
            }
        }
    }
}
