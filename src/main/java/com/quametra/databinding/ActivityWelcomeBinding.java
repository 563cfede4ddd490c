/*
 * Declares the binding type for the welcome screen layout: it holds one bindable WelcomeViewModel
 * and leaves storing and applying it to the implementing class.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.welcome.model.WelcomeViewModel;

/**
 * Binding of activity_welcome: the view model.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    @Bindable
    protected WelcomeViewModel viewModel;

    /**
     * The local field count sets how many observables a subclass may register for change tracking.
     */
    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(WelcomeViewModel viewModel);
}
