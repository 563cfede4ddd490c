/*
 * Draws a row of dots directly on the canvas to show which carousel page is current. Colors,
 * radius and spacing are read from resources at construction. setCount sets how many dots there
 * are, and onSwitch, through setCurrentView, moves the highlight and triggers a redraw.
 */
package com.quametra.module.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quametra.R;
import com.quametra.widgets.OnSwitchListener;
import anno.httpconnection.httpslib.log.LogUtil;

/**
 * Indicator
 */
public class PageIndicator extends View implements OnSwitchListener {

    /** selected fill color */
    int selectedColor = 0;

    /** un-selected fill color */
    int unselectedColor = 0;

    /** size of indicator radius */
    private int radius;

    /** margin between indicate */
    private int margin;

    /** indicator margin bottom */
    private int marginBottom;

    /** count of indicate */
    int count = 0;

    /** current item index */
    int currentIndex = 0;
    /** paint */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
    }

    public PageIndicator(Context context) {
        this(context,null);
    }

    protected void initAttributes() {
        //pain set
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFilterBitmap(true);

        selectedColor = getResources().getColor(R.color.page_indicator_selected);
        unselectedColor = getResources().getColor(R.color.page_indicator_unselected);
        radius = getResources().getDimensionPixelSize(R.dimen.indicator_radius);
        margin = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
        marginBottom = getResources().getDimensionPixelSize(R.dimen.indicator_margin_bottom);
        LogUtil.d("Indicator", "PageIndicator#initColor mRadius = " + radius + "   mMargin = " + margin + "  margin bottom = " + marginBottom);
    }

    /**
     * Redraws immediately; an index outside 0 to count − 1 leaves every dot unselected.
     */
    public void setCurrentView(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * This does not invalidate the view, so a new count appears at the next draw, such as the one
     * triggered by the next setCurrentView.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // With zero or one page, nothing is drawn.
        if (count > 1) {
            // The dots are centred as a group. With count 3, radius 5 and margin 10, the row is 3
            // × 10 + 2 × 10 = 50 px wide; in 200 px of content the first centre is at 75 + 5 = 80,
            // then 100 and 120.
            final float totalCircleWidth = count * radius * 2 + (count - 1) * margin;
            float leftMargin = (contentWidth - totalCircleWidth) / 2.0f;
            int leftDis = (int) leftMargin + radius;
            // Each centre sits one radius above marginBottom, so every dot's lower edge is
            // marginBottom up from the bottom padding.
            int topDis = getPaddingTop() + contentHeight - marginBottom - radius;
            for (int i = 0; i < count; i++) {
                if (!(i == currentIndex)) {
                    paint.setColor(unselectedColor);
                } else {
                    paint.setColor(selectedColor);
                }
                canvas.drawCircle(leftDis, topDis, radius, paint);
                leftDis += margin + radius * 2;
            }
        }
    }

    @Override
    public void onSwitch(int index) {
        setCurrentView(index);
    }

}
