/*
 * Screen for changing the password, bound to ChangePsdModel through the "vm" binding variable. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy, and while
 * registered it receives ResultMessage events on the main thread. Only the "post_change_psd"
 * result is handled: a non-zero code shows the server message, while success stores the returned
 * user id and token and closes the screen.
 */
package com.quametra.activity;

import android.os.Bundle;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtil;

import aona.architecture.commen.ipin.manager.ActivityStack;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityChangePsdBinding;
import com.quametra.model.ChangePsdModel;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordActivity extends BaseActivity<ActivityChangePsdBinding, ChangePsdModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy so the bus stops delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(){
        PageInitializer.init(this);
        // Adding the screen to ActivityStack is what lets ActivityStack.finish close it after a
        // successful change.
        ActivityStack.add(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_change_psd;  //设置 Content View
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initVariableId() {
        return BR.vm;  //设置viewModel的BR Id
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {
        // Events carrying any other url code are ignored here.
        switch (message.getUrlCode()) {
            case "post_change_psd":
                if (message==null||message.getCode()!=0){
                    ToastUtil.show(this, message.getMessage());
                }else {
                    ToastUtil.show(this,"修改成功");
                    // The reply data is parsed as a JSON object; its user_id and token overwrite
                    // the fields of the cached UserInfo, which is saved before the screen closes.
                    String data = message.getData();

                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    userInfo.setUserID(jsonObject.getString("user_id"));
                    userInfo.setToken(jsonObject.getString("token"));
                    UserInfoStore.saveUserInfo(userInfo);
                    ActivityStack.finish(this);
                }

                break;

        }
    }

}
