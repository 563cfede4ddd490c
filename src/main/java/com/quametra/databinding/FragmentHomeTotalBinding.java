/*
 * Keeps references to the home tab's views, to five nested bindings for included sections, and to
 * the FragmentTabHomeModel field. The constructor stores each argument and registers each nested
 * binding with setContainedBinding right after assigning it. No setter or binding logic is
 * declared here, so the model field and the sections' own models are handled elsewhere.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quametra.adapter_model.image.RoundImageView;
import com.quametra.fragment.homemodel.FragmentTabHomeModel;
import com.rd.PageIndicatorView;

/**
 * Binding of fragment_home_total: the home tab's views, its five included sections and the model.
 */
public abstract class FragmentHomeTotalBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ad1Layout;
    @NonNull
    public final GridView ad2Grid;
    @NonNull
    public final HorizontalScrollView horizontalScroll;
    @NonNull
    public final ViewPager bannerPager;
    @NonNull
    public final RelativeLayout bannerLayout;
    /**
     * Each included section has its own binding object and its own model setter, and nothing in
     * this class calls those setters.
     */
    @NonNull
    public final FragmentHomeTotalSchoolBinding schoolBinding;
    @NonNull
    public final FragmentHomeHeighSchoolBinding heighSchoolBinding;
    @NonNull
    public final CustomToolBarBinding toolBarBinding;
    @NonNull
    public final HomeFragmentNceeListBinding nceeListBinding;
    @NonNull
    public final RoundImageView topAdView;
    @NonNull
    public final RoundImageView bottomAdView;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View adSpacer;
    @NonNull
    public final FragmentHomeTotalMarqueeBinding marqueeBinding;
    @NonNull
    public final GridView gridView;
    @NonNull
    public final RelativeLayout moduleLayout;
    @NonNull
    public final PageIndicatorView pageIndicator;
    @NonNull
    public final ScrollView homeScrollView;
    @NonNull
    public final TwinklingRefreshLayout stageRefreshLayout;
    @Bindable
    protected FragmentTabHomeModel mModel;

    protected FragmentHomeTotalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout ad1Layout, GridView ad2Grid, HorizontalScrollView horizontalScroll, ViewPager bannerPager
        , RelativeLayout bannerLayout, FragmentHomeTotalSchoolBinding schoolBinding
        , FragmentHomeHeighSchoolBinding heighSchoolBinding, CustomToolBarBinding toolBarBinding
        , HomeFragmentNceeListBinding nceeListBinding, RoundImageView topAdView, RoundImageView bottomAdView
        , View adSpacer, FragmentHomeTotalMarqueeBinding marqueeBinding, GridView gridView
        , RelativeLayout moduleLayout, PageIndicatorView pageIndicator, ScrollView homeScrollView
        , TwinklingRefreshLayout stageRefreshLayout) {
        // _localFieldCount sizes the parent's table of observable slots that a subclass can
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.ad1Layout = ad1Layout;
        this.ad2Grid = ad2Grid;
        this.horizontalScroll = horizontalScroll;
        this.bannerPager = bannerPager;
        this.bannerLayout = bannerLayout;
        this.schoolBinding = schoolBinding;
        // setContainedBinding records this binding as the container of the nested one. Each of the
        // five included bindings gets this call right after its field is assigned, because the
        // call is given the field.
        setContainedBinding(this.schoolBinding);
        this.heighSchoolBinding = heighSchoolBinding;
        setContainedBinding(this.heighSchoolBinding);
        this.toolBarBinding = toolBarBinding;
        setContainedBinding(this.toolBarBinding);
        this.nceeListBinding = nceeListBinding;
        setContainedBinding(this.nceeListBinding);
        this.topAdView = topAdView;
        this.bottomAdView = bottomAdView;
        this.adSpacer = adSpacer;
        this.marqueeBinding = marqueeBinding;
        setContainedBinding(this.marqueeBinding);
        this.gridView = gridView;
        this.moduleLayout = moduleLayout;
        this.pageIndicator = pageIndicator;
        this.homeScrollView = homeScrollView;
        this.stageRefreshLayout = stageRefreshLayout;
    }
}
