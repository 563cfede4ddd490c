/*
 * Declares the HTTP endpoints as RxJava Observables that each emit a RetrofitResultMessage. Every
 * method takes a header map, normally built by HttpManager.getHeaders; the POST methods also take
 * a ready-made RequestBody. Retrofit resolves a path that starts with "/" against the host root
 * and any other path against the base URL that RetrofitClient sets.
 */
package anno.httpconnection.httpslib.http;

import anno.httpconnection.httpslib.message.RetrofitResultMessage;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @GET("/gw/get_sw_token")
    Observable<RetrofitResultMessage> getSwToken(@HeaderMap Map<String, String> headers);

    /**
     * type and location are sent as URL query parameters.
     */
    @GET("gw/ad_service/get_ad_info_list")
    Observable<RetrofitResultMessage> getAdInfoList(@HeaderMap Map<String, String> headers, @Query("type") int type, @Query("location") String location);

    @POST("gw/user_service/mobile_login")
    Observable<RetrofitResultMessage> mobileLogin(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("/local/app/home ")
    Observable<RetrofitResultMessage> getAppHome(@HeaderMap Map<String, String> headers);

    @POST("gw/user_service/send_mobile_code")
    Observable<RetrofitResultMessage> sendMobileCode(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    @POST("/gw/article/save_article_user")
    Observable<RetrofitResultMessage> saveArticleUser(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
