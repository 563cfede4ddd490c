package com.quametra.module.home_v3.application;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests of the form screens' managers through the app's request client and hands
 * each reply to the handler given with it, on the main thread. Paths are under the app's base URL.
 */
public class FormRequests {
    /** What a request does with its reply. */
    public interface Reply {
        /** The reply's data object. */
        void onSuccess(JSONObject data);

        /** The server's (or the network's) error code and message. */
        void onFailure(int code, String msg);
    }

    private static final FormRequests instance = new FormRequests();
    private final Map<String, Reply> pending = new HashMap<>();
    private int next;

    private FormRequests() {
        EventBus.getDefault().register(this);
    }

    public static void get(String path, Map<String, Object> params, Reply reply) {
        RequestClient.getInstance().getApi().get(ApiConfig.baseUrl + path, params, instance.tag(reply));
    }

    public static void post(String path, Map<String, Object> params, Reply reply) {
        RequestClient.getInstance().getApi().post(ApiConfig.baseUrl + path, params, instance.tag(reply));
    }

    /** Parameters from name, value pairs; a null value is sent as "". */
    public static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private synchronized String tag(Reply reply) {
        String tag = "forms#" + (next++);
        pending.put(tag, reply);
        return tag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(ResultMessage message) {
        Reply reply;
        synchronized (this) {
            reply = message.getUrlCode() == null ? null : pending.remove(message.getUrlCode());
        }
        if (reply == null) {
            return;
        }
        if (message.getCode() == 0) {
            JSONObject data = message.getData() == null ? null : JSONObject.parseObject(message.getData());
            reply.onSuccess(data == null ? new JSONObject() : data);
        } else {
            reply.onFailure(message.getCode(), message.getMessage());
        }
    }
}
