/*
 * Declares the views of the account login screen (phone and password inputs, the login button, the
 * forgot-password text and the included top bar binding), plus the bindable view model that the
 * subclass sets and observes.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.AccountViewModel;

/**
 * The views and the view model of activity_login_account.
 */
public abstract class ActivityLoginAccountBinding extends ViewDataBinding {
    public final EditText phoneEdit;
    public final EditText passwordEdit;
    public final Button loginButton;
    public final TextView forgetText;
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected AccountViewModel vm;

    protected ActivityLoginAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText phoneEdit, EditText passwordEdit, Button loginButton, TextView forgetText,
            LayoutDefaultTopbarBinding topbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEdit = phoneEdit;
        this.passwordEdit = passwordEdit;
        this.loginButton = loginButton;
        this.forgetText = forgetText;
        this.topbar = topbar;
        // Marking the top bar as contained routes its rebind requests through this binding, so
        // both bind in one pass.
        setContainedBinding(this.topbar);
    }
}
