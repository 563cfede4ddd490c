/*
 * Abstract binding for the marquee layout included by FragmentHomeTotalBindingImpl. Its
 * constructor fixes the marquee layout, a ConstraintLayout and two TextViews as final fields, and
 * mModel holds the FragmentTabHomeMarqueeModel. A subclass implements setModel, which the parent
 * calls with the value of its model's marqueeObservable.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import aona.architecture.commen.ipin.widgets.VerticalMarqueeLayout;

import com.quametra.fragment.homemodel.FragmentTabHomeMarqueeModel;

public abstract class FragmentHomeTotalMarqueeBinding extends ViewDataBinding {

    @NonNull
    public final VerticalMarqueeLayout marqueeLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Bindable
    protected FragmentTabHomeMarqueeModel mModel;

    protected FragmentHomeTotalMarqueeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VerticalMarqueeLayout marqueeLayout, ConstraintLayout container, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marqueeLayout = marqueeLayout;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Receives null from the parent whenever the parent's model or its marqueeObservable is null.
     */
    public abstract void setModel(@Nullable FragmentTabHomeMarqueeModel Model);
}
