/*
 * Abstract base of the guide layout's binding. The constructor keeps the start button and the
 * pager, and the concrete binding's setters store the two bindable variables, the pager adapter
 * and the view model.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quametra.adapter.GuideViewPagerAdapter;
import com.quametra.model.GuideViewModel;

/**
 * Binding of the guide screen: the pager of guide pages and the start button.
 */
public abstract class ActivityGuiderBinding extends ViewDataBinding {
    @NonNull
    public final Button startButton;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    protected GuideViewPagerAdapter pagerAdapter;
    @Bindable
    protected GuideViewModel viewModel;

    protected ActivityGuiderBinding(Object _bindingComponent, View _root, int _localFieldCount, Button startButton,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.viewPager = viewPager;
    }

    public abstract void setPagerAdapter(@Nullable GuideViewPagerAdapter pagerAdapter);

    public abstract void setViewModel(@Nullable GuideViewModel viewModel);
}
