/*
 * A LinearLayout that paints a full background ring and a progress arc on one circle behind its
 * children. onSizeChanged derives the centre, radius and arc rectangle, and setProgress turns a
 * value into a sweep angle against max. The color and stroke-width setters update the two Paints
 * and invalidate. onDraw draws the ring first and the arc over it, and the children are drawn
 * after onDraw, so they appear above both.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quametra.R;
import com.pelnenex.lib.util.ScreenUtils;

/**
 * 可以显示圆形进度条的ViewLayout
 */
public class CircleProgressLinearLayout extends LinearLayout {

    private float radius;

    private RectF arcRect;

    private float centerX;

    private float centerY;

    private float strokeWidth = ScreenUtils.dpToPx(6);

    private Paint progressPaint;

    private Paint secondPaint;

    /**
     * -90 degrees puts the start of the arc at 12 o'clock, and positive sweeps run clockwise.
     */
    private float startAngle = -90;

    private float sweepAngle = 0;

    private int secondColor;

    private int progressColor;

    private float max = 100;


    public CircleProgressLinearLayout(Context context) {
        super(context);
        initPaints();
    }

    public CircleProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgressLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGeometry(w, h, oldw, oldh);
    }

    private void computeGeometry(int w, int h, int oldw, int oldh) {
        // Subtracting half the stroke keeps the stroke inside the smaller side: 200x100 with an 18
        // px stroke gives 50 - 9 = 41. The radius ignores padding, while the centre below honours
        // it.
        radius = Math.min(w, h) / 2f - strokeWidth / 2;
        // The centre is the midpoint of the padded content area.
        centerX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        centerY = getPaddingTop() + (h - getPaddingBottom() - getPaddingTop()) / 2f;
        arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public float getmStrokeWidth() {
        return strokeWidth;
    }

    public void setmStrokeWidth(float strokeWidth) {
        // The argument is taken as dp and truncated to int before conversion, so 6.7 becomes 6 dp.
        // radius and arcRect are not recomputed here, only on the next onSizeChanged.
        this.strokeWidth = ScreenUtils.dpToPx((int) strokeWidth);
        secondPaint.setStrokeWidth(this.strokeWidth);
        progressPaint.setStrokeWidth(this.strokeWidth);
        invalidate();
    }

    public void setProgress(float mProgress) {
        // With max 100, progress 25 gives 25/100*360 = 90 degrees.
        this.sweepAngle = mProgress / max * 360f;
        invalidate();
    }

    public void setMax(float max) {
        // Only the divisor is stored: the current sweep is not rescaled and nothing is redrawn, so
        // call this before setProgress.
        this.max = max;
    }

    private void initPaints() {
        // A ViewGroup skips onDraw by default; without this call neither ring is painted.
        setWillNotDraw(false);
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setColor(getResources().getColor(R.color.gray_color_light));
        secondPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(R.color.primary_color));
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public void setProgressColor(int progressColor) {
        // The field only mirrors the paint color; drawing reads the paint.
        this.progressColor = progressColor;
        progressPaint.setColor(this.progressColor);
        invalidate();
    }

    public void setProgressColorRes(int resId) {
        setProgressColor(getResources().getColor(resId));
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        secondPaint.setColor(this.secondColor);
        invalidate();
    }

    public void setSecondColorRes(int resId) {
        setSecondColor(getResources().getColor(resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is drawn before the arc so the progress stroke covers it.
        drawSecondRing(canvas);
        drawProgressArc(canvas);
    }

    private void drawSecondRing(Canvas canvas) {
        canvas.save();
        canvas.drawCircle(centerX, centerY, radius, secondPaint);
        canvas.restore();
    }

    private void drawProgressArc(Canvas canvas) {
        canvas.save();
        // useCenter false gives an open stroked arc rather than a pie slice.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        canvas.restore();
    }
}
