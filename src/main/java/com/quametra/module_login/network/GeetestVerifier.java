/*
 * Runs the two-step Geetest captcha through the Geetest SDK and reports a pass on EventBus. init
 * has to run before startVerification. startVerification builds a fresh GT3ConfigBean with a
 * listener and starts the SDK's custom flow, using the static geetestUtils and configBean. A tap
 * on the captcha button starts PreprocessTask, which fetches the preprocess JSON, which also
 * stores ApiRequester's cookie, then hands it to the SDK to show the challenge. The SDK's result
 * goes to ValidateTask, which checks it with the server and shows a success or failure dialog.
 */
package com.quametra.module_login.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

/**
 * Description:<极验验证器>
 */
public class GeetestVerifier {
    /**
     * init creates this object, and startVerification and both tasks call it. Calling them before
     * init throws NullPointerException.
     */
    static GT3GeetestUtils geetestUtils;
    /**
     * Replaced on every startVerification call. PreprocessTask writes the preprocess JSON into
     * whichever config is current when it finishes.
     */
    static GT3ConfigBean configBean;

    /**
     * Both endpoints are fixed from ApiConfig.baseUrl when the class is first loaded.
     */
    private static final String preprocessUrl = ApiConfig.baseUrl + "/gw/geetest/preprocess";
    private static final String validateUrl = ApiConfig.baseUrl + "/gw/geetest/validate";

    /**
     * 初始化二次验证
     */
    public static void init(Context context) {
        //实例化极验二次验证管理类
        geetestUtils = new GT3GeetestUtils(context);
    }

    /**
     * 开始极验验证
     */
    public static void startVerification() {
        configBean = new GT3ConfigBean();
        //设置验证模式
        configBean.setPattern(1);
        //设置点击灰色区域是否消失
        configBean.setCanceledOnTouchOutside(false);
        //设置语言
        configBean.setLang(null);
        //设置加载webview超时时间，单位毫秒
        configBean.setTimeout(10000);
        //设置webview请求超时，单位毫秒
        configBean.setWebviewTimeout(10000);
        //设置回调监听
        configBean.setListener(new GT3Listener() {

            @Override
            public void onDialogReady(String result) {
                Log.e("TbsReaderView", "GT3BaseListener-->onDialogReady-->" + result);
            }

            /**
             * 验证结果回调
             * @param result
             */
            @Override
            public void onDialogResult(String result) {
                Log.e("TbsReaderView", "GT3BaseListener-->onDialogResult-->" + result);
                //开启后端验证
                new ValidateTask().execute(result);

            }

            @Override
            public void onButtonClick() {
                // The preprocess request runs in the background, and its onPostExecute continues
                // the flow on the main thread.
                new PreprocessTask().execute();
            }

            @Override
            public void onClosed(int code) {
                LogUtil.e("captcha", "GT3BaseListener-->onDialogReady-->" + code);
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("captcha", "GT3BaseListener-->onDialogReady-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
                LogUtil.e("captcha", "GT3BaseListener-->onDialogReady-->" + error.toString());
            }

            @Override
            public void onStatistics(String result) {
                LogUtil.e("captcha", "GT3BaseListener-->onDialogReady-->" + result);
            }
        });

        //将以上验证参数配置设置到验证工具类中，方便我们进行使用
        geetestUtils.init(configBean);
        geetestUtils.startCustomFlow();
    }


    /**
     * First step: fetch the preprocess JSON in the background, then give it to the SDK on the main
     * thread.
     */
    static class PreprocessTask extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            return requestPreprocess(params);
        }

        protected JSONObject requestPreprocess(Void... params) {
            String result = ApiRequester.post(preprocessUrl);
            JSONObject preprocessData = null;
            Log.e("TbsReaderView", "doInBackground: " + result);
            try {
                // Any failure, including a null reply from ApiRequester after an IOException, is
                // caught here. preprocessData stays null and is passed on as it is.
                preprocessData = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return preprocessData;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            handlePreprocess(result);
        }

        protected void handlePreprocess(JSONObject result) {
            Log.i("TbsReaderView", "RequestAPI1-->onPostExecute: " + result);
            //设置api1的json参数
            configBean.setApi1Json(result);
            //进行api1数据检测和弹出验证
            geetestUtils.getGeetest();
        }

    }

    /**
     * Second step: send the SDK result to the validate endpoint in the background, then show the
     * outcome on the main thread.
     */
    static class ValidateTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return validate(params);
        }

        protected String validate(String... params) {
            String result = null;
            // An empty or null result is not sent, and the null return then leads to the failure
            // dialog.
            if (!TextUtils.isEmpty(params[0])) {
                result = ApiRequester.postValidate(validateUrl, params[0]);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String result) {
            Log.i("TbsReaderView", "RequestAPI2-->onPostExecute: " + result);
            // Only a reply that parses as JSON with code 0 counts as a pass. A missing code, bad
            // JSON, or a null reply caused by a failed request or a missing cookie all show the
            // failure dialog.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        geetestUtils.showSuccessDialog();
                        // Subscribers on the default EventBus receive a ResultMessage with code 0
                        // and url code geetest_validate, marking the captcha as passed.
                        ResultMessage message = new ResultMessage();
                        message.setCode(0);
                        message.setUrlCode("geetest_validate");
                        message.setMessage("成功");
                        EventBus.getDefault().post(message);
                    } else {
                        geetestUtils.showFailedDialog();
                    }
                } catch (Exception e) {
                    //失败就不会通过验证
                    geetestUtils.showFailedDialog();
                    e.printStackTrace();
                }
            } else {
                geetestUtils.showFailedDialog();
            }

        }
    }
}
