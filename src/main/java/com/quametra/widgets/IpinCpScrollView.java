/*
 * A ScrollView that can switch off touch scrolling, can stop the page from scrolling above a set
 * offset, and never auto-scrolls to bring a child on screen. startY tracks the last scroll top.
 * setScrollY records a target and posts a ScrollRunnable to run 5 ms later instead of scrolling at
 * once, and ignoreScroll marks that the next scroll change landing on that target came from the
 * request.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class IpinCpScrollView extends ScrollView {
	
    private int startY;
    private int moveDistance;
    private boolean canScroll = true;
    private boolean lockPage = false;
    ScrollRunnable scrollRunnable;
    boolean ignoreScroll = false;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread whichever thread
     * calls setScrollY.
     */
    Handler handler = new Handler(Looper.getMainLooper());
	
	public IpinCpScrollView(Context context) {
		super(context);
	}
	
	public IpinCpScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops the view from jumping to a focused or requested child rectangle.
        return 0;
    }
	
	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// When a requested scroll lands exactly on the recorded target, the flag is cleared and
		// the lock check is skipped for that one change.
		if(ignoreScroll && startY == t)
			ignoreScroll = false;
		else {
			startY = t;
	        // Example: with the lock on and moveDistance 300, a scroll to t = 120 is pushed back
	        // to 300. That scrollTo re-enters this method with t = 300, which passes the check.
	        if(lockPage && t<moveDistance) {
				scrollTo(0, moveDistance);
			}
		}
	}
	
	/**设置是否可以滚动页面**/
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When canScroll is false, touches are neither intercepted nor handled here, so they are
		// left to child views or parents.
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getMoveDistance() {
		return moveDistance;
	}

	public void setMoveDistance(int moveDistance) {
		this.moveDistance = moveDistance;
	}

	/**锁定页面不能向下滚动**/
	public void setLockPage(boolean lockPage) {
		this.lockPage = lockPage;
	}
	
	@Override
    public void setScrollY(int value) {
		// super.setScrollY is not called, so nothing here moves the view immediately; the move is
		// left to ScrollRunnable.
		startY = value;
		ignoreScroll = true;
		scrollRunnable = new ScrollRunnable(this, value);
		handler.postDelayed(scrollRunnable, 5L);
    }
	
}
