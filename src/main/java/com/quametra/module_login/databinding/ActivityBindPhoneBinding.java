/*
 * Abstract binding for the bind-phone layout. It holds final references to the login button, the
 * phone and code inputs, the get-code text, phoneFastText, the included top bar binding and the
 * bound LoginBindPhoneModel. A subclass maps the inflated views and passes them to the
 * constructor, which stores each one.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.LoginBindPhoneModel;

public abstract class  ActivityBindPhoneBinding extends ViewDataBinding {
  public final Button loginButton;
  public final EditText phoneEdit;
  public final EditText codeEdit;
  public final TextView getCodeText;
  public final LayoutDefaultTopbarBinding topbar;
  public final TextView phoneFastText;
  /**
   * Set through setModel, which notifies BR.vm and requests a rebind.
   */
  @Bindable
  protected LoginBindPhoneModel model;

  protected ActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, EditText phoneEdit, EditText codeEdit, TextView getCodeText,
      LayoutDefaultTopbarBinding topbar, TextView phoneFastText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.getCodeText = getCodeText;
    this.topbar = topbar;
    // Registering topbar as a contained binding makes it a child of this one, so its rebinds run
    // inside this binding's pass.
    setContainedBinding(this.topbar);
    this.phoneFastText = phoneFastText;
  }
}
