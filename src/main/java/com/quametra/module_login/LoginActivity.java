/*
 * Runs the login entry screen and the WeChat sign-in chain. Request results arrive as
 * ResultMessage events on the main thread and are told apart by their urlCode. A WeChat auth code
 * is sent off to get an openid, and that reply goes to the view model. The WeChat basic-info reply
 * is saved to UserInfoStore and picks the next screen: bind phone, complete details, complete
 * score, or close every screen in ActivityStack. The static currentActivity and the ActivityStack
 * entry let other code reach or close this page.
 */
package com.quametra.module_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.request.ThirdPartyRequest;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.net.RequestClient;
import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.router.ScoreRouter;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.model.LoginViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    /**
     * Assigned in initData and cleared in onDestroy when it still holds the destroyed instance.
     */
    public static Context currentActivity;

    @Override
    public BaseViewModel initViewModel() {
        // The base class gets its view model from here, and createViewModel scopes it to this
        // activity, so later lookups in the same activity return the same instance.
        return createViewModel();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate so results posted before initData still reach getMessage. Both
        // finish and onDestroy undo it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    public LoginViewModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Set before the view model's init, so code run from init already sees this instance.
        currentActivity = this;
        ((LoginViewModel) viewModel).init(this);
        // Adding the page to ActivityStack lets the finishAll calls below close it along with the
        // rest of the login flow.
        ActivityStack.add(this);
    }

    @Override
    public void finish() {
        // Every exit reports result code 0 with "islogin" set to true, whether or not a login
        // happened.
        Intent intent = new Intent();
        intent.putExtra("islogin", true);
        this.setResult(0, intent);
        super.finish();

        // Unsubscribed on finish as well as in onDestroy, so results stop reaching this page once
        // it starts finishing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The check is needed because finish has usually unregistered already.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared only if it still points here, so a newer LoginActivity that has set the field
        // keeps it when an older one is destroyed.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage event) {
        // A null event is shown as a generic login failure instead of being dispatched.
        if (event == null) {
            ToastUtils.showResultToast(this, getString(R.string.login_fail1));
            return;
        }

        String urlCode = event.getUrlCode();
        // Only the three tags below are handled; any other urlCode falls through and does nothing.
        switch (urlCode) {
            // The WeChat auth code comes in the message text. It is exchanged through
            // ThirdPartyRequest, and the request is tagged "get_user_openid" so its result returns
            // to this same method.
            case "get_user_wxcode":
                if (event.getMessage() != null) {
                    String code = event.getMessage();
                    ThirdPartyRequest thirdPartyRequest = new ThirdPartyRequest();
                    thirdPartyRequest.setCode(code);
                    thirdPartyRequest.setPlatform("wechat");
                    RequestClient.getInstance().getApi().post(ThirdPartyRequest.URL,
                            thirdPartyRequest.getParams(), "get_user_openid");
                } else {
                    ToastUtils.showResultToast(this, getString(R.string.thir_login_fail1));
                }
                break;
            case "get_user_openid":
                // A non-zero code means the server refused, and its message is shown as is.
                if (event.getCode() != 0) {
                    ToastUtils.showResultToast(this, event.getMessage());
                } else {
                    ((LoginViewModel) viewModel).onOpenIdSuccess();
                }
                break;
            case "get_wx_basic_info":
                // A fresh UserInfo is filled from the response rather than the stored one, so only
                // the fields set below are carried into the saves.
                UserInfo userInfo = new UserInfo();
                if (event.getCode() != 0) {
                    ToastUtils.showResultToast(this, event.getMessage());
                } else {
                    JSONObject wxbindPhoneInfo = JSONObject.parseObject(event.getData());
                    userInfo.setUnion_id(wxbindPhoneInfo.getString("union_id"));
                    userInfo.setWx_open_id(wxbindPhoneInfo.getString("wx_open_id"));
                    userInfo.setIs_register(wxbindPhoneInfo.getBoolean("is_register"));
                    // Saved once with just the WeChat ids and register flag, and again below if
                    // the response holds a logged-in user.
                    UserInfoStore.saveUserInfo(userInfo);
                    String user = wxbindPhoneInfo.getString("user");
                    // A missing or empty "user" field means no login details came back, so the
                    // token, user id and completion flags keep their defaults.
                    if (user != null && !user.equals("")) {
                        JSONObject userJson = JSONObject.parseObject(user);
                        userInfo.setLogin(true);
                        userInfo.setToken(userJson.getString("token"));
                        userInfo.setUserID(userJson.getString("user_id"));
                        userInfo.setNeedCompleteDetail(userJson.getBoolean("need_complete_detail"));
                        userInfo.setNeedCompleteScore(userJson.getBoolean("need_complete_score"));
                        UserInfoStore.saveUserInfo(userInfo);
                    }

                    // The checks run in this order and the first match wins. For example,
                    // is_register true, need_complete_detail false and need_complete_score true
                    // opens the score page.
                    if (!userInfo.getIs_register()) {//是否注册、不是则前往绑定
                        startActivity(LoginBindPhoneActivity.class);
                    } else if (userInfo.isNeedCompleteDetail()) {//是否完善信息
                        startActivity(CompleteUserActivity.class);
                    } else if (userInfo.isNeedCompleteScore()) {
                        ScoreRouter.toCompleteScore(this);
                    } else {
                        ToastUtils.showResultToast(this, getResources().getString(R.string.login_success));
                        // Only this branch marks the user logged in before the final save. The
                        // earlier branches save whatever the "user" block set.
                        userInfo.setLogin(true);
                        ActivityStack.finishAll();
                    }
                    // This last save stores the login flag set in the success branch.
                    UserInfoStore.saveUserInfo(userInfo);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whenever any launched screen returns, whatever the request code. It reads the
        // stored record again, so a score step still pending sends the user back there; otherwise
        // every stacked page is closed.
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo.isNeedCompleteScore()) {
            ScoreRouter.toCompleteScore(this);
        } else {
            ActivityStack.finishAll();
        }
    }
}
