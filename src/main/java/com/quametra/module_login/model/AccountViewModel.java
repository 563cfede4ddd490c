/*
 * View model of the phone-and-password login page. attach stores the page, sets the toolbar title
 * and registers on the EventBus. It has to run before loginCommand, whose toasts use the page.
 * loginCommand checks the phone, then the password, and on success starts the captcha with
 * verifying set. The captcha answer comes back as a bus message to onVerified, which posts the
 * login only if this model asked. onDestroy unregisters from the bus.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.ToastUtils;
import anno.httpconnection.httpslib.utils.ValidatorUtils;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.LoginFindPasswordActivity;
import com.quametra.module_login.R;
import com.quametra.module_login.network.GeetestVerifier;
import com.quametra.module_login.network.RequestBodyFactory;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone and password login. The captcha comes first; once it passes, phone and password go to
 * mobile_login, tagged "login_pwd".
 */
public class AccountViewModel extends BaseViewModel {

    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    /**
     * Set by attach; the toasts in loginCommand read it.
     */
    private Activity activity;
    /**
     * Set by a login tap, cleared when the captcha passes.
     */
    private boolean verifying;

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The phone is checked first, so an invalid phone with an empty password shows only
            // the phone message.
            if (!ValidatorUtils.isMobile(phone.get())) {
                ToastUtils.showResultToast(activity, activity.getString(R.string.login_phone_invalid));
                return;
            }
            if (TextUtils.isEmpty(password.get())) {
                ToastUtils.showResultToast(activity, activity.getString(R.string.login_pwd_empty));
                return;
            }
            // The flag is set before the captcha starts because its answer goes out over the bus
            // to every subscriber. Only a model that asked may act on it.
            verifying = true;
            GeetestVerifier.startVerification();
        }
    });

    public BindingCommand forgetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(LoginFindPasswordActivity.class);
        }
    });

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }

    public void attach(Activity activity) {
        this.activity = activity;
        ToolBarModel toolBarModel = new ToolBarModel(getApplication());
        toolBarModel.setTitle(activity.getString(R.string.login_account_title));
        toolBar.set(toolBarModel);
        // EventBus rejects a second registration of the same subscriber, so calling attach again
        // must not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The stored account changed: its phone is shown again.
     */
    public void refresh() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // With no stored user or no phone, the field keeps whatever was typed.
        if (userInfo != null && userInfo.getPhone() != null) {
            phone.set(userInfo.getPhone());
        }
    }

    /**
     * The captcha passed: the login goes out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerified(ResultMessage message) {
        // Other url codes on the bus are ignored, and so are captcha answers when this page did
        // not ask for one.
        if (verifying && "geetest_validate".equals(message.getUrlCode())) {
            // The flag is cleared before posting, so a repeated validate message does not send a
            // second login.
            verifying = false;
            // The password goes in the same argument slot where SMS-code login passes the code.
            // Here the flag is true; the SMS-code login passes false.
            RequestClient.getInstance().getApi().post(ApiConfig.loginUrl,
                    RequestBodyFactory.loginParams(phone.get(), password.get(), true), "login_pwd");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from delivering to a destroyed page's model.
        EventBus.getDefault().unregister(this);
    }
}
