/*
 * Abstract binding for the change-password layout. It holds final references to the submit button,
 * the old, new and confirm password inputs, the code input, helpText, tipText, the included top
 * bar binding and the bound ChangePsdModel. The constructor hands the component, root and
 * observable slot count to ViewDataBinding, then stores each view.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.ChangePsdModel;

public abstract class  ActivityChangePsdBinding extends ViewDataBinding {
  public final Button submitButton;
  public final EditText oldPsdEdit;
  public final EditText newPsdEdit;
  public final EditText confirmPsdEdit;
  public final EditText codeEdit;
  public final TextView helpText;
  public final LayoutDefaultTopbarBinding topbar;
  public final TextView tipText;
  @Bindable
  protected ChangePsdModel model;

  protected ActivityChangePsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText oldPsdEdit, EditText newPsdEdit, EditText confirmPsdEdit,
      EditText codeEdit, TextView helpText, LayoutDefaultTopbarBinding topbar, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.oldPsdEdit = oldPsdEdit;
    this.newPsdEdit = newPsdEdit;
    this.confirmPsdEdit = confirmPsdEdit;
    this.codeEdit = codeEdit;
    this.helpText = helpText;
    this.topbar = topbar;
    // topbar becomes a child of this binding, so it rebinds within this binding's pass.
    setContainedBinding(this.topbar);
    this.tipText = tipText;
  }
}
