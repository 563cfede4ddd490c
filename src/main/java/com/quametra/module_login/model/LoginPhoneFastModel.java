/*
 * View model of SMS-code login, and the parent of ChangePhoneModel. loginCommand checks the phone
 * and code, then sends them to the same login call as password login.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.R;
import com.quametra.module_login.databinding.ActivityPhoneFastBinding;
import com.quametra.module_login.network.RequestBodyFactory;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * SMS-code login: phone and code go to mobile_login, tagged "login_authcode".
 */
public class LoginPhoneFastModel extends AuthCodeModel {

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!checkPhoneAndCode()) {
                return;
            }
            // The code fills the password-login slot; false here is the counterpart of the true
            // that AccountViewModel passes.
            RequestClient.getInstance().getApi().post(ApiConfig.loginUrl,
                    RequestBodyFactory.loginParams(phone.get(), code.get(), false), "login_authcode");
        }
    });

    public LoginPhoneFastModel(@NonNull Application application) {
        super(application);
    }

    public void init(Activity activity, ActivityPhoneFastBinding binding) {
        // setUp stores the page, sets the title and registers for captcha answers. The binding
        // argument is not used.
        setUp(activity, R.string.login_phone_fast_title);
    }
}
