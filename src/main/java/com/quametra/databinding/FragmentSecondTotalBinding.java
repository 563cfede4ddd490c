/*
 * Base type holding only the bindable FragmentTabSecondModel reference, with an abstract setter.
 * It keeps no view references.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.FragmentTabSecondModel;

/**
 * Binding of fragment_second_total: the view model (variable id 6).
 */
public abstract class FragmentSecondTotalBinding extends ViewDataBinding {
    @Bindable
    protected FragmentTabSecondModel viewModel;

    protected FragmentSecondTotalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // Only the root and the slot count reach the parent, because the layout supplies no views
        // to keep.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(FragmentTabSecondModel viewModel);
}
