/*
 * Shows an icon beside a title by inflating a layout into this LinearLayout itself. The initial
 * icon and title come from XML attributes read in the constructor. The setters later change the
 * inflated views directly.
 */
package com.quametra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;

/**
 * 意向视图
 *
 */
public class IntentItemView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;

    private int iconRes;
    private String title;

    public IntentItemView(Context context) {
        this(context, null);
    }

    public IntentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indexes 0 and 1 are positions within the IntentItemView styleable array. A missing icon
        // yields 0 and a missing title yields null. recycle must come after both reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.IntentItemView);
        iconRes = typedArray.getResourceId(0, 0);
        title = typedArray.getString(1);
        typedArray.recycle();
        // initView must run after the fields are read, because it applies iconRes and title to the
        // inflated views.
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children, which is what
        // lets findViewById find them next.
        LayoutInflater.from(getContext()).inflate(R.layout.view_intent_item,
                this);
        iconView = (ImageView) findViewById(R.id.iv_intent_item_view_icon);
        titleView = (TextView) findViewById(R.id.tv_intent_item_view);
        iconView.setImageResource(iconRes);
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
