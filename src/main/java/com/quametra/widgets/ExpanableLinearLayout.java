/*
 * A vertical list that shows the first three item views and hides the rest behind a footer toggle
 * that animates their height. initViews adds three children in order: a visible container, a
 * collapsible container and the footer. setData distributes the views, sets the collapsible height
 * from the current state and shows the footer only when there are more than three items. onClick
 * animates between 0 and itemHeight times the hidden count, then flips the state.
 */
package com.quametra.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;

import java.util.List;

public class ExpanableLinearLayout extends TopLineLinearLayout implements View.OnClickListener {

    /**
     * It is not assigned in this class. onClick treats it as the pixel height of one hidden row,
     * so while it is 0 the toggle animates between 0 and 0.
     */
    int itemHeight;
    LinearLayout collapsibleLayout = null;
    private LinearLayout visibleLayout = null;
    /**
     * This persists across setData calls, so new data keeps the current expanded or collapsed
     * state.
     */
    private boolean isCollapsed = true;
    private TextView toggleText;

    private View footerView;
    private List<View> items;
    boolean dirty = false;
    private boolean firstData = true;

    public ExpanableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ExpanableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initViews() {
        setOrientation(VERTICAL);
        visibleLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        visibleLayout.setOrientation(LinearLayout.VERTICAL);
        visibleLayout.setLayoutParams(layoutParams);
        addView(visibleLayout);

        collapsibleLayout = new LinearLayout(getContext());
        collapsibleLayout.setOrientation(LinearLayout.VERTICAL);
        addView(collapsibleLayout);

        // The footer is inflated without a parent, so addView below supplies its layout params;
        // its checkbox is hidden so only the centred toggle text shows.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_sample_tv, null, false);
        footerView.findViewById(R.id.cb_fav_sch_maj_delete).setVisibility(GONE);
        toggleText = (TextView) footerView.findViewById(R.id.tv_fav_sch_maj_name);
        toggleText.setTextColor(getContext().getResources().getColor(R.color.primary_color));
        toggleText.setText(R.string.collect_more);
        toggleText.setGravity(Gravity.CENTER);
        int height = getContext().getResources()
                .getDimensionPixelSize(R.dimen.profile_item_height);
        LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        addView(footerView, footerLayoutParams);
    }

    public void setData(List<View> list) {
        // A null or empty list keeps the current children and the current items. onClick
        // reads items.size().
        if (list != null && list.size() > 0) {
            items = list;
            visibleLayout.removeAllViews();
            collapsibleLayout.removeAllViews();
            dirty = false;
            if (toggleText != null) {
                removeView(toggleText);
            }
            for (int i = 0; i < list.size(); i++) {
                // Indices 0 to 2 go to the container that stays visible, and everything from index
                // 3 goes to the collapsible one.
                if (i < 3) {
                    visibleLayout.addView(list.get(i));
                } else {
                    collapsibleLayout.addView(list.get(i));
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) collapsibleLayout.getLayoutParams();
            // Height 0 hides the extra rows while they remain children; when expanded,
            // WRAP_CONTENT shows them all.
            layoutParams.height = isCollapsed ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            collapsibleLayout.setLayoutParams(layoutParams);

            // The listener is added only on the first non-empty setData, holding that first list;
            // later calls add none.
            if (firstData) {
                collapsibleLayout.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ExpandLayoutListener(this, list));
                firstData = false;
            }

            toggleText.setOnClickListener(this);
            // With three or fewer items the footer is gone, so there is nothing to toggle.
            footerView.setVisibility(list.size() > 3 ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (isCollapsed) {
            // With 5 items and itemHeight 120, this animates from 0 to 120 * 2 = 240 px.
            animateHeight(0, itemHeight * (items.size() - 3));
        } else {
            // Collapsing starts from the computed full height rather than the measured one, and
            // after expanding the container keeps that fixed pixel height instead of WRAP_CONTENT.
            animateHeight(itemHeight * (items.size() - 3), 0);
        }
        isCollapsed = !isCollapsed;
        toggleText.setText(isCollapsed ? R.string.collect_more : R.string.collect_less);
    }

    private void animateHeight(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        // One millisecond per pixel, capped at 300: 240 px takes 240 ms, and 600 px takes 300 ms.
        animator.setDuration(Math.min(Math.abs(to - from) * 1, 300));
        animator.setTarget(collapsibleLayout);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = collapsibleLayout.getLayoutParams();
                // Writing the height and re-setting the params on each frame triggers a new layout
                // pass per frame.
                lp.height = animatedValue;
                collapsibleLayout.setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
