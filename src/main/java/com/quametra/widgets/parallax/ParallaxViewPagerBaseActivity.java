/*
 * Base for screens where a ViewPager of scrollable pages drives a parallax header. Subclasses
 * supply the pages, the data and the header update. onParallaxScroll passes a page's scroll offset
 * to updateParallax only when that page is the one being shown.
 */
package com.quametra.widgets.parallax;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ScrollView;

import com.quametra.BaseActivity;

public abstract class ParallaxViewPagerBaseActivity extends BaseActivity implements ParallaxScrollListener {
    public static final String TAG = ParallaxViewPagerBaseActivity.class.getSimpleName();
    public ViewPager viewPager;
    protected ParallaxSettings parallaxSettings;
    protected int scrollOffset;
    protected int scrollStart;
    protected int scrollRange;
    protected int scrollEnd;
    protected View headerView;

    protected abstract void initPages();

    protected abstract void initData();

    protected abstract void updateParallax(int scrollY);

    /**
     * Reads viewPager, parallaxSettings and headerView at call time, so subclasses must assign
     * them first.
     */
    protected ParallaxHelper createParallaxHelper() {
        return new ParallaxHelper(viewPager, parallaxSettings, headerView);
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {

    }


    /**
     * position says which page's ScrollView scrolled. Example: with page 1 showing, a scroll
     * reported for position 0 is dropped.
     */
    @Override
    public void onParallaxScroll(ScrollView view, int l, int t, int oldl, int oldt, int position) {
        int viewIndex = viewPager.getCurrentItem();
        int scrollY = view.getScrollY();
        if (viewIndex == position) {
            updateParallax(scrollY);
        }
    }
}
