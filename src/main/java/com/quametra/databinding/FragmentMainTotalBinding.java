/*
 * Base type holding only the bindable FragmentTabMainModel reference, with an abstract setter. It
 * keeps no view references.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.FragmentTabMainModel;

/**
 * Binding of fragment_main_total: the view model (variable id 6).
 */
public abstract class FragmentMainTotalBinding extends ViewDataBinding {
    @Bindable
    protected FragmentTabMainModel viewModel;

    /**
     * No views are passed in, so the parent receives only the root and the slot count.
     */
    protected FragmentMainTotalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(FragmentTabMainModel viewModel);
}
