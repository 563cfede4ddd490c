package com.quametra.module.feedback;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;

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
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.post(SUBMIT_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("code") == 0) {
                    callback.onFeedbackSubmitted();
                } else {
                    callback.onFeedbackFailed(result.getString("message"));
                }
            }

            @Override
            public void onFailure(int errorNo) {
                callback.onFeedbackFailed(null);
            }
        });
    }
}
