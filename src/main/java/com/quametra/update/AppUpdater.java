/*
 * Sends update requests through the HTTP service looked up from AppContextHolder and reports every
 * outcome as a ResultMessage posted on the default EventBus, tagged with the caller's urlCode. A
 * success with a null body posts nothing. The class also opens the app's store page with a market
 * URI and shows a toast when no app can handle it. One lazily created instance serves both.
 */
package com.quametra.update;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;

import com.alibaba.fastjson.JSONObject;
import com.quametra.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Map;

/*
* 升级请求服务类
* */
public class AppUpdater {

    private static AppUpdater instance;

    private HashSet<Object> requestSet = new HashSet<>();
    private UpdateModel updateModel = null;


    private AppUpdater() {

    }

    /**
     * Synchronized so that concurrent first calls cannot each create an instance.
     */
    public static synchronized AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }


    /**
     * 请求升级
     *
     * @param method
     * @param postContent
     */
    public void requestUpdate(String method, Map<String, Object> postContent, final String urlCode) {
        // The service is looked up by the key "httpRequest" on every call, and the cast assumes
        // the registered object implements IRequest.
        IRequest iRequest = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        iRequest.post(method, postContent, false, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject content) {
                // With a null body nothing is posted, so a subscriber waiting on this urlCode
                // receives no message.
                if(content == null)
                    return;
                // urlCode is set after conversion, so it replaces any urlCode value that came from
                // the response JSON.
                ResultMessage resultMessage = JSONObject.toJavaObject(content, ResultMessage.class);
                resultMessage.setUrlCode(urlCode);
                EventBus.getDefault().post(resultMessage);
            }

            @Override
            public void onFailure(int code) {
                // A failure message carries only the urlCode and the numeric failure code.
                ResultMessage resultMessage = new ResultMessage();
                resultMessage.setUrlCode(urlCode);
                resultMessage.setCode(code);
                EventBus.getDefault().post(resultMessage);
            }
        });

    }

    /*
    * 跳应用商店
    * */
    public void openAppMarket() {
        String packageName = "com.quametra";
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        // The AppContextHolder context need not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        goToMarket.setData(uri);
        try {
            // When no installed app handles the market URI, startActivity throws
            // ActivityNotFoundException, and the catch turns that into a long toast.
            AppContextHolder.getInstance().getContext().startActivity(goToMarket);
        } catch (Exception e) {
            Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.not_found_app_center, Toast.LENGTH_LONG).show();
        }
    }
}
