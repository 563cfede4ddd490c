/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry):
 * a layout that holds its content view, a header shown while refreshing and a footer shown while
 * loading more. Pulling the content (or the list it holds) down from its top, or up from its end,
 * far enough starts a refresh or a load-more and tells the listener; f() and e() end them.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    /** Pull distance that starts a refresh or a load-more when the header or footer has no height. */
    private static final int MIN_PULL_DP = 60;

    private final int mTouchSlop;
    private View mHeaderView;
    private View mBottomView;
    private g mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    /** 1 while the content is pulled down, -1 while it is pulled up, 0 otherwise. */
    private int mPullDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(g listener) {
        mListener = listener;
    }

    /** Puts the header above the content; it stays hidden until the content is pulled down. */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            headerView.setVisibility(mRefreshing ? VISIBLE : INVISIBLE);
            addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /** Puts the footer below the content; it stays hidden until the content is pulled up. */
    public void setBottomView(View bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView);
        }
        mBottomView = bottomView;
        if (bottomView != null) {
            bottomView.setVisibility(mLoading ? VISIBLE : INVISIBLE);
            addView(bottomView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    /** This layout has no refresh on a fling past the top, so there is nothing to show or hide. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    /** Ends a refresh: hides the header and puts the content back. */
    public void f() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(INVISIBLE);
        }
        resetContent();
    }

    /** Ends a load-more: hides the footer and puts the content back. */
    public void e() {
        mLoading = false;
        if (mBottomView != null) {
            mBottomView.setVisibility(INVISIBLE);
        }
        resetContent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPullDirection = pullDirection(ev.getY() - mDownY);
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) {
                    mPullDirection = pullDirection(dy);
                }
                if (mPullDirection != 0 && content != null) {
                    View shown = mPullDirection > 0 ? mHeaderView : mBottomView;
                    if (shown != null) {
                        shown.setVisibility(VISIBLE);
                    }
                    content.setTranslationY(mPullDirection > 0 ? Math.max(0, dy) : Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && direction > 0 && dy >= pullThreshold(mHeaderView)) {
                    startRefresh(content);
                } else if (released && direction < 0 && -dy >= pullThreshold(mBottomView)) {
                    startLoadMore(content);
                } else {
                    if (!mRefreshing && mHeaderView != null) {
                        mHeaderView.setVisibility(INVISIBLE);
                    }
                    if (!mLoading && mBottomView != null) {
                        mBottomView.setVisibility(INVISIBLE);
                    }
                    resetContent();
                }
                return true;
            default:
                return true;
        }
    }

    /** 1 for a pull down from the top, -1 for a pull up from the end, 0 when dy starts neither. */
    private int pullDirection(float dy) {
        View content = getContentView();
        if (content == null || mRefreshing || mLoading) {
            return 0;
        }
        if (dy > mTouchSlop && !canScroll(content, -1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !canScroll(content, 1)) {
            return -1;
        }
        return 0;
    }

    /** Whether the content, or a view it holds directly (its list), can still scroll that way. */
    private static boolean canScroll(View content, int direction) {
        if (content.canScrollVertically(direction)) {
            return true;
        }
        for (int i = 0; content instanceof ViewGroup && i < ((ViewGroup) content).getChildCount(); i++) {
            if (((ViewGroup) content).getChildAt(i).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void startRefresh(View content) {
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        if (content != null) {
            content.setTranslationY(mHeaderView != null ? mHeaderView.getHeight() : 0);
        }
        if (mListener != null) {
            mListener.a(this);
        }
    }

    private void startLoadMore(View content) {
        mLoading = true;
        if (mBottomView != null) {
            mBottomView.setVisibility(VISIBLE);
        }
        if (content != null) {
            content.setTranslationY(mBottomView != null ? -mBottomView.getHeight() : 0);
        }
        if (mListener != null) {
            mListener.b(this);
        }
    }

    private int pullThreshold(View shown) {
        if (shown != null && shown.getHeight() > 0) {
            return shown.getHeight();
        }
        return (int) (MIN_PULL_DP * getResources().getDisplayMetrics().density);
    }

    private void resetContent() {
        View content = getContentView();
        if (content != null && !mRefreshing && !mLoading) {
            content.setTranslationY(0);
        }
    }

    /** The first child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mBottomView) {
                return child;
            }
        }
        return null;
    }
}
