package com.quametra.network;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.network.IRequest;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request with the user's credentials and hands its reply to a Reply on the main thread.
 * get and post go straight through the app's request service; getTagged and postTagged go through
 * RequestClient, so the reply is first posted on EventBus as a ResultMessage with a tag of its own
 * (and a reply saying the user's token is no longer valid logs the user out).
 */
public final class Requests {
    private static final Requests instance = new Requests();
    /** The replies of the tagged requests on their way, by tag. */
    private final Map<String, Reply> pending = new HashMap<>();
    private int next;

    private Requests() {
        EventBus.getDefault().register(this);
    }

    public static void get(String url, Map<String, Object> params, Reply reply) {
        service().get(url, params, true, reply);
    }

    /** Sends the params as a JSON body. */
    public static void post(String url, Map<String, Object> params, Reply reply) {
        service().post(url, params, true, reply);
    }

    public static void getTagged(String url, Map<String, Object> params, Reply reply) {
        RequestClient.getInstance().getApi().get(url, params, instance.tag(reply));
    }

    public static void postTagged(String url, Map<String, Object> params, Reply reply) {
        RequestClient.getInstance().getApi().post(url, params, instance.tag(reply));
    }

    /** Parameters from name, value pairs; a null value is sent as "". */
    public static Map<String, Object> params(Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private static IRequest service() {
        return (IRequest) AppContextHolder.getInstance().getService("httpRequest");
    }

    private synchronized String tag(Reply reply) {
        String tag = "request#" + (next++);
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
            reply.onSuccessData(message.getData() == null ? null : JSONObject.parseObject(message.getData()));
        } else {
            reply.onError(message.getCode(), message.getMessage());
        }
    }
}
