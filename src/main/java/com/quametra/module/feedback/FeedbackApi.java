/*
 * Posts the user's contact and feedback text to the submit endpoint through the shared Requests
 * helper, and turns the reply into one of the two Callback outcomes. A single instance is shared
 * through getInstance, and it keeps no state between calls.
 */
package com.quametra.module.feedback;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback, with a contact to answer to, to the server.
 */
public class FeedbackApi {
    private static final String SUBMIT_URL = ApiConfig.baseUrl + "/gw/feedback/submit";
    private static final FeedbackApi instance = new FeedbackApi();

    /** Told whether the server took the feedback. */
    public interface Callback {
        void onFeedbackSubmitted();

        void onFeedbackFailed(String message);
    }

    public static FeedbackApi getInstance() {
        return instance;
    }

    public void submitFeedback(String contact, String content, final Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("contact", contact);
        params.put("content", content);
        // The reply's data is ignored, so any onData counts as success. onError passes only the
        // server's message on and drops the code.
        Requests.post(SUBMIT_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                callback.onFeedbackSubmitted();
            }

            @Override
            public void onError(int code, String message) {
                callback.onFeedbackFailed(message);
            }
        });
    }
}
