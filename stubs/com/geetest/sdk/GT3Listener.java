/*
 * Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk, not served by any registry): what the
 * captcha flow tells the app, step by step.
 */
package com.geetest.sdk;

public interface GT3Listener {

    /** The captcha dialog is ready; result is the API1 data it was built from. */
    void onDialogReady(String result);

    /** The user passed the captcha; result is the JSON that the app's server validates. */
    void onDialogResult(String result);

    /** The flow starts: the app fetches the API1 data and hands it over with setApi1Json. */
    void onButtonClick();

    void onClosed(int code);

    void onSuccess(String result);

    void onFailed(GT3ErrorBean error);

    void onStatistics(String result);
}
