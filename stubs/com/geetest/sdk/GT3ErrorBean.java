/*
 * Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk, not served by any registry): why a
 * captcha flow failed.
 */
package com.geetest.sdk;

public class GT3ErrorBean {
    private final String mErrorCode;
    private final String mErrorDesc;

    GT3ErrorBean(String errorCode, String errorDesc) {
        mErrorCode = errorCode;
        mErrorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "GT3ErrorBean{errorCode='" + mErrorCode + "', errorDesc='" + mErrorDesc + "'}";
    }
}
