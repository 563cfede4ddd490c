package anno.httpconnection.httpslib.network;

import java.util.Map;

/**
 * Sends a request and hands the reply to the callback on the main thread. With withAuth set,
 * a logged-in user's credentials go with the request.
 */
public interface IRequest {
    void get(String url, Map<String, Object> params, boolean withAuth, RequestCallback callback);

    void post(String url, Map<String, Object> params, boolean withAuth, RequestCallback callback);
}
