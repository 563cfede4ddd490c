/*
 * Declares the typed views of the set-password screen (a password field, a confirm field, a submit
 * button and the included top bar) and the SetPsdModel a concrete subclass binds to them.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.SetPsdModel;

/**
 * The views and the view model of activity_set_psd.
 */
public abstract class ActivitySetPsdBinding extends ViewDataBinding {
    public final EditText passwordEdit;
    public final EditText confirmEdit;
    public final Button submitButton;
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected SetPsdModel vm;

    protected ActivitySetPsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText passwordEdit, EditText confirmEdit, Button submitButton,
            LayoutDefaultTopbarBinding topbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordEdit = passwordEdit;
        this.confirmEdit = confirmEdit;
        this.submitButton = submitButton;
        this.topbar = topbar;
        // As a child, the top bar rebinds through this binding and is refreshed in the parent's
        // pass.
        setContainedBinding(this.topbar);
    }
}
