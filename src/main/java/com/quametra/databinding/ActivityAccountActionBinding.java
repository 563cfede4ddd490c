/*
 * Abstract binding for an account action screen. It exposes the included top bar binding, a title
 * text view and two buttons as final fields, plus a bindable AccountManageModule. The constructor
 * registers the top bar as a contained binding so that it is tracked together with this one. The
 * Impl subclass supplies the views and fills them from the module.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.model.AccountManageModule;
import com.quametra.module_login.databinding.LayoutDefaultTopbarBinding;

public abstract class ActivityAccountActionBinding extends ViewDataBinding {
    @NonNull
    public final LayoutDefaultTopbarBinding topbar;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Button secondaryButton;
    @Bindable
    protected AccountManageModule accountModule;

    protected ActivityAccountActionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutDefaultTopbarBinding topbar, Button primaryButton, TextView titleView, Button secondaryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topbar = topbar;
        setContainedBinding(this.topbar);
        this.primaryButton = primaryButton;
        this.titleView = titleView;
        this.secondaryButton = secondaryButton;
    }

}
