/*
 * Runs the list screen for one message kind, identified by the "article_type" and "title" in the
 * intent's "bundle" extra. initData gives these to the view model and either shows a list already
 * held or asks the view model to load one. Replies arrive on the main thread through EventBus as
 * ResultMessage events tagged "get_push_msg_listtyp". onResume and onPause time the visit and
 * report it to PageTracker together with the message type, and finish sets a result code of 0 for
 * the caller.
 */
package com.quametra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import anno.httpconnection.httpslib.enity.NotifyDataInfo;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.ResultMessage;

import aona.architecture.commen.ipin.utils.ActivityUtils;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.MessageKindListBinding;
import com.quametra.helper.MessageKindHandler;
import com.quametra.model.MessageKindListModel;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageKindListActivity extends BaseActivity<MessageKindListBinding, MessageKindListModel> {

    Context context;
    /**
     * Kept on the activity so that onPause can send it as the "msg_type" parameter.
     */
    int articleType = 0;
    /**
     * A non-empty list here lets initData show it directly instead of loading.
     */
    List<NotifyDataInfo> notifyDataList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.message_kind_list;
    }

    @Override
    public void initData() {
        super.initData();
        context = this;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        articleType = bundle.getInt("article_type");
        viewModel.init(this, binding, bundle.getString("title"), bundle.getInt("article_type"));
        // A null list and an empty list both lead to loadData(true).
        if (notifyDataList != null && notifyDataList.size() > 0) {
            viewModel.onDataLoaded(this, notifyDataList);
        } else {
            viewModel.loadData(true);
        }

        ActivityUtils.setUp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.getInstance().markStartTime();
        LogUtil.e("recycle_life","onResume: MessageKindListActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("recycle_life","onStop: MessageKindListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String,String>params = new HashMap<>();
        // The type is sent as text; for example, article type 1 is sent as "1".
        params.put("msg_type",articleType+"");
        params.put("count",PageTracker.getInstance().getStayTime()+"");
        // As in the message center, the event carries the path from before this pause, and only
        // then does the path become "/app/msgList".
        PageTracker.trackEvent("WMZY-APP-10114",params,"view",PageTracker.currentPagePath);
        PageTracker.getInstance().updatePagePath(this);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result reaches the launching activity's onActivityResult, where code 0 equals
        // Activity.RESULT_CANCELED.
        this.setResult(0, intent);
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage resultMessage) {
        String urlCode = resultMessage.getUrlCode();
        switch (urlCode) {
            case "get_push_msg_listtyp":
                // Only code 0 is passed to the handler; every other code goes straight to
                // updateViewState.
                if (resultMessage.getCode() == 0) {
                    MessageKindHandler.handleMessageListResult(this, viewModel, resultMessage);
                } else {
                    viewModel.updateViewState();
                }
                break;
            default:
                break;
        }
    }

}
