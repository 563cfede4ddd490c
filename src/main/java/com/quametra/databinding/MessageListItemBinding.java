/*
 * Abstract base for one message row binding. It holds the bindable ListItemMessageVm that the
 * concrete subclass reads when it binds the row's views.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.ListItemMessageVm;

/**
 * Binding for one message row.
 */
public abstract class MessageListItemBinding extends ViewDataBinding {
    @Bindable
    protected ListItemMessageVm viewModel;

    protected MessageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
