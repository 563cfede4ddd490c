/*
 * Sends blocking OkHttp requests for the captcha check and shares one session cookie between them
 * through a static field. post stores the response's Set-Cookie header. postValidate sends the
 * three geetest form fields with that cookie and returns null while no cookie is stored, so a post
 * must finish first. Both add an Authorization header when a user is logged in. Both return the
 * body text, or null on an IOException.
 */
package com.quametra.module_login.network;

import android.util.Log;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequester {
    /**
     * Every post call writes this field, including null when the response carries no Set-Cookie
     * header. postValidate reads it.
     */
    static String cookie=null;

    /**
     * A single client serves every request, so connections can be reused.
     */
    private static OkHttpClient client = new OkHttpClient();

    public static String postValidate(String requesturl, String parameter) {


        // The parameter is the captcha result as JSON text, and its three geetest values are
        // copied into a form body.
        JSONObject po = JSONObject.parseObject(parameter);


        FormBody body = new FormBody.Builder()
                .add("geetest_challenge", po.getString("geetest_challenge"))
                .add("geetest_validate", po.getString("geetest_validate"))
                .add("geetest_seccode", po.getString("geetest_seccode"))
                .build();

        // Without a cookie from an earlier post, the request is never sent and null is returned.
        if (cookie == null) {
            return null;
        }

        Request request = null;

        UserInfo userInfo = UserInfoStore.getUserInfo();
        // For a logged-in user, Authorization is the user id, a space and the token. Otherwise the
        // same request is sent without that header.
        if (userInfo != null && userInfo.isLogin()) {
            request = new Request.Builder()
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Platform", "android")
                    .addHeader("Cookie", cookie)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Channel", "app.service.example " + ApiConfig.appChannel)
                    .addHeader("Authorization", userInfo.getUserID() + " " + userInfo.getToken())
                    .post(body).url(requesturl).build();
        } else {
            request = new Request.Builder()
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Platform", "android")
                    .addHeader("Cookie", cookie)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Channel", "app.service.example " + ApiConfig.appChannel)
                    .post(body).url(requesturl).build();
        }
        try {
            // execute blocks until the response arrives, so callers must run off the main thread.
            // GeetestVerifier calls it from AsyncTask.doInBackground.
            Response res = client.newCall(request).execute();
            return res.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String post(String requesturl) {


        Request request = null;
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null && userInfo.isLogin()) {
            request = new Request.Builder()
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Platform", "android")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Channel", "app.service.example " + ApiConfig.appChannel)
                    .addHeader("Authorization", userInfo.getUserID() + " " + userInfo.getToken())
                    .url(requesturl).build();
        } else {
            request = new Request.Builder()
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Platform", "android")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Channel", "app.service.example " + ApiConfig.appChannel)
                    .url(requesturl).build();
        }
        try {
            Response res = client.newCall(request).execute();
            Headers header=res.headers();
            // Headers.get returns the last Set-Cookie value or null, and that result replaces
            // cookie either way.
            cookie=header.get("Set-Cookie");
            // the headers carry the session cookie, so they are not written to the log
            Log.e("TbsReaderView", "doInBackground:header received");
            return res.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
