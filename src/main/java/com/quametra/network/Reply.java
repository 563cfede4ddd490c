package com.quametra.network;

import anno.httpconnection.httpslib.network.RequestCallback;

import com.alibaba.fastjson.JSONObject;

/**
 * What a request does with its reply, split by the reply's code: the data object of a success
 * (code 0; an empty object when the reply has none), else the code and message (-1 or the HTTP
 * status, and no message, when the server could not answer).
 */
public abstract class Reply implements RequestCallback {

    public abstract void onData(JSONObject data);

    public abstract void onError(int code, String message);

    @Override
    public void onSuccess(JSONObject result) {
        if (result.getIntValue("code") == 0) {
            onSuccessData(result.getJSONObject("data"));
        } else {
            onError(result.getIntValue("code"), result.getString("message"));
        }
    }

    @Override
    public void onFailure(int errorNo) {
        onError(errorNo, null);
    }

    /** A success's data, an empty object standing for none. */
    void onSuccessData(JSONObject data) {
        onData(data != null ? data : new JSONObject());
    }
}
