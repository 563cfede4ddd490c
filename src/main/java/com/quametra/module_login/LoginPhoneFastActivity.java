/*
 * Runs phone-number login with an SMS code. GeetestVerifier and EventBus are set up in onCreate,
 * and every EventMessage goes to the view model. ResultMessage events either report on sending the
 * code or return the login reply. A successful login writes token, user id, completion flags and
 * password status into the stored UserInfo. It then opens a password screen or hands off to
 * LoginNavigator.toNextStep. When a launched screen returns, the flow continues through
 * toNextStep.
 */
package com.quametra.module_login;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.EventMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.router.ActivityStack;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.databinding.ActivityPhoneFastBinding;
import com.quametra.module_login.model.LoginNavigator;
import com.quametra.module_login.model.LoginPhoneFastModel;
import com.quametra.module_login.network.GeetestVerifier;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机号登录
 */
public class LoginPhoneFastActivity extends BaseActivity {

    @Override
    public BaseViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_phone_fast;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    public LoginPhoneFastModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginPhoneFastModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The verifier needs this activity and is set up before the subscription starts.
        GeetestVerifier.init(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        ((LoginPhoneFastModel) viewModel).init(this, ((ActivityPhoneFastBinding) binding));
        // Registered so a later ActivityStack.finishAll closes this screen with the rest of the
        // flow.
        ActivityStack.add(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every EventMessage triggers onEventReceived, whatever it holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage event) {
        ((LoginPhoneFastModel) viewModel).onEventReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage event) {
        String urlCode = event.getUrlCode();
        switch (urlCode) {
            case "get_login_authcode":
                // Code 0 sets the sent state and starts the countdown. Any other code resets the
                // model and shows the server's message.
                if (event.getCode() == 0) {
                    ((LoginPhoneFastModel) viewModel).onAuthCodeSent();
                    ((LoginPhoneFastModel) viewModel).startCountDown();
                } else {
                    ((LoginPhoneFastModel) viewModel).onAuthCodeFailed();
                    ToastUtils.showResultToast(this, event.getMessage());
                }
                break;
            case "login_authcode":
                if (event == null) {
                    ToastUtils.showResultToast(this, getString(R.string.login_fail1));
                    return;
                }
                if (event.getCode() != 0) {
                    ToastUtils.showResultToast(this, event.getMessage());
                } else {
                    ToastUtils.showResultToast(this, getString(R.string.login_success));
                    // The stored record is reused when present so fields this reply lacks keep
                    // their saved values.
                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }

                    userInfo.setLogin(true);
                    // Here the user fields sit at the top level of the data, not under a nested
                    // "user" key as in the WeChat replies.
                    JSONObject userJson = JSONObject.parseObject(event.getData());
                    userInfo.setToken(userJson.getString("token"));
                    userInfo.setUserID(userJson.getString("user_id"));
                    userInfo.setNeedCompleteDetail(userJson.getBoolean("need_complete_detail"));
                    userInfo.setNeedCompleteScore(userJson.getBoolean("need_complete_score"));
                    // passwd_status from the server becomes the stored need_update_passwd value
                    // that is tested below.
                    userInfo.setNeed_update_passwd(userJson.getInteger("passwd_status"));
                    UserInfoStore.saveUserInfo(userInfo);

                    //是否需要设置密码
                    if (userInfo.getNeed_update_passwd() == 1) {
                        LoginNavigator.toUpdatePassword(this);
                        return;
                    } else if (userInfo.getNeed_update_passwd() == 2) {
                        LoginNavigator.toSetPassword(this);
                        return;
                    }

                    //是否需要完善信息
                    LoginNavigator.toNextStep(this, userInfo);
                }
                break;
            // Any other urlCode is ignored.
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once any launched screen returns, the stored record decides the next step, whatever the
        // request or result code.
        LoginNavigator.toNextStep(this, UserInfoStore.getUserInfo());
    }
}
