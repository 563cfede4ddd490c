/*
 * Declares the typed views of the fast phone login screen (a phone field, a code field, a tappable
 * get-code text, a login button and the included top bar) and the LoginPhoneFastModel a concrete
 * subclass binds to them.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.LoginPhoneFastModel;

/**
 * The views and the view model of activity_phone_fast.
 */
public abstract class ActivityPhoneFastBinding extends ViewDataBinding {
    public final EditText phoneEdit;
    public final TextView getCodeText;
    public final EditText codeEdit;
    public final Button loginButton;
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected LoginPhoneFastModel vm;

    protected ActivityPhoneFastBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText phoneEdit, TextView getCodeText, EditText codeEdit, Button loginButton,
            LayoutDefaultTopbarBinding topbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEdit = phoneEdit;
        this.getCodeText = getCodeText;
        this.codeEdit = codeEdit;
        this.loginButton = loginButton;
        this.topbar = topbar;
        // As a child, the top bar sends its rebind requests through this binding and is refreshed
        // in the parent's pass.
        setContainedBinding(this.topbar);
    }
}
