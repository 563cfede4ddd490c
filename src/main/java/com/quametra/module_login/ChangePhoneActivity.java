/*
 * Drives the phone-number login screen: it requests an authorization code, counts down before
 * another request, and logs in with that code. ChangePhoneModel is attached with this activity and
 * its binding. Network results arrive as ResultMessage events on the main thread while the
 * activity is registered with EventBus. A "get_login_authcode" result starts or fails the code
 * flow. A successful "login_authcode" result stores the new session in UserInfo and then routes to
 * detail completion or score completion, or finishes every tracked activity. An
 * AccountRefreshMessage asks the model to refresh.
 */
package com.quametra.module_login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.AccountRefreshMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.router.ScoreRouter;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.databinding.ActivityPhoneChangeBinding;
import com.quametra.module_login.model.ChangePhoneModel;
import com.quametra.module_login.network.GeetestVerifier;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePhoneActivity extends BaseActivity {

    @Override
    public BaseViewModel initViewModel() {
        // The returned ChangePhoneModel becomes viewModel, and every cast to ChangePhoneModel
        // below depends on it.
        return createViewModel();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_phone_change;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    public ChangePhoneModel createViewModel() {
        ChangePhoneModel changePhoneModel = ViewModelProviders.of(this).get(ChangePhoneModel.class);
        return changePhoneModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GeetestVerifier is initialised with this activity in onCreate.
        GeetestVerifier.init(this);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        ((ChangePhoneModel) viewModel).attach(this, (ActivityPhoneChangeBinding) binding);
        ActivityStack.add(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(AccountRefreshMessage message) {
        ((ChangePhoneModel) viewModel).refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {
        // A null result shows the generic failure text and returns before getUrlCode is called.
        if (message == null) {
            ToastUtils.showResultToast(this,getString(R.string.login_fail1));
            return;
        }
        switch (message.getUrlCode()) {
            case "get_login_authcode":
                // Code 0 means the request succeeded: the model is told first and then the
                // countdown starts. Any other code tells the model the request failed and shows
                // the server's message.
                if (message.getCode() == 0) {
                    ((ChangePhoneModel) viewModel).onAuthCodeSent();
                    ((ChangePhoneModel) viewModel).startCountDown();
                } else {
                    ((ChangePhoneModel) viewModel).onAuthCodeFailed();
                    ToastUtils.showResultToast(this,message.getMessage());
                }
                break;
            case "login_authcode":
                if (message.getCode() != 0) {
                    ToastUtils.showResultToast(this,message.getMessage());
                } else {
                    ToastUtils.showResultToast(this,getString(R.string.login_success));
                    // When no user is stored, a fresh UserInfo is created so the login fields can
                    // be filled in.
                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.setLogin(true);
                    JSONObject jsonObject = JSONObject.parseObject(message.getData());
                    userInfo.setToken(jsonObject.getString("token"));
                    userInfo.setUserID(jsonObject.getString("user_id"));
                    userInfo.setNeedCompleteDetail(jsonObject.getBoolean("need_complete_detail"));
                    userInfo.setNeedCompleteScore(jsonObject.getBoolean("need_complete_score"));
                    // passwd_status is stored here but, unlike the account login screen, it plays
                    // no part in the routing below.
                    userInfo.setNeed_update_passwd(jsonObject.getInteger("passwd_status"));
                    UserInfoStore.saveUserInfo(userInfo);
                    // Detail completion wins over score completion, and when neither is needed
                    // every activity in ActivityStack is finished.
                    if(userInfo.isNeedCompleteDetail()){
                        startActivity(CompleteUserActivity.class);
                    }
                    else if(userInfo.isNeedCompleteScore()){
                        ScoreRouter.toCompleteScore(this);
                    }else {
                        ActivityStack.finishAll();
                    }
                }
                break;
        }
    }

}
