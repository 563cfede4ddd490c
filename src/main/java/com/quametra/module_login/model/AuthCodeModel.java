package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.ToastUtils;
import anno.httpconnection.httpslib.utils.ValidatorUtils;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.R;
import com.quametra.module_login.network.GeetestVerifier;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * What the pages that send an SMS code share: phone and code, the get-code button with its
 * countdown, and the captcha that comes before each code. The code goes out tagged
 * "get_login_authcode"; the page hands the result back through onAuthCodeSent, startCountDown and
 * onAuthCodeFailed.
 */
public class AuthCodeModel extends BaseViewModel {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<String> getCodeText = new ObservableField<>("");
    public ObservableField<Boolean> getCodeEnabled = new ObservableField<>(true);
    public ObservableField<Boolean> getCodeClickable = new ObservableField<>(true);

    protected Activity activity;
    private CountDownTimer countDownTimer;
    /**
     * Set by a get-code tap, cleared when the captcha passes, so only the page that asked sends.
     */
    private boolean verifying;

    public BindingCommand getCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!checkPhone()) {
                return;
            }
            verifying = true;
            GeetestVerifier.startVerification();
        }
    });

    public AuthCodeModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sets the page and its title and starts listening for the captcha result.
     */
    protected void setUp(Activity activity, int titleId) {
        this.activity = activity;
        ToolBarModel toolBarModel = new ToolBarModel(getApplication());
        toolBarModel.setTitle(activity.getString(titleId));
        toolBar.set(toolBarModel);
        getCodeText.set(activity.getString(R.string.login_get_code));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerified(ResultMessage message) {
        if ("geetest_validate".equals(message.getUrlCode())) {
            onEventReceived();
        }
    }

    /**
     * The captcha passed: the code is sent to the phone asked for.
     */
    public void onEventReceived() {
        if (!verifying) {
            return;
        }
        verifying = false;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone.get());
        RequestClient.getInstance().getApi().post(ApiConfig.sendMobileCodeUrl, params, "get_login_authcode");
    }

    public void onAuthCodeSent() {
        setGetCodeEnabled(false);
        ToastUtils.showResultToast(activity, activity.getString(R.string.login_code_sent));
    }

    /**
     * Counts down on the get-code button, which comes back when the time is up.
     */
    public void startCountDown() {
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished + 999) / 1000;
                getCodeText.set(activity.getString(R.string.login_code_countdown, seconds));
            }

            @Override
            public void onFinish() {
                onAuthCodeFailed();
            }
        }.start();
    }

    /**
     * The get-code button comes back.
     */
    public void onAuthCodeFailed() {
        getCodeText.set(activity.getString(R.string.login_get_code));
        setGetCodeEnabled(true);
    }

    protected boolean checkPhone() {
        if (!ValidatorUtils.isMobile(phone.get())) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.login_phone_invalid));
            return false;
        }
        return true;
    }

    protected boolean checkPhoneAndCode() {
        if (!checkPhone()) {
            return false;
        }
        if (!ValidatorUtils.isVerifyCode(code.get())) {
            ToastUtils.showResultToast(activity, activity.getString(R.string.login_code_invalid));
            return false;
        }
        return true;
    }

    private void setGetCodeEnabled(boolean enabled) {
        getCodeEnabled.set(enabled);
        getCodeClickable.set(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
