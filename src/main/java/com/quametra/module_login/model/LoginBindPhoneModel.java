/*
 * View model of the page that binds a phone to the stored WeChat account. It inherits the
 * captcha-then-SMS-code flow from AuthCodeModel. loginCommand checks the phone and code, then
 * posts them with the WeChat open id and union id read from the stored user.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.R;
import com.quametra.module_login.databinding.ActivityBindPhoneBinding;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binds a phone to the WeChat account stored by the login page, tagged "wx_bind_mobile".
 */
public class LoginBindPhoneModel extends AuthCodeModel {

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Stops at the first invalid field; the inherited checks show their own toast.
            if (!checkPhoneAndCode()) {
                return;
            }
            UserInfo userInfo = UserInfoStore.getUserInfo();
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone.get());
            params.put("mobile_ver_code", code.get());
            // With no stored user, both WeChat ids go into the map as null values, which HashMap
            // accepts.
            params.put("wx_open_id", userInfo == null ? null : userInfo.getWx_open_id());
            params.put("union_id", userInfo == null ? null : userInfo.getUnion_id());
            RequestClient.getInstance().getApi().post(ApiConfig.wxBindMobileUrl, params, "wx_bind_mobile");
        }
    });

    public LoginBindPhoneModel(@NonNull Application application) {
        super(application);
    }

    public void init(Activity activity, ActivityBindPhoneBinding binding) {
        // setUp stores the page, sets the title and registers for captcha answers. The binding
        // argument is not used.
        setUp(activity, R.string.login_bind_phone_title);
    }
}
