/*
 * Builds a vertical block with a fixed-height header (a short colored bar followed by a title)
 * above a container that holds one row per industry entry. Every constructor calls initViews, so
 * the header and container exist before any setter runs. setIndustryData turns each list entry
 * into a row through IndustryAdapter and stacks the rows in the container, replacing whatever rows
 * were there before.
 */
package com.quametra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;

import java.util.List;

/**
 * 行业分布的View
 *
 */
public class IndustryRatioView extends LinearLayout {

    private TextView titleView;
    private LinearLayout industryContainer;

    public IndustryRatioView(Context context) {
        super(context);
        this.initViews();
    }

    public IndustryRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public IndustryRatioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    /**
     * Runs once per instance. The header is added first and the container second, so the rows
     * always sit below the title.
     */
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerView = new LinearLayout(this.getContext());
        headerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                this.getResources().getDimensionPixelSize(R.dimen.common_sub_module_title_h)));
        headerView.setBackgroundResource(R.drawable.shape_select_titltbar_border_bg);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER_VERTICAL);

        View yellowLine = new View(this.getContext());
        // The bar's width and height come from two dimension resources; getDimension returns a
        // float, which the cast truncates to whole pixels.
        yellowLine.setLayoutParams(new LinearLayout.LayoutParams(
                (int) this.getResources().getDimension(R.dimen.margin_4),
                (int) this.getResources().getDimension(R.dimen.margin_16)));
        yellowLine.setBackgroundColor(getResources().getColor(R.color.primary_color));
        headerView.addView(yellowLine);

        titleView = new TextView(this.getContext());
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize has already converted the value
        // to pixels; passing the value as sp would scale it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getResources().getDimensionPixelSize(R.dimen.sp_15));
        titleView.setTextColor(getResources().getColor(R.color.first_title_color));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                this.getResources().getDimensionPixelSize(R.dimen.common_sub_module_title_h));

        int padding = this.getResources().getDimensionPixelSize(R.dimen.margin_11);
        // Only the left padding changes; the other three sides keep their current values.
        titleView.setPadding(padding, titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());


        titleView.setLayoutParams(titleLayoutParams);
        headerView.addView(titleView);
        this.addView(headerView);

        industryContainer = new LinearLayout(this.getContext());
        industryContainer.setOrientation(LinearLayout.VERTICAL);

        this.addView(industryContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    /**
     * A null list leaves the current rows in place, while an empty list clears them. Each row is
     * built fresh with a null convertView, so no view is reused between calls. Each row is sized
     * to full width and wraps its content height.
     */
    public void setIndustryData(List<IndustryData> dataList) {
        if (dataList != null) {
            industryContainer.removeAllViews();
            IndustryAdapter adapter = new IndustryAdapter(this, this.getContext(), dataList);

            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, industryContainer);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                industryContainer.addView(view, layoutParams);
            }
        }
    }
}
