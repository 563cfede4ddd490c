/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): the messaging client needs a
 * call server, which can't be had, so logging in and out succeed locally and no peer ever sends a
 * message. A login is reported as the change to connected with reason login-success, numbered as
 * the callers number them (state 3, reason 1).
 */
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

public class RtmClient {
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CHANGE_REASON_LOGIN_SUCCESS = 1;
    private static final int LOGIN_ERR_INVALID_ARGUMENT = 2;
    private static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    private static final int LOGOUT_ERR_NOT_LOGGED_IN = 102;

    private final RtmClientListener mListener;
    private String mUserId;

    private RtmClient(RtmClientListener listener) {
        mListener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /** Logs in as userId; token may be null. An empty user id or a second login fails. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (TextUtils.isEmpty(userId)) {
            callback.onFailure(new ErrorInfo(LOGIN_ERR_INVALID_ARGUMENT, "user id is empty"));
            return;
        }
        if (mUserId != null) {
            callback.onFailure(new ErrorInfo(LOGIN_ERR_ALREADY_LOGIN, "already logged in"));
            return;
        }
        mUserId = userId;
        mListener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CHANGE_REASON_LOGIN_SUCCESS);
        callback.onSuccess(null);
    }

    /** Logs out; fails when not logged in. */
    public void logout(ResultCallback<Void> callback) {
        if (mUserId == null) {
            callback.onFailure(new ErrorInfo(LOGOUT_ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        mUserId = null;
        callback.onSuccess(null);
    }
}
