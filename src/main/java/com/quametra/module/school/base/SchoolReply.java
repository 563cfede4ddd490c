package com.quametra.module.school.base;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A reply of the school paths, split by its code: the data object of a success (code 0), else the
 * code and message (-1 or the HTTP status when the server could not answer).
 */
abstract class SchoolReply implements RequestCallback {

    /** Sends a GET with the user's credentials through the app's request service. */
    static void get(String url, Map<String, Object> params, SchoolReply reply) {
        ((IRequest) AppContextHolder.getInstance().getService("httpRequest")).get(url, params, true, reply);
    }

    /** Sends a POST (JSON body) with the user's credentials. */
    static void post(String url, Map<String, Object> params, SchoolReply reply) {
        ((IRequest) AppContextHolder.getInstance().getService("httpRequest")).post(url, params, true, reply);
    }

    abstract void onData(JSONObject data);

    abstract void onError(int code, String message);

    @Override
    public void onSuccess(JSONObject result) {
        if (result.getIntValue("code") == 0) {
            JSONObject data = result.getJSONObject("data");
            onData(data != null ? data : new JSONObject());
        } else {
            onError(result.getIntValue("code"), result.getString("message"));
        }
    }

    @Override
    public void onFailure(int errorNo) {
        onError(errorNo, null);
    }
}
