/*
 * Backs an account-management screen. It exposes observable phone and password-label text and a
 * titled toolbar, all built from the user info read from UserInfoStore when the object is created.
 * init must run with the hosting activity before any command or refreshUserInfo, because they all
 * use the stored activity. The password command opens the set-password screen for a result when
 * the stored user still needs a password, and the change-password screen otherwise.
 * refreshUserInfo rereads the store so the label follows the new state, and the destroy-account
 * command builds a one-button confirm dialog.
 */
package com.quametra.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import com.quametra.R;
import com.quametra.databinding.ActivityAccountActionBinding;
import com.quametra.module_login.ChangePasswordActivity;
import com.quametra.module_login.SetPasswordActivity;
import com.quametra.module_login.model.ToolBarModel;
import com.mylhyl.superdialog.SuperDialog;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AccountManageModule extends BaseViewModel {
    public ObservableField<String> phoneText = new ObservableField<>("");
    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    public ObservableField<String> passwordText = new ObservableField<>("");
    public Activity activity;

    ActivityAccountActionBinding binding;
    /**
     * Read once at construction; it stays stale until refreshUserInfo replaces it.
     */
    UserInfo userInfo = UserInfoStore.getUserInfo();

    public AccountManageModule( Application application) {
        super(application);

        ToolBarModel toolBarModel = new ToolBarModel(application);
        toolBarModel.setTitle("账号管理");
        toolBar.set(toolBarModel);

    }

    public void init(Activity activity, ActivityAccountActionBinding binding) {
        this.activity = activity;
        this.binding = binding;

        // The label is the localized prefix followed directly by the stored phone number.
        phoneText.set(activity.getString(R.string.login_your_phone) + userInfo.getPhone());
        // The label offers "set" when the account has no password yet and "update" otherwise;
        // refreshUserInfo repeats the same choice.
        if (userInfo.isNeedSetPassword()) {
            passwordText.set(activity.getString(R.string.login_set_pwd));
        } else {
            passwordText.set(activity.getString(R.string.login_update_pwd));
        }

    }

    /**
     * Both branches send a Bundle stored under the extra "bundle" holding int "type" = 1. Only the
     * set-password path uses startActivityForResult with request code 0, so the host can react
     * when it returns.
     */
    public BindingCommand passwordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(userInfo.isNeedSetPassword()) {
                Intent intent = new Intent(activity, SetPasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtra("bundle", bundle);
                activity.startActivityForResult(intent,0);
            }
            else {
                Intent intent = new Intent(activity, ChangePasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
            }
        }
    });

    public BindingCommand noOpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public void showConfirmDialog(String title, String message) {
        // The cast requires the activity passed to init to be a FragmentActivity; any other
        // Activity throws ClassCastException here.
        SuperDialog.Builder builder = new SuperDialog.Builder((FragmentActivity) activity);
        builder.setRadius(10).setAlpha(1).setMessage(message);

        // 5 / 7.0f is float division, about 0.714 of the width; with 5 / 7 it would be integer 0.
        builder.setWidth(5 / 7.0f);
        builder.setPositiveButton(
                "确定", activity.getResources().getColor(R.color.home_intent_item_default_color), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {

                    }


                }
        ).build();
    }

    /**
     * This relies on init having set activity, and it updates only the password label, not
     * phoneText.
     */
    public void refreshUserInfo() {
        userInfo = UserInfoStore.getUserInfo();
        if (userInfo.isNeedSetPassword()) {
            passwordText.set(activity.getString(R.string.login_set_pwd));
        } else {
            passwordText.set(activity.getString(R.string.login_update_pwd));
        }
    }

    /**
     * The dialog message is the destroy-account string from resources.
     */
    public BindingCommand destroyAccountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showConfirmDialog("",activity.getString(R.string.destory_account_tag));
        }
    });
}
