/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served by any
 * registry): a layout around a scrollable view. Pulling that view down from its top (mode
 * PULL_FROM_START) or up from its end (PULL_FROM_END) far enough shows a progress bar on that side
 * and calls the listener; j() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Pull distance that starts a refresh. */
    private static final int PULL_DP = 60;

    public enum Mode {
        PULL_FROM_START,
        PULL_FROM_END
    }

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mPullEnabled = true;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;
    private g<T> mListener;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = refreshableView;
        // The view shares this layout's attributes; it gets no id of its own, so the two never
        // mix up their saved states.
        mRefreshableView.setId(View.NO_ID);
        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mHeader, barParams);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(barParams));
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(g<T> listener) {
        mListener = listener;
    }

    /** Whether pulling starts a refresh at all. */
    public void setPullToRefreshEnabled(boolean enabled) {
        mPullEnabled = enabled;
    }

    /** Ends a refresh: hides the progress bar. */
    public void j() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPulling = startsPull(ev.getY() - mDownY);
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    mPulling = startsPull(dy);
                }
                if (mPulling) {
                    mRefreshableView.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRefreshableView.setTranslationY(0);
                float pull = mMode == Mode.PULL_FROM_START ? dy : -dy;
                if (mPulling && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && pull >= PULL_DP * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                mPulling = false;
                return true;
            default:
                return true;
        }
    }

    /** Whether a drag of dy pulls the view past its top or end, as the mode allows. */
    private boolean startsPull(float dy) {
        if (!mPullEnabled || mRefreshing) {
            return false;
        }
        if (mMode == Mode.PULL_FROM_START) {
            return dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1);
        }
        return dy < -mTouchSlop && !mRefreshableView.canScrollVertically(1);
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mMode == Mode.PULL_FROM_START) {
            mHeader.setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.a(this);
            }
        } else {
            mFooter.setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.b(this);
            }
        }
    }
}
