/*
 * Stand-in for Agora RTM (io.agora.rtm, not served by any registry): why a call failed.
 */
package io.agora.rtm;

public class ErrorInfo {
    private final int mErrorCode;
    private final String mErrorDescription;

    ErrorInfo(int errorCode, String errorDescription) {
        mErrorCode = errorCode;
        mErrorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + mErrorCode + ", errorDescription='" + mErrorDescription + "'}";
    }
}
