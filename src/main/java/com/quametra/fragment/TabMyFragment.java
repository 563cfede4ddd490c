/*
 * Runs the profile tab: it binds its view model, refreshes user info on login and logout events,
 * handles permission and popup responses from EventBus, and reports how long the tab stays on
 * screen. View time uses the same resumeTime, timing and menuVisible fields as the home tab, so a
 * span opens on resume only while the tab is visible and is closed once, by a pause or a hide. A
 * permission response saves display info and, if the user is logged in, requests popup data, and
 * the popup is shown when that response arrives.
 */
package com.quametra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ResultMessage;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.tracking.PageTracker;
import com.quametra.helper.MyPopupHelper;
import com.quametra.helper.UserDataHandler;
import com.quametra.databinding.FragmentMyTotalNewBinding;
import com.quametra.fragment.mymodel.FragmentTabMyModel;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMyFragment extends BaseFragment<FragmentMyTotalNewBinding, FragmentTabMyModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("recycle_life", "onResume: TabMyFragment");
        // A span opens only while the tab is visible, because timing copies menuVisible.
        resumeTime =System.currentTimeMillis();
        timing=menuVisible;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("recycle_life", "onStop: TabMyFragment");
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        menuVisible=isVisibleToUser;
        // Visibility changes before the first resume are ignored; after it they replay onResume or
        // onPause.
        if(resumeTime ==0){
            return;
        }
        if(isVisibleToUser){
            onResume();
        }else {
            onPause();
        }
    }

    /**
     * resumeTime of 0 means "never resumed", and timing is true only while a view span is open.
     */
    long viewDuration=0;
    long resumeTime =0;
    boolean menuVisible=true;
    boolean timing=false;

    @Override
    public void onPause() {
        super.onPause();
        // No report before the first resume or when the span is already closed; for example, a
        // resume at 2000 ms and a pause at 7000 ms send a count of "5000".
        if(resumeTime ==0 || !timing){
            return;
        }
        timing=false;
        viewDuration=(int)(System.currentTimeMillis()-resumeTime);
        HashMap<String,String> params=new HashMap<>();
        params.put("count",viewDuration+"");
        PageTracker.trackEvent("WMZY-APP-10305",params,"view", PageTracker.currentPagePath);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.bind(this, binding);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(JSNewMessage message) {
        if (message.getMessage().equals("update_login1")) {
            viewModel.refreshUserInfo();
        } else if (message.getMessage().equals("token_out1")) {
            viewModel.refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {
        switch (message.getUrlCode()) {
            case "user_perm_all1":{
                // The popup request waits until the permission info is saved and is sent only when
                // the user is logged in.
                UserDataHandler.savePermDisplayInfo(message);
                //登录状态下请求弹窗数据
                if (UserInfoStore.getUserInfo().isLogin()){
                    MyPopupHelper.requestMyPopupData();
                }
                break;
            }
            case "get_dialog_data_my":{
                MyPopupHelper.showMyPopup(this,viewModel,message);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches on the result code, and 0 is Activity.RESULT_CANCELED, so any finish with
        // that code posts back_data.
        switch (resultCode) {
            case 0:
                EventBus.getDefault().post(new JSNewMessage(0, "back_data", ""));
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_total_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
