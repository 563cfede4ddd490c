/*
 * Home-screen banner: an AutoSwitchView carousel with a PageIndicator laid over its bottom edge.
 * The constructor builds both, links carousel switches to the indicator, and starts a
 * BannerPresenter load backed by the HomeManager singleton. When loading finishes, onBannerLoaded
 * fills or refreshes the adapter and resets the dot count, and a retry from the carousel asks the
 * presenter to reload.
 */
package com.quametra.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quametra.widgets.AutoSwitchView;
import com.quametra.widgets.OnRetryListener;
import com.pelnenex.lib.util.app.AppInfo;

/**
 * 首页 Banner
 */
public class HomeBannerView extends RelativeLayout implements OnBannerLoadListener, OnRetryListener {
    private AutoSwitchView autoSwitchView = null;
    private PageIndicator pageIndicator = null;
    private BannerAdapter adapter = null;
    BannerPresenter presenter;
    OnRecommendItemClickListener recommondItemClickListener = null;

    public HomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        autoSwitchView = new AutoSwitchView(getContext());
        autoSwitchView.setOnRetryListener(this);
        int bannerHeight = getBannerHeight();
        addView(autoSwitchView, new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));

        pageIndicator = new PageIndicator(getContext());
        // The indicator is one sixth of the banner height and aligned to the parent bottom, so it
        // sits over the carousel; a 1080 px wide screen gives a 405 px banner and a 67 px
        // indicator strip.
        int indicatorHeight = (int) (bannerHeight / 6.0f);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(pageIndicator, lp);

        // The indicator receives the carousel's onSwitch calls, which move its highlighted dot.
        autoSwitchView.setOnSwitchListener(pageIndicator);

        presenter = new BannerPresenter(HomeManager.getInstance());
        presenter.setListener(this);
        // Loading starts inside the constructor, so the listener has to be set before load is
        // called.
        presenter.load();
    }

    public void setOnRecommondItemClickListener(OnRecommendItemClickListener listener) {
        this.recommondItemClickListener = listener;
        if (autoSwitchView != null) {
            autoSwitchView.setOnItemClickListener(new BannerItemClickListener(this));
        }
    }


    private int getBannerHeight() {
        // Height is three eighths of the screen width, an 8:3 aspect ratio; 1080 × 3 / 8 = 405.
        return (int) (AppInfo.screenWidth * 1.0f * 3.0f / 8.0f);
    }

    /**
     * 刷新Banner
     */
    private void refreshBanner() {
        // The adapter is created only on the first load and reads from the presenter; later loads
        // only notify it. In both branches the indicator count is reset from adapter.getCount().
        if (adapter == null) {

            adapter = new BannerAdapter(getContext(), presenter);

            autoSwitchView.setAdapter(adapter);
            pageIndicator.setCount(adapter.getCount());
        } else {
            adapter.notifyDataSetChanged();
            pageIndicator.setCount(adapter.getCount());
        }
    }

    @Override
    public void onBannerLoaded(boolean hasAdvance) {
        refreshBanner();
    }

    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            presenter.reload();
        }
    }
}
