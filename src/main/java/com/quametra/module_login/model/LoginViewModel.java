package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.config.WxConfig;
import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.AccountLoginActivity;
import com.quametra.module_login.LoginPhoneFastActivity;
import com.quametra.module_login.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login hub: WeChat login, and the ways to the password and SMS-code pages. WeChat answers
 * WXEntryActivity with an auth code; LoginActivity trades it for an open id ("get_user_openid")
 * and calls onOpenIdSuccess, which asks for the account of that open id ("get_wx_basic_info").
 */
public class LoginViewModel extends BaseViewModel {

    /**
     * The state WXEntryActivity checks to tell a login answer from a share answer.
     */
    private static final String WX_AUTH_STATE = "wechat_sdk_demo_test";

    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    public ObservableField<UserAgreementModel> agreementModel = new ObservableField<>();

    private Activity activity;
    /**
     * The open id of the last "get_user_openid" answer.
     */
    private String openId;

    public BindingCommand wechatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, WxConfig.appId, true);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showResultToast(activity, activity.getString(R.string.login_wx_not_installed));
                return;
            }
            api.registerApp(WxConfig.appId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WX_AUTH_STATE;
            api.sendReq(req);
        }
    });

    public BindingCommand accountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(AccountLoginActivity.class);
        }
    });

    public BindingCommand phoneFastCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(LoginPhoneFastActivity.class);
        }
    });

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(Activity activity) {
        this.activity = activity;
        ToolBarModel toolBarModel = new ToolBarModel(getApplication());
        toolBarModel.setTitle(activity.getString(R.string.login_title));
        toolBar.set(toolBarModel);
        agreementModel.set(new UserAgreementModel(getApplication(), activity));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Keeps the open id of a successful "get_user_openid" answer. The higher priority lets this
     * run before LoginActivity, which then calls onOpenIdSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onOpenIdReceived(ResultMessage message) {
        if ("get_user_openid".equals(message.getUrlCode()) && message.getCode() == 0) {
            openId = JSONObject.parseObject(message.getData()).getString("wx_open_id");
        }
    }

    /**
     * Asks for the account behind the open id.
     */
    public void onOpenIdSuccess() {
        Map<String, Object> params = new HashMap<>();
        params.put("wx_open_id", openId);
        RequestClient.getInstance().getApi().post(ApiConfig.wxBasicInfoUrl, params, "get_wx_basic_info");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
