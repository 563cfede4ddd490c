/*
 * Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk, not served by any registry): the
 * settings of one captcha flow. Only the listener and the API1 data matter here, since the
 * stand-in shows no captcha page.
 */
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {
    GT3Listener mListener;
    JSONObject mApi1Json;

    public void setListener(GT3Listener listener) {
        mListener = listener;
    }

    /** The API1 data from the app's server: success, gt, challenge. */
    public void setApi1Json(JSONObject api1Json) {
        mApi1Json = api1Json;
    }

    /** Captcha style; no captcha page is shown here. */
    public void setPattern(int pattern) {
    }

    /** No captcha page is shown here, so there is no outside to tap. */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    }

    /** Language of the captcha page; no captcha page is shown here. */
    public void setLang(String lang) {
    }

    /** Load timeout of the captcha page, in milliseconds; no captcha page is loaded here. */
    public void setTimeout(int timeout) {
    }

    /** Request timeout of the captcha page, in milliseconds; no captcha page is loaded here. */
    public void setWebviewTimeout(int timeout) {
    }
}
