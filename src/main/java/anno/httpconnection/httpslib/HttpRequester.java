/*
 * Sends GET and POST requests through one OkHttp client and hands each outcome to the caller's
 * RequestCallback on the main thread. Both verbs build a request and pass it to send. send adds
 * the common headers, adds Authorization when asked to and a user is logged in, and enqueues the
 * call asynchronously. The reply becomes onSuccess with the parsed JSON object, or onFailure with
 * an error code.
 */
package anno.httpconnection.httpslib;

import android.os.Handler;
import android.os.Looper;

import anno.httpconnection.httpslib.api.ApiParamUtil;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The http request service: GET sends the parameters in the query string, POST as a JSON body,
 * with the same headers as the Retrofit client.
 */
public class HttpRequester implements IRequest {
    /**
     * Content type of POST bodies. MediaType.get throws on a malformed string, so a bad value
     * fails when the class loads.
     */
    private static final MediaType JSON_TYPE = MediaType.get("application/json;charset=UTF-8");
    /**
     * One client per HttpRequester, so its calls share one connection pool. Connecting gives up
     * after 15 s and reading after 45 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so callbacks run on the UI thread rather than on OkHttp's worker
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void get(String url, Map<String, Object> params, boolean withAuth, RequestCallback callback) {
        send(new Request.Builder().url(ApiParamUtil.wrapUrlParams(url, params)).get(), withAuth, callback);
    }

    @Override
    public void post(String url, Map<String, Object> params, boolean withAuth, RequestCallback callback) {
        // A null map posts the empty object {} rather than sending no body.
        String json = params == null ? "{}" : JSONObject.toJSONString(params);
        send(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)), withAuth,
                callback);
    }

    private void send(Request.Builder builder, boolean withAuth, final RequestCallback callback) {
        // header() replaces any earlier value with the same name. With appChannel "x", the Channel
        // header reads "mobile.portal.example x".
        builder.header("Charset", "UTF-8").header("Platform", "android")
                .header("Channel", "mobile.portal.example " + ApiConfig.appChannel);
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // Credentials are added only when all three conditions hold. For example, user 42 with
        // token abc sends Authorization "42 abc".
        if (withAuth && userInfo != null && userInfo.isLogin()) {
            builder.header("Authorization", userInfo.getUserID() + " " + userInfo.getToken());
        }
        final Request request = builder.build();
        // enqueue returns at once, and both outcomes below arrive on an OkHttp thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("request", request.url() + " failed: " + e);
                // Network errors, including timeouts, map to -1.
                mainHandler.post(() -> callback.onFailure(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                int status = response.code();
                JSONObject result = null;
                try {
                    // Only status 200 is parsed. A 404, for example, skips parsing and ends in
                    // onFailure(404).
                    result = status == 200 ? JSONObject.parseObject(body) : null;
                } catch (RuntimeException e) {
                    LogUtil.e("request", request.url() + " answered no JSON: " + body);
                }
                final JSONObject reply = result;
                mainHandler.post(() -> {
                    if (reply != null) {
                        callback.onSuccess(reply);
                    } else {
                        // A 200 whose body gave no object, because parsing threw or returned null,
                        // reports -1. Any other status is reported as it is.
                        callback.onFailure(status == 200 ? -1 : status);
                    }
                });
            }
        });
    }
}
