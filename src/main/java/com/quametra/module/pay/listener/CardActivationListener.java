package com.quametra.module.pay.listener;

/**
 * Told by the VipManager when the membership ("card") changes or its info arrives.
 */
public interface CardActivationListener {

    /** The user became a paid member. */
    void onCardActivate();

    /** New membership info was stored. */
    default void onGetCardInfoSuccess() {
    }

    /** The membership info request failed with that code and message. */
    default void onGetCardInfoFail(int code, String message) {
    }
}
