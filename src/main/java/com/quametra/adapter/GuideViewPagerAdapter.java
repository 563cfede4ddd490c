package com.quametra.adapter;

import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;

/**
 * Pager adapter of the guide pages, each bound from its item view model.
 */
public class GuideViewPagerAdapter<T> extends BindingViewPagerAdapter<T> {
}
