/*
 * Shows a list whose title and article type come from the launching intent's "bundle" extra, and
 * fills it from network replies delivered through EventBus. The activity registers with the
 * default bus in onCreate and unregisters in onDestroy. In between, getMessage receives
 * ResultMessage events on the main thread and reacts only to those tagged "getlist_total". Parsed
 * results go to the view model's onDataLoaded, and failures go to updateViewState.
 */
package com.quametra.activity;

import android.os.Bundle;

import anno.httpconnection.httpslib.message.ListResultMessage;
import anno.httpconnection.httpslib.message.ResultMessage;

import aona.architecture.commen.ipin.utils.ActivityUtils;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ListShowTotalBinding;
import com.quametra.model.ShowNewListModule;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetListNewActivity extends BaseActivity<ListShowTotalBinding, ShowNewListModule> {

    /**
     * Holds the most recently parsed reply; each successful "getlist_total" event replaces it.
     */
    ListResultMessage listResult;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.list_show_total;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = bundle.getString("title");
        int articleType = bundle.getInt("article_type");
        viewModel.init(this, binding, title, articleType);

        ActivityUtils.setUp(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage resultMessage) {
        String urlCode = resultMessage.getUrlCode();
        switch (urlCode) {
            case "getlist_total":
                // A code of 0 marks success. Any other code, or data that fails to parse as JSON
                // or to map to ListResultMessage, ends in updateViewState instead of onDataLoaded.
                if (resultMessage.getCode() == 0) {
                    try {
                        String data = resultMessage.getData();
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        listResult = jsonObject.toJavaObject(ListResultMessage.class);
                        viewModel.onDataLoaded(this, listResult, binding);
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewModel.updateViewState();
                    }
                } else {
                    viewModel.updateViewState();
                }
                break;
        }
    }
}
