/*
 * Base type holding only the bindable FragmentTabZhuanjiaModel reference, with an abstract setter.
 * It keeps no view references.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.FragmentTabZhuanjiaModel;

/**
 * Binding of fragment_zhuanjia_total: the view model (variable id 6).
 */
public abstract class FragmentZhuanjiaTotalBinding extends ViewDataBinding {
    @Bindable
    protected FragmentTabZhuanjiaModel viewModel;

    protected FragmentZhuanjiaTotalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // Receives no views, so only the root and the slot count reach the parent constructor.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(FragmentTabZhuanjiaModel viewModel);
}
