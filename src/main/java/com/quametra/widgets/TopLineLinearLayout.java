package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quametra.R;

/**
 * A LinearLayout with a one-pixel line along its top edge.
 */
public class TopLineLinearLayout extends LinearLayout {
    private final Paint linePaint = new Paint();

    public TopLineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopLineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(getResources().getColor(R.color.line_color));
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
    }
}
