/*
 * Static binding helpers that set up Android views from view-model data. They size RecyclerViews
 * and connect them to BindingRecyclerViewAdapter instances, load remote images through Glide, and
 * install pull-to-refresh header and footer views. They also build a vertical marquee of ad rows
 * whose clicks are tracked and open a web page. Each helper works only on the views and values
 * passed in, and the static text watcher is the only state they share. A list helper that runs its
 * setup always creates a new adapter, so binding again replaces the adapter rather than updating
 * it.
 */
package com.quametra.adapter_model;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.enity.AdInfo;

import aona.architecture.commen.ipin.web.WebLauncher;
import aona.architecture.commen.ipin.widgets.LoadingView;
import aona.architecture.commen.ipin.widgets.SinaRefreshView;
import aona.architecture.commen.ipin.widgets.VerticalMarqueeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quametra.R;
import com.quametra.tracking.PageTracker;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class AdapterBindings {

    /**
     * One instance is shared by every marquee layout, which is why bindAdMarquee removes it before
     * adding it back.
     */
    private static final TextWatcher MARQUEE_TEXT_WATCHER = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Gives the list a fixed height of size times 110 dp (90 + 20) in pixels; for size 3 at
     * density 2.0 that is 3 * 110 * 2 = 660 px. Vertical scrolling is turned off, so rows past
     * that height cannot be reached and unused height stays blank. Size must therefore match
     * items.size().
     */
    public static void bindFixedList(RecyclerView recyclerView, int size, final List<ListItemVM> items, ItemBinding<ListItemVM> itemBinding) {
        final float pxOnePerDp =  recyclerView.getContext().getResources().getDisplayMetrics().density;
        int height = (int)(size * (90 + 20) * pxOnePerDp);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        // 列表随外层滚动，自身不纵向滚动
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BindingRecyclerViewAdapter<ListItemVM> adapter = new BindingRecyclerViewAdapter<>();
        adapter.setItemBinding(itemBinding);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike bindFixedList, this list fills its parent in both directions and keeps normal
     * vertical scrolling; size plays no part in the height.
     */
    public static void bindVerticalList(RecyclerView recyclerView, int size, final List<ListItemMessageVm> items, ItemBinding<ListItemMessageVm> itemBinding) {
        final float pxOnePerDp = recyclerView.getContext().getResources().getDisplayMetrics().density;
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BindingRecyclerViewAdapter<ListItemMessageVm> adapter = new BindingRecyclerViewAdapter<>();
        adapter.setItemBinding(itemBinding);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not share scroll gestures with an enclosing
        // scrolling parent. With fixed size set, RecyclerView does not re-measure itself when
        // items change.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * A null or empty url does nothing and leaves the current image. A url containing ".gif"
     * anywhere, even in its query string, loads as an animated GIF, and any other url loads as a
     * plain drawable. Both paths cross-fade over 500 ms and skip the disk cache, so an image not
     * held in memory is fetched again.
     */
    public static void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            DrawableTransitionOptions transition = new DrawableTransitionOptions().crossFade(500);
            if (url.contains(".gif")) {
                Glide.with(view.getContext())
                        .asGif()
                        .load(url)
                        .apply(new RequestOptions().fallback(5).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .transition(transition)
                        .into(view);
            } else {
                Glide.with(view.getContext())
                        .asDrawable()
                        .load(url)
                        .apply(new RequestOptions().fallback(5).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .transition(transition)
                        .into(view);
            }
        }
    }

    /**
     * Installs a new pull-down header on each call. A non-zero swipeEnabled turns load-more off
     * and adds no footer. Zero adds a loading footer but leaves the load-more flag as the layout
     * already had it, which is where setupRefreshWithLoadMore differs.
     */
    public static void setupRefresh(TwinklingRefreshLayout refreshLayout, int swipeEnabled) {
        SinaRefreshView headerView2 = new SinaRefreshView(refreshLayout.getContext());
        headerView2.setArrowResource(R.drawable.loading_gif);
        headerView2.setPullOffsets(0, 0, 0);
        // ARGB value for a fully opaque grey.
        headerView2.setTextColor(0xff9d9d9d);
        if (swipeEnabled != 0) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            LoadingView footerView2 = new LoadingView(refreshLayout.getContext());
            footerView2.setArrowResource(R.drawable.loading_gif);
            refreshLayout.setBottomView(footerView2);
        }
        refreshLayout.setHeaderView(headerView2);
    }

    /**
     * Same as setupRefresh, except that a zero swipeEnabled also switches load-more on explicitly.
     */
    public static void setupRefreshWithLoadMore(TwinklingRefreshLayout refreshLayout, int swipeEnabled) {
        SinaRefreshView headerView2 = new SinaRefreshView(refreshLayout.getContext());
        headerView2.setArrowResource(R.drawable.loading_gif);
        headerView2.setPullOffsets(0, 0, 0);
        headerView2.setTextColor(0xff9d9d9d);
        if (swipeEnabled != 0) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            LoadingView footerView2 = new LoadingView(refreshLayout.getContext());
            footerView2.setArrowResource(R.drawable.loading_gif);
            refreshLayout.setBottomView(footerView2);
        }

        refreshLayout.setHeaderView(headerView2);
    }

    /**
     * Sizes the list as one horizontal strip of size cells, each 130 dp wide, at 150 dp tall. For
     * size 4 at density 3.0 that is 4 * 130 * 3 = 1560 px by 450 px. A size of 0 leaves the
     * RecyclerView with no new layout params, layout manager or adapter.
     */
    public static void bindSchoolGrid(RecyclerView recyclerView, int size, final List<GrideSchoolViewModel> items, ItemBinding<GrideSchoolViewModel> itemBinding) {
        if (size != 0) {
            final float pxOnePerDp = recyclerView.getContext().getResources().getDisplayMetrics().density;
            int width = (int)(size * (130) * pxOnePerDp);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(150 * pxOnePerDp)));
            // With vertical scrolling off, this list takes no vertical drags; horizontal scrolling
            // stays on.
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            BindingRecyclerViewAdapter<GrideSchoolViewModel> adapter = new BindingRecyclerViewAdapter<>();
            adapter.setItemBinding(itemBinding);
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Same sizing and wiring as bindSchoolGrid, for the GrideSchoolHeighViewModel item type.
     */
    public static void bindTallSchoolGrid(RecyclerView recyclerView, int size, final List<GrideSchoolHeighViewModel> items, ItemBinding<GrideSchoolHeighViewModel> itemBinding) {
        if (size != 0) {
            final float pxOnePerDp = recyclerView.getContext().getResources().getDisplayMetrics().density;
            int width = (int)(size * (130) * pxOnePerDp);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(150 * pxOnePerDp)));
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            BindingRecyclerViewAdapter<GrideSchoolHeighViewModel> adapter = new BindingRecyclerViewAdapter<>();
            adapter.setItemBinding(itemBinding);
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A null list leaves the marquee as it is. Otherwise old children are cleared and one row is
     * inflated per AdInfo in list order. An empty list clears the children, but setViewList is not
     * called.
     */
    public static void bindAdMarquee(VerticalMarqueeLayout layout, final List<AdInfo> items) {
        if (items != null) {
            layout.removeAllViewsInLayout();
            // Removing before adding keeps a single registration of the shared watcher when the
            // same layout is bound again.
            layout.textView.removeTextChangedListener(MARQUEE_TEXT_WATCHER);
            layout.textView.addTextChangedListener(MARQUEE_TEXT_WATCHER);
            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            List<View> views = new ArrayList<>();
            for (AdInfo info : items) {
                views.add(createMarqueeItem(inflater, layout, info.getTitle(), info.getSkip_url(), info.getId()));
            }
            if (views.size() > 0) {
                layout.setViewList(views);
            }
        }
    }

    /**
     * Inflates with attachToRoot false, so the view gets the marquee's layout params without
     * becoming its child; the caller passes it on through setViewList. A null inflater falls back
     * to one built from the layout's context.
     */
    private static View createMarqueeItem(LayoutInflater inflater, VerticalMarqueeLayout layout, String desc, String url, int id) {
        View view;
        if (inflater == null) {
            view = LayoutInflater.from(layout.getContext()).inflate(R.layout.marquee_item, layout, false);
        } else {
            view = inflater.inflate(R.layout.marquee_item, layout, false);
        }
        TextView descText = view.findViewById(R.id.marquee_desc);
        descText.setText(desc);
        descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An id of 0 skips the tracking event, but the captured url is still opened.
                if (id != 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_id", "" + id);
                    PageTracker.trackEvent("WMZY-APP-10208", params, "click", PageTracker.currentPagePath);
                }
                WebLauncher.openWebPage(layout.getContext(), url, "", false);
            }
        });
        return view;
    }

    /**
     * When needChang is false the typeface stays as it is. When true, the font is read from the
     * app assets on each call, and createFromAsset throws if the file is missing.
     */
    public static void setCustomFont(TextView mTextView, boolean needChang) {
        if (needChang) {
            Typeface typeFace = Typeface.createFromAsset(mTextView.getContext().getAssets(), "DIN Condensed Bold.ttf");
            mTextView.setTypeface(typeFace);}
    }

    /**
     * Works like loadImage without the GIF branch: corners are rounded with a 20 px radius and
     * holder shows while loading. A null or empty url leaves the view unchanged, so holder is not
     * applied either.
     */
    public static void loadRoundImage(ImageView view, String url, int holder) {
        if (!TextUtils.isEmpty(url)) {
            DrawableTransitionOptions transition = new DrawableTransitionOptions().crossFade(500);
            Glide.with(view.getContext())
                    .asDrawable()
                    .load(url)
                    .apply(new RequestOptions().transform(new RoundedCorners(20)).placeholder(holder).fallback(50).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(transition)
                    .into(view);
        }
    }

    public static void setCurrentPage(ViewPager pager, int current) {
        pager.setCurrentItem(current);
    }

    /**
     * Sets how many pages the indicator displays.
     */
    public static void setPageCount(PageIndicatorView indicator, int pageCount) {
        indicator.setCount(pageCount);
    }

}
