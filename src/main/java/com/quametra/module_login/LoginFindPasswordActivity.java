/*
 * Runs the password recovery screen. It sets up GeetestVerifier and registers on EventBus in
 * onCreate, and sends every EventMessage to the view model. It handles two ResultMessage tags:
 * sending the SMS code, and the reset reply. On reset success the new token is written into the
 * stored UserInfo only if that user is logged in, then the model is told the reset is done.
 */
package com.quametra.module_login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.EventMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.router.ActivityStack;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.model.LoginFindPasswordModel;
import com.quametra.module_login.network.GeetestVerifier;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFindPasswordActivity extends BaseActivity {

    @Override
    public BaseViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_find_password;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    public LoginFindPasswordModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginFindPasswordModel.class);
    }

    @Override
    public void initData() {
        ((LoginFindPasswordModel) viewModel).init(this);
        // Registered so ActivityStack's finish calls from other login screens also close this
        // page.
        ActivityStack.add(this);
    }

    /**
     * Any EventMessage triggers onEventReceived; its content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage event) {
        ((LoginFindPasswordModel) viewModel).onEventReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage event) {
        String urlCode = event.getUrlCode();
        switch (urlCode) {
            // The returned token replaces the stored one only while the user is logged in; a
            // logged-out or missing record is left as it is.
            case "reset_passwd":
                if (event.getCode() == 0) {
                    // The reply's data is a JSON object whose "token" field carries the new token.
                    JSONObject jsonObject = JSONObject.parseObject(event.getData());
                    String token = jsonObject.getString("token");
                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    if (userInfo != null && userInfo.isLogin()) {
                        userInfo.setToken(token);
                        UserInfoStore.saveUserInfo(userInfo);
                    }

                    // The toast and onPasswordReset run on every success, whether or not the token
                    // was stored.
                    ToastUtils.showResultToast(this, "找回密码成功");
                    ((LoginFindPasswordModel) viewModel).onPasswordReset();
                } else {
                    ToastUtils.showResultToast(this, event.getMessage());
                }
                break;
            case "get_login_authcode":
                // On success the sent state is set and then the countdown starts. On failure the
                // model is reset and the server text is shown.
                if (event.getCode() == 0) {
                    ((LoginFindPasswordModel) viewModel).onAuthCodeSent();
                    ((LoginFindPasswordModel) viewModel).startCountDown();
                } else {
                    ((LoginFindPasswordModel) viewModel).onAuthCodeFailed();
                    ToastUtils.showResultToast(this, event.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The verifier is prepared before subscribing, so it is in place when code-request results
        // come in.
        GeetestVerifier.init(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the base teardown, so results posted while this page was alive no
        // longer reach it.
        EventBus.getDefault().unregister(this);
    }

}
