/*
 * A RelativeLayout that outlines its bounds with a 1 px line-colored rectangle drawn over its
 * children. The rectangle is resized in onSizeChanged and painted in dispatchDraw.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quametra.R;

/**
 * 只在外侧画一个框 颜色是line color
 */
public class FrameRelativeLayout extends RelativeLayout {

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect borderRect = new Rect();
    private int lineColor;

    public FrameRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FrameRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
        lineColor = getResources().getColor(R.color.line_color);
        borderPaint.setColor(lineColor);
    }


    private void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The -1 keeps the right and bottom edges inside the view: a 100x50 view gives (0, 0, 99,
        // 49).
        borderRect.set(0, 0, w - 1, h - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the border above the children, and dispatchDraw runs even
        // without setWillNotDraw(false).
        super.dispatchDraw(canvas);
        canvas.drawRect(borderRect, borderPaint);
    }
}
