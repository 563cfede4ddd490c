/*
 * FrameLayout that draws a horizontal line across its vertical middle, with stroke width and color
 * taken from resources.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quametra.R;

/**
 * @ClassName: MidLineFrameLayout
 * @Description: 带有中间线的FrameLayout
 */
public class MidLineFrameLayout extends FrameLayout {

	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MidLineFrameLayout(Context context) {
		super(context);
		initPaint();
	}

	public MidLineFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MidLineFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		linePaint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.list_divider_height));
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setColor(getResources().getColor(R.color.line_color));
		// ViewGroups skip onDraw by default, and clearing this flag makes onDraw run.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// onDraw runs before the children are drawn, so the line lies beneath them.
		drawMidLine(canvas);
	}

	private void drawMidLine(Canvas canvas) {
		// A height of 101 gives 50.5, truncated to 50.
		int midHeight = (int) (getHeight() * 1f / 2);
		canvas.save();
		canvas.drawLine(0, midHeight, getWidth(), midHeight, linePaint);
		canvas.restore();
	}

}
