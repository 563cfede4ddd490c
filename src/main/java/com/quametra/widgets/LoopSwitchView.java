/*
 * Horizontal pager that lays its children side by side and keeps the visible page in the child
 * slot currentScreen. It pages by rotating children: a forward move sends the first child to the
 * end, and a backward move brings the last child to the front, so paging never runs out. A drag
 * changes scrollX directly. On release, the fling speed picks the next, previous or nearest page.
 * snapToScreen then rotates the children and starts the Scroller from a matching offset so the
 * content does not jump, and computeScroll plays the frames.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 实现步骤 1.判断一个方向，上一屏还是下一屏 2.向该方向切换，如上一屏--->将结尾的页面移动至标头 打开滚动模式，执行动作 3.调用结束，回到现在的目标屏
 */
public class LoopSwitchView extends ViewGroup {

	private static final String TAG = LoopSwitchView.class.getSimpleName();
	/**
	 * Child slot that holds the shown page. Nothing shown here changes it, so onMeasure and every
	 * snap bring the scroll back to currentScreen * width.
	 */
	protected int currentScreen = 1;
	/**
	 * 0 while idle, 1 while dragging or when a finger lands during a snap. onInterceptTouchEvent
	 * sets it and release clears it.
	 */
	private int touchState = 0;

	private float maxRotation = 90.0f;// 旋转度数
	/**
	 * Animation milliseconds per pixel of travel: a 600px snap lasts 600 * 0.45 = 270 ms.
	 */
	private float snapDurationFactor = 0.45F; // 动画执行速度
	/**
	 * Cached getWidth(), refreshed by updateScreenWidth before each snap calculation; it is 0
	 * until then.
	 */
	private int screenWidth;// 屏幕宽度
	/**
	 * Starts at currentScreen and counts rotations: +1 forward, -1 backward, never clamped. It is
	 * already updated when onPageIndexChanged runs.
	 */
	protected int logicalScreen = currentScreen;

	/**
	 * X of the previous touch event, used both for the slop test and for per-move scroll deltas.
	 */
	private float lastTouchX;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private Camera camera;
	private Matrix matrix;
	/**
	 * Posted after each snap that moves. It re-enables layout requests once the snap's duration
	 * has passed.
	 */
	Runnable snapEndRunnable = new Runnable() {
		public void run() {
			if (disableRequestLayoutListener != null)
				disableRequestLayoutListener.onDisableRequestLayout(false);
		}
	};

	/**
	 * 视图切换回调
	 */
	protected OnSwitchListener switchListener = null;

	/**
	 * May be null. An animated snap sends it true, and snapEndRunnable sends it false.
	 */
	DisableRequestLayoutListener disableRequestLayoutListener = null;

	public LoopSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		camera = new Camera();
		matrix = new Matrix();
	}

	public LoopSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * override方法
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void addView(View child, LayoutParams params) {
		super.addView(child, params);
	}

	@Override
	protected void attachViewToParent(View child, int index, LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	@Override
	public void computeScroll() {
		// While the Scroller has frames left, apply its position and request another pass, so the
		// loop stops by itself when the snap ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		super.dispatchWindowFocusChanged(hasFocus);
	}

	@Override
	public void dispatchWindowVisibilityChanged(int visibility) {
		super.dispatchWindowVisibilityChanged(visibility);
	}

	/**
	 * 获取当前屏幕
	 * 
	 * @return
	 */
	public View getCurScreen() {
		return getChildAt(currentScreen);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With fewer than two children there is nothing to page, so the base ViewGroup decides.
		boolean bIntercept = true;
		final int count = getChildCount();
		if (count <= 1) {
			bIntercept = super.onInterceptTouchEvent(ev);
		} else {
			int action = ev.getAction();
			// Once a drag is recognised, every later move goes straight to onTouchEvent.
			if (action == MotionEvent.ACTION_MOVE && touchState != 0)
				return true;

			float x = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = x;
				// A finger landing during a running snap takes over at once, without waiting for
				// the slop.
				touchState = scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only sideways travel counts. If the slop were 8px, a 10px horizontal move would
				// start a drag, while a purely vertical move never does.
				int xDiff = (int) Math.abs(lastTouchX - x);
				if (xDiff > touchSlop)
					touchState = 1;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;
			}
			// Events stay with the children unless a drag is under way.
			if (touchState == 0)
				bIntercept = false;
		}
		return bIntercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed left to right from x=0, skipping GONE ones. With equal widths w,
		// child i starts at i * w, which is what the scroll math assumes.
		int width = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View itemView = getChildAt(i);
			if (itemView.getVisibility() != View.GONE) {
				int w = itemView.getMeasuredWidth();
				itemView.layout(width, 0, width + w,
						itemView.getMeasuredHeight());
				width += w;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Each child gets this view's own specs, so with an exact width every page is as wide
			// as the view.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		setMeasuredDimension(width, height);

		// Every measure pass returns the scroll to the current page: width 1000 and currentScreen
		// 1 give scrollX 1000.
		if (childCount > 1)
			scrollTo(currentScreen * width, 0);
		else
			scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are consumed but ignored while a snap animates or when there is at most one
		// page.
		if (!scroller.isFinished()) // 滚动未结束
			return true;
		if (getChildCount() <= 1)
			return true;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		int action = ev.getAction();
		float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "event down!");
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls toward the next page.
			int deltaX = (int) (lastTouchX - x);
			lastTouchX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			final VelocityTracker velTracker = velocityTracker;
			// Velocity is in pixels per second, and 600 px/s is the fling threshold in either
			// direction.
			velTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velTracker.getXVelocity();
			Log.d(TAG, "velocityX:" + velocityX + "; event : up");
			// A positive velocity means the finger moved right, which pages back. The bound checks
			// keep the target inside the child range.
			if (velocityX > 600 && currentScreen > 0) {
				// Fling enough to move left

				Log.d(TAG, "snap left");
				snapToScreen(currentScreen - 1, true);

			} else if (velocityX < -600
					&& currentScreen < getChildCount() - 1) {
				// Fling enough to move right

				Log.d(TAG, "snap right");
				snapToScreen(currentScreen + 1, true);
			} else {
				// A slow release settles on whichever page covers most of the view.
				snapToNearestScreen();
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			touchState = 0;
			break;
		}
		return true;

	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
	}

	/*****
	 * custom method
	 */

	/****
	 * 更新屏幕
	 */
	private void updateScreenWidth() {
		if (screenWidth != getWidth())
			screenWidth = getWidth();
	}

	/**
	 * 回收尾部的元素到头部
	 */
	private void recycleLastToFront() {
		int childCount = getChildCount();
		// The counter and hook are updated before the children move, so the hook sees the new
		// logicalScreen but the old child order.
		logicalScreen--;
		onPageIndexChanged(childCount);
		View itemView = getChildAt(childCount - 1);
		if (itemView != null) {
			removeViewAt(childCount - 1);
			// The old last child becomes index 0, shifting every other child one page right.
			addView(itemView, 0);
		}

	}

	/**
	 * Empty hook for subclasses. It gets the child count on every rotation and when a switch
	 * listener is set.
	 */
	protected void onPageIndexChanged(int childCount) {
	};

	/**
	 * 回收头部到尾部
	 */
	private void recycleFirstToEnd() {
		int count = getChildCount();
		logicalScreen++;
		onPageIndexChanged(count);
		View itemView = getChildAt(0);
		if (itemView != null) {
			removeViewAt(0);
			// After the removal there are count - 1 children, so index count - 1 appends the old
			// first child at the end.
			addView(itemView, count - 1);
		}
	}

	/**
	 * 直接定位屏幕
	 * 
	 * @param position
	 */
	public void setToScreen(int position) {
		position = Math.max(0, Math.min(position, getChildCount() - 1));
		scrollTo(screenWidth * position, 0);
		// The scroll jumps with no animation, and the children rotate one step only, however far
		// away the target is.
		if (position > currentScreen) {
			recycleFirstToEnd();
		} else if (position < currentScreen) {
			recycleLastToFront();
		}
		return;
	}

	/**
	 * 改变滚动 通过修改scrollX的值来进行平滑滚动
	 */
	public void snapToNearestScreen() {
		updateScreenWidth();
		final int scrollX = getScrollX();
		// Rounds scrollX to the nearest page: width 1000 and scrollX 1400 give (1400 + 500) / 1000
		// = 1, and scrollX 1600 gives 2. The width must be nonzero.
		int whichScreen = (scrollX + screenWidth / 2) / screenWidth;
		snapToScreen(whichScreen, true);
	}

	/**
	 * 改变滚动至某个屏幕
	 * 
	 * @param whichScreen
	 */
	public void snapToScreen(int whichScreen, boolean withAnimation) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		updateScreenWidth();
		final int scrollX = getScrollX();
		final int newX = whichScreen * screenWidth;
		if (scrollX != newX) {
			int delta = newX - scrollX;
			int startX = scrollX;
			int duration;
			// Layout requests are switched off for the animation, and snapEndRunnable, posted
			// below with the same duration, switches them back on.
			if (disableRequestLayoutListener != null)
				disableRequestLayoutListener.onDisableRequestLayout(true);
			// When the target equals currentScreen, nothing rotates and the Scroller just runs
			// from scrollX back to the page.
			if (whichScreen > currentScreen) {
				// 递进
				recycleFirstToEnd();
				// Moving the first child to the end shifts the content one page left, so the start
				// is pulled back a page: width 1000, scrollX 1400 and target 2 give startX 400 and
				// delta 600, ending at 1000.
				startX = screenWidth - newX + scrollX;
				delta = newX - scrollX;
			} else if (whichScreen < currentScreen) {
				recycleLastToFront();
				// The backward case mirrors it: scrollX 700 gives startX 1700 and delta -700,
				// ending at 1000, the current slot again.
				startX = screenWidth + scrollX;
				delta = -scrollX;
			}

			Log.d(TAG, "snapToScreen  delta = " + delta + "   width  = "
					+ getWidth() + "  startWidth " + newX + "   scrollX="
					+ scrollX + "  startX = " + startX);
			Log.d(TAG, "snapToScreen after amend delta = " + delta);

			if (withAnimation) {
				duration = (int) (Math.abs(delta) * snapDurationFactor);
			} else {
				duration = 0;
			}

			// The Scroller only supplies positions; computeScroll applies them from the next
			// frame, which invalidate triggers.
			scroller.startScroll(startX, 0, delta, 0, duration);
			invalidate();
			postDelayed(snapEndRunnable, duration);
		} else {
			// If the view already rests on the target with no animation, the children still rotate
			// one step: toward the front for target 0, otherwise toward the end.
			if (!withAnimation) {
				if (whichScreen == 0) {
					recycleLastToFront();
				} else {
					recycleFirstToEnd();
				}
			}
		}

	}

	/**
	 * 转到下一条
	 * 
	 * @param animation
	 */
	public void snapToNext(boolean animation) {
		snapToScreen(currentScreen + 1, animation);
	}

	public void snapToPrevious(boolean animation) {
		snapToScreen(currentScreen - 1, animation);
	}

	public int getCurrentItem() {
		return currentScreen;
	}

	public OnSwitchListener getOnSwitchListener() {
		return switchListener;
	}

	public void setOnSwitchListener(OnSwitchListener switchListener) {
		this.switchListener = switchListener;
		// The hook runs at once with the current child count, not only on the next rotation.
		onPageIndexChanged(getChildCount());
	}

	public DisableRequestLayoutListener getOnDisableRequestLayout() {
		return disableRequestLayoutListener;
	}

	public void setOnDisableRequestLayout(
			DisableRequestLayoutListener onDisableRequestLayoutListener) {
		this.disableRequestLayoutListener = onDisableRequestLayoutListener;
	}

}
