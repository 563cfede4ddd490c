/*
 * Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk, not served by any registry): the
 * captcha service can't be had, so no captcha is shown and the user is taken to pass it. The flow
 * calls the listener as the SDK would: startCustomFlow asks the app for the API1 data
 * (onButtonClick); getGeetest checks that data and answers with onDialogReady and onDialogResult,
 * whose JSON carries geetest_challenge (the challenge from the API1 data) and geetest_validate and
 * geetest_seccode (both that same challenge, since nothing was solved); missing data gives
 * onFailed. showSuccessDialog and showFailedDialog end the flow with onSuccess or onFailed.
 */
package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private GT3ConfigBean mConfig;
    private String mResult;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        mConfig = config;
    }

    /** Starts a flow: the app is asked for the API1 data. */
    public void startCustomFlow() {
        mConfig.mListener.onButtonClick();
    }

    /** Checks the API1 data and, since no captcha is shown, reports it passed. */
    public void getGeetest() {
        GT3Listener listener = mConfig.mListener;
        JSONObject api1 = mConfig.mApi1Json;
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (challenge.isEmpty()) {
            listener.onFailed(new GT3ErrorBean("api1", "no challenge in the API1 data"));
            return;
        }
        listener.onDialogReady(api1.toString());
        try {
            JSONObject result = new JSONObject();
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", challenge);
            result.put("geetest_seccode", challenge);
            mResult = result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onDialogResult(mResult);
    }

    /** The app's server accepted the result. */
    public void showSuccessDialog() {
        mConfig.mListener.onSuccess(mResult);
    }

    /** The app's server refused the result, or could not be asked. */
    public void showFailedDialog() {
        mConfig.mListener.onFailed(new GT3ErrorBean("validate", "the result was not accepted"));
    }
}
