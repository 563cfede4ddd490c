/*
 * Declares the typed views of the login main screen and the LoginViewModel slot that a concrete
 * subclass fills and binds. Callers reach the three buttons and the two included bars through
 * these public final fields, which are set once in the constructor.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.LoginViewModel;

/**
 * The views and the view model of activity_login_main.
 */
public abstract class ActivityLoginMainBinding extends ViewDataBinding {
    public final Button wechatButton;
    public final Button accountButton;
    public final Button phoneFastButton;
    public final LayoutDefaultTopbarBinding topbar;
    public final LayoutUserAgreementBinding agreement;
    @Bindable
    protected LoginViewModel vm;

    protected ActivityLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button wechatButton, Button accountButton, Button phoneFastButton,
            LayoutDefaultTopbarBinding topbar, LayoutUserAgreementBinding agreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wechatButton = wechatButton;
        this.accountButton = accountButton;
        this.phoneFastButton = phoneFastButton;
        this.topbar = topbar;
        // Making the top bar and the agreement bar children of this binding routes their rebind
        // requests through it, so both refresh in the parent's pass.
        setContainedBinding(this.topbar);
        this.agreement = agreement;
        setContainedBinding(this.agreement);
    }
}
