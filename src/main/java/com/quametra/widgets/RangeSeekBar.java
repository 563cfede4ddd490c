package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.quametra.R;

/**
 * A bar with two thumbs that pick a range between a lowest and a highest value. Dragging a thumb
 * tells the listener; setting a value from code does not. A disabled bar ignores touches.
 */
public class RangeSeekBar extends View {
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final float absoluteMin;
    private final float absoluteMax;
    private float selectedMin;
    private float selectedMax;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pressedThumb = NO_THUMB;
    private RangeChangeListener listener;

    public RangeSeekBar(float min, float max, Context context) {
        super(context);
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = min;
        selectedMax = max;
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setSelectedMinValue(float value) {
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(float value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (thumbRadius * 3));
    }

    private float toX(float value) {
        float range = absoluteMax - absoluteMin;
        float fraction = range == 0 ? 0 : (value - absoluteMin) / range;
        return thumbRadius + fraction * (getWidth() - 2 * thumbRadius);
    }

    private float toValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        float fraction = width <= 0 ? 0 : (x - thumbRadius) / width;
        return absoluteMin + Math.max(0f, Math.min(1f, fraction)) * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(getResources().getColor(R.color.gray_color));
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(getResources().getColor(isEnabled() ? R.color.primary_color : R.color.gray_color));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? MIN_THUMB : MAX_THUMB;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pressedThumb == MIN_THUMB) {
                    setSelectedMinValue(toValue(x));
                } else if (pressedThumb == MAX_THUMB) {
                    setSelectedMaxValue(toValue(x));
                }
                if (pressedThumb != NO_THUMB && listener != null) {
                    listener.onRangeChanged(this, selectedMin, selectedMax);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pressedThumb = NO_THUMB;
                }
                return true;
            default:
                pressedThumb = NO_THUMB;
                return true;
        }
    }
}
