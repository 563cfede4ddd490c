/*
 * Implements ActionApi as one entry point for share, network and login actions. dispatchShare
 * routes a numeric share type to a WeChat, third-platform or image-share path. The request and
 * login methods call the "httpRequest" service from AppContextHolder and report results as
 * ResultMessage objects on the default EventBus, tagged with the caller's type string. One
 * WeChatApi and one ImageShareSender are created lazily on first use and reused by every path that
 * needs them, and init registers the app with WeChat through that same WeChatApi.
 */
package aona.architecture.commen.ipin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.HttpRequester;
import anno.httpconnection.httpslib.api.ApiParamUtil;
import anno.httpconnection.httpslib.auth.AuthResult;
import anno.httpconnection.httpslib.client.HttpClient;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.result.LoginResult;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.UrlUtils;

import aona.architecture.commen.ipin.share.ShareData;
import aona.architecture.commen.ipin.share.image.ImageShareSender;
import aona.architecture.commen.ipin.share.image.ShareRequest;
import aona.architecture.commen.ipin.share.miniprogram.MiniProgramShareRequest;
import aona.architecture.commen.ipin.share.platform.ShareManager;
import aona.architecture.commen.ipin.share.platform.ShareMedia;
import aona.architecture.commen.ipin.share.web.WebShareRequest;
import aona.architecture.commen.ipin.wechat.WeChatApi;
import aona.architecture.commen.ipin.widgets.event.WidgetCallbacks.WidgetListener;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActionHandler implements ActionApi {

    /**
     * Created by shareWeb, shareMiniProgram or registerWeChat, whichever runs first, and then
     * shared by all three.
     */
    private WeChatApi weChatApi;
    private Context context;
    private HttpClient requestClient;
    /**
     * Kept in registration order. A listener added twice is notified twice, and no method of this
     * class removes entries.
     */
    private List<WidgetListener> listeners = new ArrayList<WidgetListener>();
    private HashSet<Object> cachedObjects = new HashSet<Object>();
    /**
     * Null until the first type 3 or 4 share. After that, one sender serves both send and
     * sendSecondary.
     */
    private ImageShareSender shareSender = null;

    public ActionHandler(Context context) {
        this.context = context;
    }

    /**
     * Picks a path by the numeric type and casts shareData to the class that path expects: 1 to
     * shareWeb, 2 to shareMiniProgram, 3 to the sender's send, 4 to sendSecondary and 5 to
     * ShareManager. Any other value is ignored. If shareData's class does not match the type, the
     * cast throws ClassCastException.
     */
    @Override
    public void dispatchShare(int shareType, Activity activity, ShareData shareData) {
        if (1 == shareType) {
            shareWeb(activity, (WebShareRequest) shareData);
        } else if (5 == shareType) {
            sendShareRequest(activity, (ShareMedia) shareData);
        } else if (3 == shareType) {
            sendShareRequest(activity, (ShareRequest) shareData);
        } else if (4 == shareType) {
            sendShareRequestAlt(activity, (ShareRequest) shareData);
        } else if (2 == shareType) {
            shareMiniProgram(activity, (MiniProgramShareRequest) shareData);
        }
    }

    /**
     * Returns silently when either argument is null. Only the type "url" goes to shareWebPage.
     * "image" and every other type, including null, go to shareMiniProgram with the image field.
     * The WeChat call's result is only logged, never returned.
     */
    private void shareWeb(Activity activity, WebShareRequest shareData) {
        if (shareData == null || activity == null) {
            return;
        }
        if (weChatApi == null) {
            weChatApi = new WeChatApi(context);
        }
        if ("url".equals(shareData.getType())) {
            LogUtil.print("" + weChatApi.shareWebPage(shareData.getUrl(), shareData.getTitle(), shareData.getDescription(), shareData.getUserName()));
        } else if ("image".equals(shareData.getType())) {
            LogUtil.print("" + weChatApi.shareMiniProgram(shareData.getUrl(), shareData.getTitle(), shareData.getDescription(), shareData.getImage(), shareData.getUserName()));
        } else {
            LogUtil.print("" + weChatApi.shareMiniProgram(shareData.getUrl(), shareData.getTitle(), shareData.getDescription(), shareData.getImage(), shareData.getUserName()));
        }
    }

    /**
     * The type must be non-null because equals is called on it. Anything other than "image"
     * reaches ShareManager as "web"; for example "url" becomes "web".
     */
    private void sendShareRequest(Activity activity, ShareMedia shareData) {
        String mShareType;
        if (!shareData.getType().equals("image")) {
            mShareType = "web";
        } else {
            mShareType = "image";
        }

        ShareManager.getInstance(context.getApplicationContext()).shareThirdPlatform(activity, shareData, mShareType);
    }

    /**
     * Lazily creates the shared sender, then hands the request to its send method.
     */
    private void sendShareRequest(Activity activity, ShareRequest shareData) {
        if (shareSender == null) {
            shareSender = new ImageShareSender(context);
        }
        shareSender.send(activity, shareData);
    }

    /**
     * Uses the same null guard and lazy WeChatApi as shareWeb, but passes the request's path where
     * shareWeb passes the image. All fields are logged before the call.
     */
    private void shareMiniProgram(Activity activity, MiniProgramShareRequest shareData) {
        if (shareData == null || activity == null) {
            return;
        }
        if (weChatApi == null) {
            weChatApi = new WeChatApi(context);
        }
        LogUtil.printWithTag("小程序分享", "  mUrl:" + shareData.getUrl() + "  Title:" + shareData.getTitle() + "  Description:" + shareData.getDescription() + "   Path:" + shareData.getPath() + "   username:" + shareData.getUserName());
        LogUtil.print("" + weChatApi.shareMiniProgram(shareData.getUrl(), shareData.getTitle(), shareData.getDescription(), shareData.getPath(), shareData.getUserName()));
    }

    /**
     * Same lazy sender as the other ShareRequest overload; only the sender method differs.
     */
    private void sendShareRequestAlt(Activity activity, ShareRequest shareData) {
        if (shareSender == null) {
            shareSender = new ImageShareSender(context);
        }
        shareSender.sendSecondary(activity, shareData);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    /**
     * Issues a GET through the "httpRequest" service with the flag true. The outcome becomes a
     * ResultMessage whose urlCode is type, so EventBus subscribers can tell which request
     * answered. A null JSON result posts nothing. A failure posts an otherwise empty message
     * carrying the error number as its code.
     */
    @Override
    public void postRequest(String url, Map<String, Object> param, final String type) {
        if (requestClient == null) {
            requestClient = AppContextHolder.getInstance().getHttpClient();
        }
        HttpRequester requestClient = (HttpRequester) AppContextHolder.getInstance().getService("httpRequest");
        requestClient.get(url, param, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                LoginResult result = new LoginResult();
                if (jsonResult == null) {
                    return;
                }
                // fastjson maps the whole response body onto ResultMessage by property name, so
                // the response's field names must match ResultMessage's properties.
                ResultMessage resultMessage = jsonResult.toJavaObject(ResultMessage.class);
                resultMessage.setUrlCode(type);
                EventBus.getDefault().post(resultMessage);
            }

            @Override
            public void onFailure(int errorNo) {
                LoginResult result = new LoginResult();
                ResultMessage resultMessage = new ResultMessage();
                resultMessage.setUrlCode(type);
                resultMessage.setCode(errorNo);
                EventBus.getDefault().post(resultMessage);
            }
        });
    }

    /**
     * Behaves the same as postRequest: same GET call, same flag and same EventBus reporting.
     */
    @Override
    public void postRequestOther(String url, Map<String, Object> param, final String type) {
        if (requestClient == null) {
            requestClient = AppContextHolder.getInstance().getHttpClient();
        }
        HttpRequester requestClient = (HttpRequester) AppContextHolder.getInstance().getService("httpRequest");
        requestClient.get(url, param, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                LoginResult result = new LoginResult();
                if (jsonResult == null) {
                    return;
                }
                ResultMessage resultMessage = jsonResult.toJavaObject(ResultMessage.class);
                resultMessage.setUrlCode(type);
                EventBus.getDefault().post(resultMessage);
            }

            @Override
            public void onFailure(int errorNo) {
                LoginResult result = new LoginResult();
                ResultMessage resultMessage = new ResultMessage();
                resultMessage.setUrlCode(type);
                resultMessage.setCode(errorNo);
                EventBus.getDefault().post(resultMessage);
            }
        });
    }

    /**
     * Reports results exactly as postRequest does, but sends through the service's post method
     * instead of get.
     */
    @Override
    public void sendRequest(String url, Map<String, Object> param, final String type) {
        if (requestClient == null) {
            requestClient = AppContextHolder.getInstance().getHttpClient();
        }
        final HttpRequester requestClient = (HttpRequester) AppContextHolder.getInstance().getService("httpRequest");
        requestClient.post(url, param, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                LoginResult result = new LoginResult();
                if (jsonResult == null) {
                    return;
                }
                ResultMessage resultMessage = jsonResult.toJavaObject(ResultMessage.class);
                resultMessage.setUrlCode(type);
                EventBus.getDefault().post(resultMessage);
            }

            @Override
            public void onFailure(int errorNo) {
                LoginResult result = new LoginResult();
                ResultMessage resultMessage = new ResultMessage();
                resultMessage.setUrlCode(type);
                resultMessage.setCode(errorNo);
                EventBus.getDefault().post(resultMessage);
            }
        });
    }

    /**
     * Posts the map from buildLoginParams to ApiConfig.loginUrl with the flag false, unlike the
     * true used by the generic request methods. Success and failure both reach subscribers as a
     * ResultMessage tagged with type. On failure the message is built from errorNo and type, with
     * the other constructor arguments null.
     */
    @Override
    public void loginWithMobile(String mobile, String password, final String type) {
        String apiUrl = ApiConfig.loginUrl;
        IRequest httpRequestClient = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        HashMap<String,Object> mParams = buildLoginParams(mobile,password,type);
        httpRequestClient.post(apiUrl, mParams, false, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                if (jsonResult == null) {
                    return;
                }
                ResultMessage resultMessage = JSONObject.toJavaObject(jsonResult, ResultMessage.class);
                resultMessage.setUrlCode(type);
                EventBus.getDefault().post(resultMessage);
            }

            @Override
            public void onFailure(int errorNo) {
                ResultMessage resultMessage = new ResultMessage(errorNo, null,null,null,type);
                EventBus.getDefault().post(resultMessage);
            }});
    }

    /**
     * Starts from ApiParamUtil.newParamMap() and always fills mobile, is_pwd_login, password and
     * mobile_ver_code. A type that UrlUtils.isBlank accepts, or "login_pwd", means password login.
     * Any other type treats the password argument as a verification code. For example, type "code"
     * with "1234" gives is_pwd_login false, mobile_ver_code "1234" and password "".
     */
    public HashMap<String, Object> buildLoginParams(String mobile,String password,String type) {
        HashMap<String,Object> mParams= ApiParamUtil.newParamMap();
        mParams.put("mobile", mobile);
        if (UrlUtils.isBlank(type) || type.equals("login_pwd")) {
            mParams.put("is_pwd_login", true);
            mParams.put("password", password);
            mParams.put("mobile_ver_code","");
        }else{
            mParams.put("is_pwd_login", false);
            mParams.put("mobile_ver_code",password);
            mParams.put("password","");
        }
        return mParams;
    }



    @Override
    public void addListener(WidgetListener listener) {
        listeners.add(listener);
    }

    /**
     * Calls each listener in registration order on the calling thread, passing isPremature as the
     * text "true" or "false". Adding a listener from inside onEvent makes the ArrayList iteration
     * throw ConcurrentModificationException.
     */
    @Override
    public void notifyListeners(String eventType, boolean isPremature) {
        for (WidgetListener listener : listeners) {
            listener.onEvent(eventType, String.valueOf(isPremature));
        }
    }

    /**
     * Delegates to registerWeChat. Calling init again reuses the same WeChatApi and registers
     * again.
     */
    @Override
    public void init() {
        registerWeChat();
    }

    private void registerWeChat() {
        if (weChatApi == null) {
            weChatApi = new WeChatApi(context);
        }
        weChatApi.registerApp();
    }

    /**
     * Exchanges the authorization code in authResult for WeChat's openid and unionid at the oauth2
     * access_token endpoint. The app id and code are appended to the URL, so no params map is
     * passed. On failure, handleAuthFailure(true) runs and no ResultMessage is posted.
     */
    @Override
    public void wechatLogin(final AuthResult authResult, final String urlCode) {
        IRequest httpRequestClient = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        httpRequestClient.get("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeChatApi.appId +
                        "&secret=YOUR_WECHAT_APP_SECRET" +
                        "&code=" + authResult.getCode() + "&grant_type=authorization_code",
                null, false, new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonResult) {
                        if (jsonResult == null) {
                            return;
                        }
                        // Fetches the stored user, sets only the two WeChat IDs and saves it back,
                        // leaving its other fields unchanged. It then posts code 0 with urlCode.
                        UserInfo user = UserInfoStore.getUserInfo();
                        user.setUnion_id(jsonResult.getString("unionid"));
                        user.setWx_open_id(jsonResult.getString("openid"));
                        UserInfoStore.saveUserInfo(user);
                        ResultMessage msg = new ResultMessage();
                        msg.setCode(0);
                        msg.setUrlCode(urlCode);
                        EventBus.getDefault().post(msg);
                    }

                    @Override
                    public void onFailure(int errorNo) {
                        handleAuthFailure(true);
                    }
                });
    }

    @Override
    public void handleAuthFailure(boolean transientErr) {

    }

    @Override
    public boolean isSupported() {
        return false;
    }

}
