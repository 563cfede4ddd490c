package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quametra.R;

/**
 * A LinearLayout with a one-pixel line along its bottom edge.
 */
public class BottomLineLinearLayout extends LinearLayout {
    private final Paint linePaint = new Paint();

    public BottomLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getResources().getColor(R.color.line_color));
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
    }
}
