/*
 * A view that fills a circle with the radius and color read from its XML attributes and sizes
 * itself to exactly the circle's diameter.
 */
package com.quametra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quametra.R;
import android.view.View;


public class CircleView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private float radius;

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices follow the order of R.styleable.CircleView. Index 0 is the radius
        // (default 0) and index 1 is the colour (default opaque white).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        radius = typedArray.getDimension(0, 0);
        color = typedArray.getColor(1, 0xffffffff);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        typedArray.recycle();
    }

    public CircleView(Context context) {
        // The chained constructors pass null attrs and style 0, so the attribute defaults apply:
        // radius 0 and white.
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces whatever size the parent offered. The cast applies before doubling, so a
        // radius of 10.6 px measures 10 * 2 = 20 px.
        setMeasuredDimension((int) radius * 2, (int) radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centring at (radius, radius) makes the circle touch the top and left edges and fill the
        // measured box.
        canvas.drawCircle(radius, radius, radius, paint);
    }
}
