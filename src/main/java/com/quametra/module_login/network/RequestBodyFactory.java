/*
 * Builds the JSON body for a phone login from a phone number and one secret, which is either a
 * password or a verification code. loginParams fills a map from ApiParamUtil, and create
 * serializes it with fastjson into a UTF-8 JSON RequestBody.
 */
package com.quametra.module_login.network;

import anno.httpconnection.httpslib.api.ApiParamUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyFactory {

    public static RequestBody create(String phone, String password, boolean is_pwd_login) {
        String json = JSONObject.toJSONString(loginParams(phone, password, is_pwd_login));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8")
                , json);

        return body;
    }

    /**
     * The fields of the mobile_login body, as create sends them.
     */
    public static HashMap<String, Object> loginParams(String phone, String password, boolean is_pwd_login) {
        HashMap<String, Object> param = ApiParamUtil.newParamMap();
        param.put("mobile", phone);
        // The secret goes into password or mobile_ver_code depending on is_pwd_login. The other
        // key is sent as an empty string, so the body always carries both keys.
        if (is_pwd_login) {
            param.put("is_pwd_login", true);
            param.put("password", password);
            param.put("mobile_ver_code", "");
        } else {
            param.put("is_pwd_login", false);
            param.put("mobile_ver_code", password);
            param.put("password", "");
        }
        return param;
    }
}
