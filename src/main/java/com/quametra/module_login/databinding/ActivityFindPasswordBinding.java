/*
 * Declares the views of the find-password screen (phone, code and password inputs, the get-code
 * text, the submit button and the included top bar binding), plus the bindable view model that the
 * subclass sets and observes.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.LoginFindPasswordModel;

/**
 * The views and the view model of activity_find_password.
 */
public abstract class ActivityFindPasswordBinding extends ViewDataBinding {
    public final EditText phoneEdit;
    public final TextView getCodeText;
    public final EditText codeEdit;
    public final EditText passwordEdit;
    public final Button submitButton;
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected LoginFindPasswordModel vm;

    protected ActivityFindPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText phoneEdit, TextView getCodeText, EditText codeEdit, EditText passwordEdit,
            Button submitButton, LayoutDefaultTopbarBinding topbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEdit = phoneEdit;
        this.getCodeText = getCodeText;
        this.codeEdit = codeEdit;
        this.passwordEdit = passwordEdit;
        this.submitButton = submitButton;
        this.topbar = topbar;
        // Marking the top bar as contained routes its rebind requests through this binding, so
        // both bind in one pass.
        setContainedBinding(this.topbar);
    }
}
