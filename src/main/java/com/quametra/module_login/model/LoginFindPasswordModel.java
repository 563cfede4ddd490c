/*
 * View model of the forgotten-password page. It uses AuthCodeModel's code flow, and submitCommand
 * checks the phone, the code and then the new password. If all pass, it posts the three together.
 * After success the page calls onPasswordReset, which closes it.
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Resets a forgotten password with an SMS code, tagged "reset_passwd".
 */
public class LoginFindPasswordModel extends AuthCodeModel {

    public ObservableField<String> password = new ObservableField<>("");

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks run in order: phone, then code, then password. Only the first failure is
            // reported.
            if (!checkPhoneAndCode()) {
                return;
            }
            // The new password must pass ValidatorUtils' password rule, which is the same check
            // SetPsdModel uses.
            if (!ValidatorUtils.isValidPassword(password.get())) {
                ToastUtils.showResultToast(activity, activity.getString(R.string.login_pwd_invalid));
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone.get());
            params.put("mobile_ver_code", code.get());
            params.put("password", password.get());
            RequestClient.getInstance().getApi().post(ApiConfig.resetPasswdUrl, params, "reset_passwd");
        }
    });

    public LoginFindPasswordModel(@NonNull Application application) {
        super(application);
    }

    public void init(Activity activity) {
        // This must run before submitCommand, because setUp stores the page its toasts use.
        setUp(activity, R.string.login_find_pwd_title);
    }

    /**
     * The new password is set: back to the login page.
     */
    public void onPasswordReset() {
        // finish closes this page, so the user lands back on the page that opened it.
        finish();
    }
}
