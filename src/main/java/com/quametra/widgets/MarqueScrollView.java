/*
 * Vertical ScrollView that ignores touch input and leaves its motion to a ScrollHandler.
 * startMarquee counts the rows of the LinearLayout inside it. When there are at least two, it
 * records the view height and queues an empty message for the handler one second later.
 */
package com.quametra.widgets;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 带有跑马灯效果的ScrollView
 */
public class MarqueScrollView extends ScrollView {

	static int scrollHeight = 25;

	ScrollHandler handler;

	private static int contentCount = 0;

	private float offset = 0.0f;

	public MarqueScrollView(Context context) {
		this(context, null);
	}

	public MarqueScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
	}

	private void initHandler() {
		handler = new ScrollHandler(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * 开启滚动效果
	 */
	public void startMarquee() {
		// The first child must be a LinearLayout. The count and height are static fields, so all
		// instances share them.
		contentCount = ((LinearLayout) getChildAt(0)).getChildCount();
		if (contentCount >= 2) {
			// Posting defers the work until after layout, when getHeight() is known.
			post(new Runnable() {
				@Override
				public void run() {
					scrollHeight = getHeight();
					handler.sendMessageAtTime(Message.obtain(),SystemClock.uptimeMillis() + 1000);
				}
			});
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false ignores every touch, so the content cannot be dragged.
		return false;
	}

}
