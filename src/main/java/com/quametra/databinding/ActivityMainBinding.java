/*
 * Abstract base of activity_main's binding. It holds only the view model, which the concrete
 * binding's setViewModel stores.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.ActivityMainModel;

/**
 * Binding of activity_main: the view model.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @Bindable
    protected ActivityMainModel viewModel;

    /**
     * No view fields are passed: this binding keeps none of the layout's views.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(ActivityMainModel viewModel);
}
