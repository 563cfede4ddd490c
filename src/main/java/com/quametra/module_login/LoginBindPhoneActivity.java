/*
 * Binds a phone number to an account after WeChat login. GeetestVerifier is set up and EventBus is
 * registered in onCreate. Every EventMessage goes to the view model. ResultMessage tags cover
 * sending the SMS code and the bind result. A successful bind fills the stored UserInfo from the
 * response. It then opens a password screen when the stored password flag asks for one, or passes
 * control to LoginNavigator.toNextStep. A screen that returns here also continues through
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
import com.quametra.module_login.databinding.ActivityBindPhoneBinding;
import com.quametra.module_login.model.LoginBindPhoneModel;
import com.quametra.module_login.model.LoginNavigator;
import com.quametra.module_login.network.GeetestVerifier;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号
 */
public class LoginBindPhoneActivity extends BaseActivity {

    @Override
    public BaseViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The verifier gets this activity before events are subscribed, so it is ready before any
        // code-request result can arrive.
        GeetestVerifier.init(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    public LoginBindPhoneModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginBindPhoneModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        ((LoginBindPhoneModel) viewModel).init(this, ((ActivityBindPhoneBinding) binding));
        // Registered so a later ActivityStack.finishAll from the flow also closes this page.
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's content is ignored; any EventMessage posted on the bus triggers onEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage event) {
        ((LoginBindPhoneModel) viewModel).onEventReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHttpMessage(ResultMessage event) {
        String urlCode = event.getUrlCode();
        switch (urlCode) {
            case "get_login_authcode":
                // On success the countdown starts right after the sent state is set. On failure
                // the model is reset and the server's message is shown.
                if (event.getCode() == 0) {
                    ((LoginBindPhoneModel) viewModel).onAuthCodeSent();
                    ((LoginBindPhoneModel) viewModel).startCountDown();
                } else {
                    ((LoginBindPhoneModel) viewModel).onAuthCodeFailed();
                    ToastUtils.showResultToast(this, event.getMessage());
                }
                break;
            case "wx_bind_mobile":
                if (event.getCode() == 0) {
                    ToastUtils.showResultToast(this, getString(R.string.login_binded_success));
                    // The stored record is reused so fields this response lacks keep their saved
                    // values. A new one is made only when nothing is stored.
                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.setLogin(true);
                    JSONObject resultJson = JSONObject.parseObject(event.getData());
                    userInfo.setUnion_id(resultJson.getString("union_id"));
                    userInfo.setWx_open_id(resultJson.getString("wx_open_id"));
                    // Unlike the phone login reply, the user fields here sit in a nested "user"
                    // JSON string that is parsed a second time.
                    JSONObject userJson = JSONObject.parseObject(resultJson.getString("user"));
                    userInfo.setToken(userJson.getString("token"));
                    // The id is read as a long and turned into a string. For example, 1024 becomes
                    // "1024", and a missing id becomes "0".
                    userInfo.setUserID("" + userJson.getLongValue("user_id"));
                    userInfo.setNeedCompleteDetail(userJson.getBoolean("need_complete_detail"));
                    userInfo.setNeedCompleteScore(userJson.getBoolean("need_complete_score"));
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
                } else {
                    ToastUtils.showResultToast(this, event.getMessage());
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any launched screen returns, the flow goes on from the stored record, whatever the
        // request or result code.
        LoginNavigator.toNextStep(this, UserInfoStore.getUserInfo());
    }


}
