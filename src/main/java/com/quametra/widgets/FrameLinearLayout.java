/*
 * A LinearLayout that outlines its bounds with a line-colored rectangle drawn over its children.
 * initPaint takes the stroke width from a dimen resource and the color from a color resource,
 * onSizeChanged sizes the rectangle, and dispatchDraw paints it after the children.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quametra.R;

/**
 * 只在外侧画一个框 颜色是line color
 */
public class FrameLinearLayout extends LinearLayout {

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect borderRect = new Rect();
    private int lineColor;

    public FrameLinearLayout(Context context) {
        super(context);
        initPaint();
    }

    public FrameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FrameLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        borderPaint.setStrokeWidth(getResources().
                getDimensionPixelSize(R.dimen.list_divider_height));
        borderPaint.setStyle(Paint.Style.STROKE);
        lineColor = getResources().getColor(R.color.line_color);
        borderPaint.setColor(lineColor);
    }


    private void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        borderPaint.setColor(this.lineColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The -1 keeps the right and bottom edges on the last pixel column and row: a 100x50 view
        // gives (0, 0, 99, 49).
        borderRect.set(0, 0, w - 1, h - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw runs even when the ViewGroup skips onDraw, so no setWillNotDraw call is
        // needed; drawing after super puts the border over the children.
        super.dispatchDraw(canvas);
        canvas.drawRect(borderRect, borderPaint);
    }
}
