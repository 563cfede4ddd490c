/*
 * Stand-in for Alipay's pay SDK wrapper (com.payment.sdk, not served by any registry): billing
 * can't be had, so every payment answers failed (resultStatus "4000") unless a test has set
 * another status with setResultStatus. The answer goes to the handler as a map in msg.obj.
 */
package com.payment.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

public class AliPay {
    private static String sResultStatus = "4000";

    /** For tests only: the status that later payments answer with ("9000" is paid). */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public static void pay(String payInfo, Activity activity, Handler handler) {
        HashMap<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        handler.obtainMessage(0, result).sendToTarget();
    }
}
