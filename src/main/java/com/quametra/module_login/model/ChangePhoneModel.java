package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import com.quametra.module_login.R;
import com.quametra.module_login.databinding.ActivityPhoneChangeBinding;

/**
 * The second SMS-code login page: the same requests as LoginPhoneFastModel.
 */
public class ChangePhoneModel extends LoginPhoneFastModel {

    public ChangePhoneModel(@NonNull Application application) {
        super(application);
    }

    public void attach(Activity activity, ActivityPhoneChangeBinding binding) {
        setUp(activity, R.string.login_phone_fast_title);
    }

    /**
     * The stored account changed: its phone is shown again.
     */
    public void refresh() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null && userInfo.getPhone() != null) {
            phone.set(userInfo.getPhone());
        }
    }
}
