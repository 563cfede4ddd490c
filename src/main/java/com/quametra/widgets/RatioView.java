package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quametra.R;

/**
 * A bar split in two by a pair of shares: the first part in the primary colour, the second in
 * grey. Without a share above 0 the bar is all grey.
 */
public class RatioView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float first;
    private float second;

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float first, float second) {
        this.first = Math.max(0f, first);
        this.second = Math.max(0f, second);
        invalidate();
    }

    /** The width, in pixels, the first share takes of the bar's width. */
    int getFirstWidth() {
        float total = first + second;
        return total <= 0 ? 0 : Math.round(getWidth() * first / total);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int split = getFirstWidth();
        paint.setColor(getResources().getColor(R.color.primary_color));
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(getResources().getColor(R.color.gray_color));
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
