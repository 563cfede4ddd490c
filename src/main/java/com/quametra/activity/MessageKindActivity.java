/*
 * Runs the message-center screen, which shows two kinds of push messages. On create it registers
 * with the default EventBus and sets the analytics base parameters. initData then sends one
 * request per kind, each tagged with its own urlCode, and getMessage routes each reply back to
 * MessageKindHandler by that tag. onResume starts the stay timer and onPause reports the elapsed
 * time as a view event.
 */
package com.quametra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.ResultMessage;

import aona.architecture.commen.ipin.utils.ActivityUtils;

import cn.jpush.android.api.JPushInterface;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityMessageKindBinding;
import com.quametra.helper.MessageKindHandler;
import com.quametra.model.ActivityMessageKindModel;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageKindActivity extends BaseActivity<ActivityMessageKindBinding, ActivityMessageKindModel> {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        PageTracker.setBaseParams();

        JPushInterface.getRegistrationID(this);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_message_kind;
    }

    @Override
    public void initData() {
        super.initData();
        context = this;
        viewModel.setContext(this);
        ActivityUtils.setUp(this);
        // One request for each kind: 0 the service notices, 1 the activity notices.
        MessageKindHandler.requestPushMessages(0, 1, 10, "get_push_msg_list0");
        MessageKindHandler.requestPushMessages(1, 1, 10, "get_push_msg_list1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.getInstance().markStartTime();
        LogUtil.e("recycle_life","onResume: MessageKindActivity");
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check is there because finish() may already have unregistered this
        // activity before it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String,String>params = new HashMap<>();
        LogUtil.e("recycle_life","onPause: MessageKindActivity");
        // The stay time is the milliseconds since onResume called markStartTime; for example, a
        // resume at 10000 and a pause at 13500 report "3500".
        params.put("count",PageTracker.getInstance().getStayTime()+"");
        // The event is sent with the path left by the previous update, and only afterwards is the
        // path switched to this screen: the first pause sends "first", then sets "/app/msgCenter".
        PageTracker.trackEvent("WMZY-APP-10110",params,"view",PageTracker.currentPagePath);
        PageTracker.getInstance().updatePagePath(this);
    }

    @Override
    public void finish() {

        Intent intent = new Intent();
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage resultMessage) {
        String urlCode = resultMessage.getUrlCode();
        switch (urlCode) {
            // Kind 0 replies go to the list handler and kind 1 replies go to the refresh handler;
            // any other urlCode is ignored.
            case "get_push_msg_list0":
                MessageKindHandler.handleMessageKindList(this, viewModel, resultMessage);
                break;
            case "get_push_msg_list1":
                MessageKindHandler.handleMessageKindRefresh(this, viewModel, resultMessage);
                break;


        }
    }

}
