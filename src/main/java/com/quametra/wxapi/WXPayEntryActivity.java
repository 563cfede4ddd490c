/*
 * Receives WeChat SDK callbacks for payment and forwards the result to EventBus. The api is
 * created with the payment app id, and each incoming intent goes to handleIntent, which calls
 * onReq or onResp. The activity finishes after either callback.
 */
package com.quametra.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.pay.wx.WxPayConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static String tag = "MicroMsg.WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPayConfig.appId, false);

        // Exceptions from handling the launching intent are caught and printed; no callback runs
        // then, so the activity is not finished here.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Every request type ends the same way: the activity finishes with no other action.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // 支付结果通过事件总线发送
        if (resp.getType() == 5) {
            Message message = new Message();
            message.what = 1200;
            message.obj = resp.errCode;
            EventBus.getDefault().post(message);
        }

        this.finish();
    }
}
