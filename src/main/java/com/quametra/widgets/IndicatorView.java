/*
 * Draws a row of equal-width bars separated by a fixed spacing, with the bar at currentIndex in
 * the primary color and the rest in gray. The count and index setters only store the value and
 * invalidate. onDraw recomputes the bar width from the padded width on every draw.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quametra.R;
import com.pelnenex.lib.util.ScreenUtils;

/**
 * 对正在显示的item进行标识的指示条
 */
public class IndicatorView extends View {

    private int indicatorCount;
    private int currentIndex;
    /**
     * defaultSpacing is static, so it is already set when this instance field is initialised: 3
     * dp.
     */
    private int spacing = defaultSpacing;

    private static final int defaultSpacing = ScreenUtils.dpToPx(3);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        paint.setColor(getResources().getColor(R.color.gray_color));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setIndicatorCount(int count) {
        this.indicatorCount = count;
        invalidate();
    }

    public void setIndicatorIndex(int index) {
        this.currentIndex = index;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicators(canvas);
    }

    private void drawIndicators(Canvas canvas) {
        // A zero or negative count draws nothing.
        if (indicatorCount > 0) {
            int availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int availHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            int totalSpacing = (indicatorCount - 1) * spacing;
            int indicatorWidth = 0;
            if (totalSpacing < availWidth) {
                // Integer division: 300 px available, 4 bars and a 9 px spacing give 27 px of
                // gaps, so (300 - 27) / 4 = 68 px per bar, leaving 1 px unused at the right.
                indicatorWidth = (availWidth - totalSpacing) / indicatorCount;
            } else {
                //间隔总宽度已超出可用宽度时，就不画了。
                return;
            }
            float left = getPaddingLeft();
            canvas.save();

            for (int i = 0; i < indicatorCount; i++) {
                // An index outside 0 to count - 1 highlights no bar.
                if (i == currentIndex) {
                    paint.setColor(getResources().getColor(R.color.primary_color));
                } else {
                    paint.setColor(getResources().getColor(R.color.gray_color));
                }
                canvas.drawRect(left, getPaddingTop(), left + indicatorWidth,
                        getPaddingTop() + availHeight, paint);
                // The next bar starts one bar width plus one gap further right.
                left += indicatorWidth + spacing;

            }
            canvas.restore();
        }
    }
}
