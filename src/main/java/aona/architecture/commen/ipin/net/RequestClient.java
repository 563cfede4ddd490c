package aona.architecture.commen.ipin.net;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a request tagged with a urlCode; the reply comes back on EventBus as a ResultMessage
 * carrying that urlCode, and a failure as one carrying the error code. A reply saying that a
 * logged-in user's token is no longer valid also posts "token_out", which logs the user out.
 */
public class RequestClient {
    private static final int TOKEN_INVALID = 401;
    private static final RequestClient instance = new RequestClient();
    private final Api api = new Api();

    public static RequestClient getInstance() {
        return instance;
    }

    public Api getApi() {
        return api;
    }

    public static class Api {
        public void get(String url, Map<String, Object> params, String urlCode) {
            request().get(url, params, true, new TaggedCallback(urlCode));
        }

        public void post(String url, Map<String, Object> params, String urlCode) {
            request().post(url, params, true, new TaggedCallback(urlCode));
        }

        private IRequest request() {
            return (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        }
    }

    private static class TaggedCallback implements RequestCallback {
        private final String urlCode;

        TaggedCallback(String urlCode) {
            this.urlCode = urlCode;
        }

        @Override
        public void onSuccess(JSONObject result) {
            ResultMessage resultMessage = result.toJavaObject(ResultMessage.class);
            resultMessage.setUrlCode(urlCode);
            EventBus.getDefault().post(resultMessage);
            if (resultMessage.getCode() == TOKEN_INVALID && UserInfoStore.getUserInfo().isLogin()) {
                EventBus.getDefault().post(new JSNewMessage(0, "token_out", ""));
            }
        }

        @Override
        public void onFailure(int errorNo) {
            ResultMessage resultMessage = new ResultMessage();
            resultMessage.setUrlCode(urlCode);
            resultMessage.setCode(errorNo);
            EventBus.getDefault().post(resultMessage);
        }
    }
}
