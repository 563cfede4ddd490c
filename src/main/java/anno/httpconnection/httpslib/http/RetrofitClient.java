/*
 * Builds a single OkHttp-backed Retrofit instance from ApiConfig.baseUrl, with full request and
 * response logging, fixed timeouts, a fastjson converter and an RxJava2 adapter. Service
 * interfaces are looked up in a class-keyed cache, and only ApiService is registered there.
 */
package anno.httpconnection.httpslib.http;

import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @description: RetrofitClient
 */

public class RetrofitClient {

    /**
     * Maps a service interface to the Retrofit that creates it. Only ApiService is put here in the
     * constructor, so createService returns null for any other interface.
     */
    private HashMap<Class, Retrofit> serviceCache = new HashMap<>();

    private Retrofit retrofit;

    public RetrofitClient() {
        //log-okhttp
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The log line is URL-decoded to make it readable; a malformed percent escape
                // throws IllegalArgumentException, and then the raw message is logged instead.
                try {
                    LogUtil.e("OKHttp-----", URLDecoder.decode(message, "utf-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    LogUtil.e("OKHttp-----", message);
                }
            }
        });
        // BODY logs headers and full bodies, including the Authorization header that HttpManager
        // masks only in its own log.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The connect, read and write timeouts are 15, 45 and 55 seconds, and a failed connection
        // is retried.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(55, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl + "/")
                .client(okHttpClient)
                //转换器
                .addConverterFactory(Retrofit2ConverterFactory.create())
                //rxJava适配器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        serviceCache.put(ApiService.class, retrofit);
    }

    public <T> T createService(Class<T> service) {
        final Retrofit serviceRetrofit = serviceCache.get(service);
        // Retrofit.create builds a new proxy on every call; callers get no cached instance.
        return serviceRetrofit != null ? serviceRetrofit.create(service) : null;
    }

}
