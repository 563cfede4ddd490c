package com.quametra.module.pay;

import android.os.Message;

import anno.httpconnection.httpslib.enity.PermDisplayInfo;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ResultMessage;

import com.quametra.global.AppGlobal;
import com.quametra.module.pay.listener.CardActivationListener;
import com.quametra.module.pay.listener.PayResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid membership of the logged-in user, read from the permission display info the server
 * gave (stored with the user); users are unpaid until that info says otherwise. Every paid
 * feature needs the membership.
 */
public class VipManager {
    /** EventBus message the pay result activity posts; obj is the SDK's result code. */
    private static final int MSG_PAY_RESULT = 1200;

    private final List<CardActivationListener> cardListeners = new ArrayList<>();
    private final List<PayResultListener> payListeners = new ArrayList<>();
    /** The membership info the listeners were last told about. */
    private String lastInfo;
    private boolean wasVip;

    public VipManager() {
        lastInfo = describe(getPermInfo());
        wasVip = isVip();
        EventBus.getDefault().register(this);
    }

    private PermDisplayInfo getPermInfo() {
        return AppGlobal.getInstance().getUserAccount().getUserInfo().getPermDisplayInfo();
    }

    /** A logged-in user with a paid membership that has not expired. */
    public boolean isVip() {
        PermDisplayInfo info = getPermInfo();
        return AppGlobal.getInstance().getUserAccount().isLogin() && info != null
                && info.getPerm_type() > 0 && info.getInvalid_time() > System.currentTimeMillis();
    }

    /** Whether the user may use the paid feature with that id. */
    public boolean hasPermission(int featureId) {
        return isVip();
    }

    public void addCardActivationListener(CardActivationListener listener) {
        if (listener != null && !cardListeners.contains(listener)) {
            cardListeners.add(listener);
        }
    }

    public void removeCardActivationListener(CardActivationListener listener) {
        cardListeners.remove(listener);
    }

    public void addPayResultListener(PayResultListener listener) {
        if (listener != null && !payListeners.contains(listener)) {
            payListeners.add(listener);
        }
    }

    public void removePayResultListener(PayResultListener listener) {
        payListeners.remove(listener);
    }

    /** Stored user info changed: tells of new membership info and of a new membership. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionMessage(JSNewMessage message) {
        String info = describe(getPermInfo());
        boolean vip = isVip();
        if (info.equals(lastInfo) && vip == wasVip) {
            return;
        }
        boolean activated = vip && !wasVip;
        lastInfo = info;
        wasVip = vip;
        for (CardActivationListener listener : new ArrayList<>(cardListeners)) {
            listener.onGetCardInfoSuccess();
            if (activated) {
                listener.onCardActivate();
            }
        }
    }

    /** A failed membership info request ("user_perm_all..." replies). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermReply(ResultMessage message) {
        if (message.getUrlCode() != null && message.getUrlCode().startsWith("user_perm_all")
                && message.getCode() != 0) {
            for (CardActivationListener listener : new ArrayList<>(cardListeners)) {
                listener.onGetCardInfoFail(message.getCode(), message.getMessage());
            }
        }
    }

    /** The pay SDK's result, relayed by the pay result activity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(Message message) {
        if (message.what != MSG_PAY_RESULT || !(message.obj instanceof Integer)) {
            return;
        }
        int code = (Integer) message.obj;
        for (PayResultListener listener : new ArrayList<>(payListeners)) {
            if (code == 0) {
                listener.onPaySuccess(code);
            } else {
                listener.onPayFail(code, null);
            }
        }
    }

    private static String describe(PermDisplayInfo info) {
        return info == null ? "" : info.getPerm_type() + "/" + info.getPerm_level() + "/" + info.getInvalid_time();
    }
}
