/*
 * Abstract base that exposes the included top-bar binding and holds the bindable view model field,
 * which the generated subclass sets and reads when it rebinds.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.ActivityMessageKindModel;
import com.quametra.module_login.databinding.LayoutDefaultTopbarBinding;

/**
 * Binding for the message centre: the included top bar and the two message kinds.
 */
public abstract class ActivityMessageKindBinding extends ViewDataBinding {
    @NonNull
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected ActivityMessageKindModel viewModel;

    protected ActivityMessageKindBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutDefaultTopbarBinding topbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topbar = topbar;
        // Makes this binding the container of the top bar, so the included layout is handled as
        // part of this one.
        setContainedBinding(this.topbar);
    }
}
