/*
 * Stand-in for the WeChat Pay configuration (com.pay.wx, not served by any registry): billing can't
 * be had, so no WeChat app id is configured.
 */
package com.pay.wx;

public class WxPayConfig {
    public static String appId = "";
}
