/*
 * Runs the account-and-password login screen. It builds an AccountViewModel bound to the layout's
 * vm variable and reacts to network results delivered on the main thread over the default
 * EventBus. A successful "login_pwd" result merges the token, user id, completion flags and
 * password status into the stored UserInfo, saves it, and then routes through LoginNavigator by
 * password status. An AccountRefreshMessage makes the view model refresh. initData registers with
 * the bus and onDestroy unregisters, so events only arrive between those two calls.
 */
package com.quametra.module_login;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.AccountRefreshMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.router.ActivityStack;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.model.AccountViewModel;
import com.quametra.module_login.model.LoginNavigator;
import com.quametra.module_login.network.GeetestVerifier;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLoginActivity extends BaseActivity {

    @Override
    public BaseViewModel initViewModel() {
        // The base activity keeps this return value as viewModel, and the casts to
        // AccountViewModel in this class rely on it.
        return createViewModel();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GeetestVerifier.init runs here and again in onResume, each time with this activity.
        GeetestVerifier.init(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(AccountRefreshMessage message) {
        ((AccountViewModel) viewModel).refresh();
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    public AccountViewModel createViewModel() {
        // ViewModelProviders scopes the model to this activity, so the same instance comes back
        // across configuration changes.
        AccountViewModel accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        return accountViewModel;
    }

    @Override
    public void initData() {
        // Registration happens after the view model exists, because both subscribers cast and use
        // viewModel.
        EventBus.getDefault().register(this);
        ((AccountViewModel) viewModel).attach(this);
        ActivityStack.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GeetestVerifier.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {
        // A null result shows the generic failure text and stops before the switch reads its url
        // code.
        if (message == null) {
            ToastUtils.showResultToast(this,getString(R.string.login_fail1));
            return;
        }
        // Only "login_pwd" is acted on, and results for any other url code are ignored.
        switch (message.getUrlCode()) {
            case "login_pwd":
                if (message.getCode() != 0) {
                    ToastUtils.showResultToast(this,message.getMessage());
                } else {
                    ToastUtils.showResultToast(this,getString(R.string.login_success));
                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.setLogin(true);
                    // The data string is parsed with fastjson into an object holding the keys read
                    // below.
                    JSONObject jsonObject = JSONObject.parseObject(message.getData());

                    userInfo.setToken(jsonObject.getString("token"));
                    userInfo.setUserID(jsonObject.getString("user_id"));
                    userInfo.setNeedCompleteDetail(jsonObject.getBoolean("need_complete_detail"));
                    userInfo.setNeedCompleteScore(jsonObject.getBoolean("need_complete_score"));
                    // passwd_status picks the next screen: 1 goes to update password, 2 goes to
                    // set password, and any other value, such as 0, goes to the next step with
                    // this user.
                    userInfo.setNeed_update_passwd(jsonObject.getInteger("passwd_status"));

                    // The record is saved before navigating so that the next screens and
                    // onActivityResult read the updated user.
                    UserInfoStore.saveUserInfo(userInfo);
                    if (userInfo.getNeed_update_passwd() == 1) {
                        LoginNavigator.toUpdatePassword(this);
                    } else if (userInfo.getNeed_update_passwd() == 2) {
                        LoginNavigator.toSetPassword(this);
                    }else{
                        LoginNavigator.toNextStep(this,userInfo);
                    }
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request and result codes are, coming back from a launched screen continues
        // to the next step with the stored user.
        LoginNavigator.toNextStep(this,UserInfoStore.getUserInfo());
    }
}
