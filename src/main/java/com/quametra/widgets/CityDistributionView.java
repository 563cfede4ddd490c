/*
 * A FrameLayout that inflates a titled container and fills it with one view per city distribution
 * entry. initView loads a background color and a five-color palette, inflates the layout and keeps
 * the title and container views. setCityDistributionData builds a CityDistributionAdapter over the
 * models, clears the container and adds every adapter view with equal weight.
 */
package com.quametra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.models.CityDistributionModel;

import java.util.List;

/**
 * 显示城市分布的进度条
 */
public class CityDistributionView extends FrameLayout {
    private TextView titleView;
    private LinearLayout containerLayout;

    private int backgroundColor;
    int[] colors;

    public CityDistributionView(Context context) {
        super(context);
        initView();
    }

    public CityDistributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CityDistributionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        backgroundColor = getResources().getColor(R.color.progress_bg);
        // Five colors in fixed order, indices 0 to 4; the array has package access.
        colors = new int[] {
                getResources().getColor(R.color.progress_bg_1),
                getResources().getColor(R.color.progress_bg_2),
                getResources().getColor(R.color.progress_bg_3),
                getResources().getColor(R.color.progress_bg_4),
                getResources().getColor(R.color.progress_bg_5)
        };
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_city_distribution_view, this, false);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
    }

    public void setTitle(int resId) {
    }

    public void setCityDistributionData(List<CityDistributionModel> models) {
        // A null list leaves the rows from the previous call in place.
        if(models != null) {
            // The adapter receives this view as well as the models and the context.
            CityDistributionAdapter adapter = new CityDistributionAdapter(this, models, getContext());
            containerLayout.removeAllViews();
            // Width is split evenly by giving every item an equal layout weight, so the split does
            // not depend on the container having been laid out yet.
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView makes the adapter build each item view anew.
                View view = adapter.getView(i, null, containerLayout);
                containerLayout.addView(view,
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }
}
