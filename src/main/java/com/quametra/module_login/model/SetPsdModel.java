/*
 * View model of the page that sets an account's first password. init stores the page and sets the
 * title, and it must come before submitCommand, whose toasts use the page. submitCommand checks
 * the password rule, then the confirmation match, and posts only the new password. Unlike the
 * SMS-code pages, it does not use the EventBus.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.ToastUtils;
import anno.httpconnection.httpslib.utils.ValidatorUtils;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.R;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Sets the first password of the logged-in account, tagged "post_set_psd".
 */
public class SetPsdModel extends BaseViewModel {

    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");

    private Activity activity;

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The rule is checked before the match, so an invalid password shows only the rule
            // message even if the confirmation differs.
            if (!ValidatorUtils.isValidPassword(password.get())) {
                ToastUtils.showResultToast(activity, activity.getString(R.string.login_pwd_invalid));
                return;
            }
            // An exact, case-sensitive comparison: a trailing space in either field counts as a
            // mismatch.
            if (!password.get().equals(confirmPassword.get())) {
                ToastUtils.showResultToast(activity,
                        activity.getString(R.string.retrieve_input_pwd_no_match));
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // Only the password is sent; the confirmation never leaves the page.
            params.put("password", password.get());
            RequestClient.getInstance().getApi().post(ApiConfig.setupPasswdUrl, params, "post_set_psd");
        }
    });

    public SetPsdModel(@NonNull Application application) {
        super(application);
    }

    public void init(Activity activity) {
        // Kept for the toasts in submitCommand.
        this.activity = activity;
        ToolBarModel toolBarModel = new ToolBarModel(getApplication());
        toolBarModel.setTitle(activity.getString(R.string.login_set_pwd_title));
        toolBar.set(toolBarModel);
    }
}
