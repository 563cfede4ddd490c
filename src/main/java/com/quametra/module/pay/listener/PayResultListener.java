package com.quametra.module.pay.listener;

/**
 * Told by the VipManager of the result of a payment; code is the pay SDK's result code.
 */
public interface PayResultListener {

    void onPaySuccess(int code);

    void onPayFail(int code, String message);
}
