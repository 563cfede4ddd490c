/*
 * Runs the settings screen and reacts to the version-check reply. The activity registers with the
 * default EventBus in onCreate, passes itself and its binding to the view model in initData, and
 * receives ResultMessage events on the main thread in getMessage. A successful
 * "post_get_version_set" reply either shows a toast saying the app is current or opens an update
 * dialog whose confirm button opens the app market. finish returns result code 0 to the caller and
 * unregisters from the bus.
 */
package com.quametra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.utils.ActivityUtils;
import aona.architecture.commen.ipin.widgets.dialog.DialogUtils;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityMySettingBinding;
import com.quametra.myoptions.optionsmodel.ActivityMySettingModel;
import com.quametra.update.AppUpdater;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySetingActivity extends BaseActivity<ActivityMySettingBinding, ActivityMySettingModel> {

    /**
     * Set in initData and used to load the dialog drawable, so getMessage relies on initData
     * having run first.
     */
    Context context;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_setting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister calls in finish() and onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Checked first because finish() may already have unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        context = this;
        viewModel.init(this, binding);
        ActivityUtils.setUp(this);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        this.setResult(0, intent);
        super.finish();
        // Unregistering right after super.finish stops further replies from reaching this screen
        // while it closes; onDestroy then finds it unregistered and skips its own call.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage resultMessage) {
        String urlCode = resultMessage.getUrlCode();
        switch (urlCode) {
            case "post_get_version_set":
                // A non-zero code reaches the break below with no toast or dialog.
                if (resultMessage.getCode() == 0) {
                    String data = resultMessage.getData();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    String lastest_version = jsonObject.getString("lastest_version");
                    // A null or empty "lastest_version" means no newer version is offered, so a
                    // toast is shown and break leaves the switch before any dialog is built.
                    if (lastest_version == null || lastest_version.isEmpty()) {
                        ToastUtils.showResultToast(this, getString(R.string.update_newest_version));
                        break;
                    }
                    // Only the value 1 takes the first branch; any other value, such as 0 or 2,
                    // shows the second dialog.
                    int update_type = jsonObject.getInteger("update_type");
                    if (update_type == 1) {//强制升级
                        // The two calls differ only in the boolean second argument, which is true
                        // here and false below. The title is "V" plus the version, so "3.2.0"
                        // shows as "V3.2.0".
                        DialogUtils.showImageDialog(this, true, context.getResources().getDrawable(R.drawable.dialog_updat), "V" + lastest_version, jsonObject.getString("description"), R.string.update_now, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUpdater.getInstance().openAppMarket();
                                    }
                                },new View.OnClickListener() {
                                    // The second button runs no code of its own.
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                    } else {//选择性升级
                        DialogUtils.showImageDialog(this, false, context.getResources().getDrawable(R.drawable.dialog_updat), "V" + lastest_version, jsonObject.getString("description"), R.string.update_now, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUpdater.getInstance().openAppMarket();
                                    }
                                },new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                } );
                    }
                }
                break;
        }
    }
}
