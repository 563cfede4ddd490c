/*
 * Vertical container that builds three children in its constructor: a horizontal tab row at index
 * 0, a 1 dp underline at index 1 and a content frame at index 2. Colors, text size and two
 * resource ids come from the DropDownMenu styleable and fall back to the field defaults.
 * setTabText writes to the tab at selectedIndex, and setTabClickable toggles children of the tab
 * row.
 */
package com.quametra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.R;

public class DropDownMenu extends LinearLayout {

    /**
     * 控件
     */
    private LinearLayout tabLayout;
    private FrameLayout contentLayout;

    /**
     * -1 means no tab is selected; setTabText does nothing in that state.
     */
    private int selectedIndex = -1;
    /**
     * 自己定义控件属性
     */
    private int tabTextColor = 0xFFCCCCCC;
    private int tabSelectedColor = 0xFF890C85;
    private int tabPressedColor = 0xFF111111;
    private int maskColor = 0x88888888;
    private int tabTextSize = 14;
    private int menuResId;
    private int contentResId;

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attributes are read by position in R.styleable.DropDownMenu, so indices 0 to 8 here must
        // follow that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // The underline color falls back to the initial tab text color, not to a separate default.
        int underlineColor = a.getColor(0, tabTextColor);
        tabTextColor = a.getColor(1, tabTextColor);
        tabSelectedColor = a.getColor(2, tabSelectedColor);
        tabPressedColor = a.getColor(3, tabPressedColor);
        int backgroundColor = a.getColor(4, 0xFFFFFFFF);
        maskColor = a.getColor(5, maskColor);
        // The default of 14 is taken as pixels and is not scaled by density.
        tabTextSize = a.getDimensionPixelSize(6, tabTextSize);
        menuResId = a.getResourceId(7, menuResId);
        contentResId = a.getResourceId(8, contentResId);
        a.recycle();

        // 初始化tabMenu
        tabLayout = new LinearLayout(context);
        LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(backgroundColor);
        tabLayout.setLayoutParams(tabParams);
        // The explicit indices fix the child order as tab row, underline, content.
        addView(tabLayout, 0);

        // 初始化顶部长条
        View underlineView = new View(getContext());
        underlineView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, 1);

        contentLayout = new FrameLayout(context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        addView(contentLayout, 2);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 更改tab上的text
     */
    public void setTabText(String text) {
        if (selectedIndex != -1) {
            ((TextView) tabLayout.getChildAt(selectedIndex)).setText(text);
        }
    }

    /**
     * 设置tab点击
     */
    public void setTabClickable(boolean clickable) {
        // Steps by two, so only children 0, 2, 4 and so on change. With five children, indices 1
        // and 3 keep their state.
        for (int i = 0; i < tabLayout.getChildCount(); i = i + 2) {
            View view = tabLayout.getChildAt(i);
            view.setClickable(clickable);
        }
    }

    /**
     * dp转px
     */
    public int dpToPx(float pxValue) {
        // applyDimension multiplies by the display density, and the +0.5 rounds before the int
        // cast. At density 1.5, an input of 1 gives 1.5 + 0.5 = 2.0, so 2 px.
        int dpValue = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue, getResources()
                .getDisplayMetrics()) + 0.5);
        return dpValue;
    }

}
