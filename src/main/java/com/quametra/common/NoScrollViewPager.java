/*
 * ViewPager whose swiping can be switched off with setNoScroll. When the flag is set, both touch
 * handling and interception return false, so drags neither move pages nor are taken from the child
 * views; setCurrentItem still changes pages programmatically.
 */
package com.quametra.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止左右滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll = false;
    public NoScrollViewPager(Context context) {

        super(context);

    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    /*
    * 禁止ViewPager的滑动事件
    * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the event as unhandled, so it goes back up to the parent.
        if (noScroll)
            return false ;
        else
            return super.onTouchEvent(event);
    }
    /**
     * 禁止ViewPager拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting keeps touches flowing to the child views of the current page.
        if (noScroll)
            return false ;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
