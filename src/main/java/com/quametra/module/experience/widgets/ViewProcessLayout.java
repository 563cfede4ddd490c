/*
 * Draws a dashed vertical line down the horizontal centre of the view in a colour taken from
 * resources.
 */
package com.quametra.module.experience.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quametra.R;

public class ViewProcessLayout extends View {
    Paint linePaint;

    public ViewProcessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.exp_summary_line));
        linePaint.setStrokeWidth(1);

        // Dashes and gaps alternate at 5 px each, with the pattern starting 1 px in.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        linePaint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getWidth() / 2 is integer division, so on odd widths the line sits half a pixel left of
        // centre.
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), linePaint);
    }
}
