/*
 * Adds a pull-to-stretch header to a scroll view. On the first layout it finds the header as the
 * first child of the ScrollView's first child, records its measured height and listens to the
 * ScrollView's touches. Dragging down while the scroll view is at the top grows the header, and
 * lifting or cancelling restores the recorded height.
 */
package com.quametra.module.home_v5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ScrollViewLinearLayout extends LinearLayout implements
		View.OnTouchListener {

	
	private float downY;
	private float moveY;
	private  int overScrollLimit = 60;
	int contentHeight;
	RelativeLayout headerLayout;
	private Scroller scroller;
	private boolean firstLayout = true;
	private ScrollView scrollView;

	
	public ScrollViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setLongClickable(true);
		scroller = new Scroller(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		super.onLayout(changed, l, t, r, b);
        if (changed)
        {
        	// Runs once, so the base height is captured before any stretching changes it. The
        	// layout must hold a ScrollView whose first child is a LinearLayout that starts with a
        	// RelativeLayout, or the casts fail.
        	if (firstLayout)
        	{
        	
        		scrollView = ((ScrollView)this.getChildAt(0));
        	LinearLayout childLayout;
        	childLayout = (LinearLayout)scrollView.getChildAt(0);
        	headerLayout = (RelativeLayout)childLayout.getChildAt(0);
        	contentHeight = headerLayout.getMeasuredHeight();

        		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        		scrollView.setOnTouchListener(this);
            	firstLayout = false;
        	}
           
        }

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
         
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
            moveY = event.getY();
            // stretch the header by half the drag distance when pulled down at the top
            if (moveY - downY > 0 && v.getScrollY()== 0)
            {    
      
            	setHeaderHeight((int)((moveY - downY)/ 2));
            	System.out.println("topMargin="+(int)((moveY - downY)/ 2));
            }
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setHeaderHeight(0);
			break;
		default:
			break;
		}
		// Returning false lets the ScrollView keep handling the touch and scroll normally.
		return false;
	}
	
	/**
	 * height is extra pixels on top of the recorded base height, so 0 restores the original size.
	 * This needs onLayout to have run first, because that is where headerLayout is set.
	 */
	public void setHeaderHeight(int height)
	{
		LinearLayout.LayoutParams params;
		int heights = contentHeight+height;
		params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		params.height = heights;
		headerLayout.setLayoutParams(params);
		headerLayout.invalidate();
	}
}
