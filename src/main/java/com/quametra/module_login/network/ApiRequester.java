package com.quametra.module_login.network;

import android.util.Log;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.s;

/**
 * Both requests block on the network, so they are only called from AsyncTask doInBackground. Every
 * caller shares the same static client and cookie.
 */
public class ApiRequester {
    /**
     * This is null until post() has run once. It is overwritten from the Set-Cookie header of each
     * post() response and sent back by postValidate, so a validation relies on an earlier
     * preprocess call in the same process.
     */
    static String cookie=null;

    private static OkHttpClient client = new OkHttpClient();

    public static String postValidate(String requesturl, String parameter) {


        client.h();
        client.i();


        // parameter is the dialog result JSON. It must carry geetest_challenge, geetest_validate
        // and geetest_seccode, which are copied into the form body.
        JSONObject po = JSONObject.parseObject(parameter);


        s body = new s.a_2()
                .a("geetest_challenge", po.getString("geetest_challenge"))
                .a("geetest_validate", po.getString("geetest_validate"))
                .a("geetest_seccode", po.getString("geetest_seccode"))
                .a();

        Request request = null;

        // The Authorization header is added only for a logged-in user. It is the user ID and the
        // token joined by one space, e.g. "42 abc".
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null && userInfo.isLogin()) {
            request = new Request.Builder()
                    .b("Charset", "UTF-8")
                    .b("Platform", "android")
                    .b("Cookie", cookie)
                    .b("Content-Type", "application/json")
                    .b("Channel", "app.service.example " + ApiConfig.appChannel)
                    .b("Authorization", userInfo.getUserID() + " " + userInfo.getToken())
                    .a(body).a(requesturl).a();
        } else {
            request = new Request.Builder()
                    .b("Charset", "UTF-8")
                    .b("Platform", "android")
                    .b("Cookie", cookie)
                    .b("Content-Type", "application/json")
                    .b("Channel", "app.service.example " + ApiConfig.appChannel)
                    .a(body).a(requesturl).a();
        }
        // An IOException returns null. ValidateTask treats null as a failed verification.
        try {
            Response res = client.newCall(request).b();
            return res.k().f();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This sends no body. The Set-Cookie value of its response is kept for the following
     * postValidate.
     */
    public static String post(String requesturl) {


        client.h();
        client.i();

        Request request = null;
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null && userInfo.isLogin()) {
            request = new Request.Builder()
                    .b("Charset", "UTF-8")
                    .b("Platform", "android")
                    .b("Content-Type", "application/json")
                    .b("Channel", "app.service.example " + ApiConfig.appChannel)
                    .b("Authorization", userInfo.getUserID() + " " + userInfo.getToken())
                    .a(requesturl).a();
        } else {
            request = new Request.Builder()
                    .b("Charset", "UTF-8")
                    .b("Platform", "android")
                    .b("Content-Type", "application/json")
                    .b("Channel", "app.service.example " + ApiConfig.appChannel)
                    .a(requesturl).a();
        }
        try {
            Response res = client.newCall(request).b();
            Headers header=res.j();
            cookie=header.a("Set-Cookie");
            // the headers carry the session cookie, so they are not written to the log
            Log.e("TbsReaderView", "doInBackground:header received");
            return res.k().f();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
