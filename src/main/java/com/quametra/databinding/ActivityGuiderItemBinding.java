/*
 * Abstract base of one guide page's binding: it holds the page's view model, which the concrete
 * binding's setViewModel stores and binds.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.GuideItemViewModel;

/**
 * Binding of one guide page: its image.
 */
public abstract class ActivityGuiderItemBinding extends ViewDataBinding {
    @Bindable
    protected GuideItemViewModel viewModel;

    /**
     * The root view is the page's only bound view, so no view fields are passed.
     */
    protected ActivityGuiderItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable GuideItemViewModel viewModel);
}
