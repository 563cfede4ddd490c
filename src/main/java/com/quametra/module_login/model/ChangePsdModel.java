/*
 * Backs a change-password screen. It sets up a toolbar and an agreement model, fills in the phone
 * from the stored user, and watches four text fields to toggle the submit button's selected state.
 * Submitting checks the new password's format and that it matches the confirmation. It then posts
 * the old and new passwords, each passed through com.sina.weibo.sdk.a.f.a, to the change-password
 * endpoint. attach must run before any edits or clicks, since those paths use the activity it
 * stores.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.ToastUtils;
import anno.httpconnection.httpslib.utils.ValidatorUtils;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.LoginFindPasswordActivity;
import com.quametra.module_login.R;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ChangePsdModel extends BaseViewModel {

  public Activity activity;

  public ObservableField<UserAgreementModel> agreementModel = new ObservableField<>();
  public ObservableField<ToolBarModel> toolBarModel = new ObservableField<>();


  public ObservableField<String> phone = new ObservableField<>("");
  public ObservableField<String> oldPassword = new ObservableField<>("");
  public ObservableField<String> newPassword = new ObservableField<>("");
  public ObservableField<String> confirmPassword = new ObservableField<>("");

  /**
   * This is read once, when the model is created, so a later login does not change the prefilled
   * phone.
   */
  UserInfo userInfo = UserInfoStore.getUserInfo();

  public ChangePsdModel(Application application) {
    super(application);
    this.application = application;
  }

  public void attach(Activity activity) {
    this.activity = activity;
    ToolBarModel toolBar = new ToolBarModel(application);
    toolBar.setTitle(activity.getString(R.string.login_change_pwd_title));
    toolBarModel.set(toolBar);
    agreementModel.set(new UserAgreementModel(application, this.activity));
    // The phone stays empty when no user is stored or the user has no phone.
    if (userInfo != null && userInfo.getPhone() != null) {
      phone.set(userInfo.getPhone());
    }

    // The callbacks are registered after the phone is filled in, so that initial set does not
    // update the button; the first update comes with the next edit to any of the four fields.
    phone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        updateButtonState();
      }
    });

    oldPassword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        updateButtonState();
      }
    });

    newPassword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        updateButtonState();
      }
    });

    confirmPassword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        updateButtonState();
      }
    });
  }

  Application application;

  public View.OnClickListener forgetPasswordClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      startActivity(LoginFindPasswordActivity.class);
    }
  };

  public View.OnClickListener submitClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      changePassword();
    }
  };

  /**
   * 设置密码
   */
  private void changePassword() {
    // Only the new password's format is checked here; the old password is sent without a local
    // check.
    if (!ValidatorUtils.isValidPassword(newPassword.get())) {
      ToastUtils.showResultToast(this.activity, this.activity.getString(R.string.login_pwd_invalid));
      return;
    }

    // This is an exact, case-sensitive comparison with no trimming: abc123 against abc123 passes,
    // while a trailing space in either one fails.
    if (!newPassword.get().equals(confirmPassword.get())) {
      ToastUtils.showResultToast(this.activity, this.activity.getString(R.string.retrieve_input_pwd_no_match));
      return;
    }

    Map<String, Object> params = new HashMap<>();
    params.put("old_password", com.sina.weibo.sdk.a.f.a(oldPassword.get()));
    params.put("new_password", com.sina.weibo.sdk.a.f.a(newPassword.get()));
    // No response is handled in this method; it only sends the request.
    RequestClient.getInstance().getApi().post(ApiConfig.changePasswdUrl, params, "post_change_psd");

  }

  private void updateButtonState() {
    // The fields must hold non-null strings. trim makes whitespace-only input count as empty, so a
    // phone of " " leaves the button unselected.
    if (!phone.get().trim().isEmpty() &&
        !oldPassword.get().trim().isEmpty() &&
        !newPassword.get().trim().isEmpty() &&
        !confirmPassword.get().trim().isEmpty()) {
      // Only the selected state of bt_login changes; submitClick still fires and does its own
      // validation.
      activity.findViewById(R.id.bt_login).setSelected(true);
    } else {
      activity.findViewById(R.id.bt_login).setSelected(false);
    }

  }


}
