/*
 * Builds a home-screen banner: a ViewPager filled from HomeBannerAdapter, with a row of indicator
 * dots laid over its bottom edge. init creates and sizes the pager, then initPoints makes one dot
 * per adapter page, and the view listens to its own pager so onPageSelected can move the
 * highlight. The dot list and currentIndex are shared state that must match the adapter's page
 * count, because onPageSelected indexes pointViews by page position.
 */
package com.quametra.module.home_v6.viewpager;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quametra.MainActivity;
import com.quametra.R;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener{
    private FragmentManager fragmentManager;
    private HomeBannerAdapter adapter;
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    /**
     * Holds one dot per adapter page, in page order, so index i belongs to page i.
     */
    private List<ImageView> pointViews = new ArrayList<>();
    /**
     * Page whose dot is currently highlighted; it starts at 0 to match the first dot, which is
     * drawn highlighted.
     */
    private int currentIndex = 0;

    public HomeViewPager(Context context) {
        super(context);
        init(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        // The context must be a MainActivity, because its support fragment manager is handed to
        // the adapter; any other context fails the cast.
        fragmentManager = ((MainActivity)context).getSupportFragmentManager();
        // The pager is two grid items tall plus one margin_8 gap: if each item were 100 px and the
        // margin 8 px, the pager would be 208 px.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.home_v6_grid_item_height) * 2
                    + context.getResources().getDimensionPixelOffset(R.dimen.margin_8);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.home_viewpager);
        adapter = new HomeBannerAdapter(fragmentManager, context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, params);

        // page indicator dots, centered at the bottom
        pointLayout = new LinearLayout(context);
        pointLayout.setId(R.id.home_linear_point);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointLayout, params);
        // This runs only after the adapter is set, because the number of dots comes from
        // adapter.getCount().
        initPoints(context);
    }

    private void initPoints(Context context) {
        // Clearing both the layout and the list keeps them the same size if the dots are rebuilt.
        pointLayout.removeAllViews();
        pointViews.clear();
        int count = adapter.getCount();
        for(int i=0;i< count; i++) {
            int size = context.getResources().getDimensionPixelOffset(R.dimen.margin_7);
            ImageView pointImg = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.margin_6),
                    0,
                    context.getResources().getDimensionPixelOffset(R.dimen.margin_6),
                    0);
            pointImg.setLayoutParams(params);

            if (i==0) {
                pointImg.setBackgroundResource(R.drawable.oval_primary);
            } else {
                pointImg.setBackgroundResource(R.drawable.oval_gray);
            }
            pointViews.add(pointImg);
            pointLayout.addView(pointImg);
        }
        // A single page needs no indicator. INVISIBLE rather than GONE keeps the row's space in
        // the layout, and with zero pages the empty row stays visible.
        if (count == 1) {
            pointLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is greyed before the new one is highlighted, so if the same page is selected
        // again its dot still ends up highlighted.
        pointViews.get(currentIndex).setBackgroundResource(R.drawable.oval_gray);
        pointViews.get(position).setBackgroundResource(R.drawable.oval_primary);
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
