/*
 * Receives WeChat SDK callbacks for login authorization and sharing, and passes each outcome on
 * through an event bus. Every incoming intent, whether at creation or on reuse, goes to
 * handleIntent, which calls onReq or onResp. Authorization responses that carry the expected state
 * become a ResultMessage on EventBus. Every other response is reported on EventHub under
 * ShareDialog.key as a true or false share result. The activity finishes after any response.
 */
package com.quametra.wxapi;

import android.content.Intent;
import android.os.Bundle;

import anno.httpconnection.httpslib.message.ResultMessage;

import aona.architecture.commen.ipin.bus.EventHub;
import aona.architecture.commen.ipin.base.BaseActivity;
import aona.architecture.commen.ipin.config.WxConfig;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created and registered with the same app id before the launching intent is
        // handled, since handleIntent needs this instance.
        api = WXAPIFactory.createWXAPI(this, WxConfig.appId, false);
        api.registerApp(WxConfig.appId);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent returning the latest WeChat callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only get-message requests close the activity; other request types leave it open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                closeActivity();
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // A response that is not a SendAuth.Resp throws ClassCastException here, which is
            // caught so it falls through to the share handling. An auth response whose state is
            // missing or different falls through the same way.
            SendAuth.Resp resp_ = (SendAuth.Resp) resp;
            if (resp_.state != null && resp_.state.equals("wechat_sdk_demo_test")) {
                handleAuthResponse(resp_);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only ERR_OK reports success; denied, cancelled and any other code all publish false.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventHub.getInstance().getPublisher().publish(ShareDialog.key, false);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventHub.getInstance().getPublisher().publish(ShareDialog.key, false);
                break;
            case BaseResp.ErrCode.ERR_OK:
                EventHub.getInstance().getPublisher().publish(ShareDialog.key, true);
                break;
            default:
                EventHub.getInstance().getPublisher().publish(ShareDialog.key, false);
                break;
        }

        finish();
    }

    /**
     * Builds a ResultMessage tagged get_user_wxcode. On ERR_OK its code is 0 and its message is
     * the authorization code from WeChat. On denial or cancel the code is the SDK error code and
     * the message is null. Any other code sets only a null message and leaves the code as a new
     * ResultMessage has it.
     */
    private void handleAuthResponse(SendAuth.Resp resp_) {

        ResultMessage resultMessage = new ResultMessage();
        resultMessage.setUrlCode("get_user_wxcode");

        switch (resp_.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultMessage.setCode(BaseResp.ErrCode.ERR_AUTH_DENIED);
                resultMessage.setMessage(null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultMessage.setCode(BaseResp.ErrCode.ERR_USER_CANCEL);
                resultMessage.setMessage(null);
                break;
            case BaseResp.ErrCode.ERR_OK:
                resultMessage.setCode(0);
                resultMessage.setMessage(resp_.code);
                break;
            default:
                resultMessage.setMessage(null);
                break;
        }

        // Posted on EventBus rather than EventHub, so listeners for share results do not see login
        // outcomes.
        EventBus.getDefault().post(resultMessage);
        finish();
    }

    private void closeActivity() {
        this.finish();
    }
}
