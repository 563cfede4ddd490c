package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.ShowNewListModule;
import com.quametra.module_login.databinding.LayoutDefaultTopbarBinding;

/**
 * Binding for the article list: the included top bar, the refreshable list, the empty text
 * and the end-of-list text.
 */
public abstract class ListShowTotalBinding extends ViewDataBinding {
    @NonNull
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected ShowNewListModule viewModel;

    protected ListShowTotalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutDefaultTopbarBinding topbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topbar = topbar;
        setContainedBinding(this.topbar);
    }
}
