/*
 * A TableLayout that sets up an anti-aliased, 1-pixel stroke paint in the line_color resource. Its
 * dispatchDraw simply defers to TableLayout's own drawing.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.quametra.R;

public class LineTableLayout extends TableLayout {

    private Paint linePaint;
    private int lineColor;

    /**
     * Only this two-argument constructor exists, so the view is meant to be inflated from XML.
     */
    public LineTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.initPaint();
    }

    private void initPaint() {
        this.linePaint.setStrokeWidth(1);
        // STROKE style means any shape drawn with this paint is outlined, not filled.
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.lineColor = this.getResources().getColor(R.color.line_color);
        this.linePaint.setColor(this.lineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


}
