/*
 * Shows the change-password form and finishes the login flow once the server accepts the new
 * password. ChangePsdModel is attached in initData. Results arrive as ResultMessage events on the
 * main thread between registration in onCreate and unregistration in onDestroy. A successful
 * "post_change_psd" result replaces the stored token and user id, then routes to detail completion
 * or score completion, or closes screens. In that last case pageType, read from the launch bundle,
 * decides how much of the activity stack is finished.
 */
package com.quametra.module_login;

import android.os.Bundle;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.router.ScoreRouter;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.databinding.ActivityChangePsdBinding;
import com.quametra.module_login.model.ChangePsdModel;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordActivity extends BaseActivity<ActivityChangePsdBinding, ChangePsdModel> {

    /**
     * Stays 0 until initData reads the launch bundle, and only the value 1 changes the final step.
     */
    int pageType = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_change_psd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is registered in onCreate and removed again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        // The intent must carry a "bundle" extra. Its "type" int decides the final step: 1 calls
        // finishWith, and any other value calls finishAll.
        pageType = getIntent().getBundleExtra("bundle").getInt("type");
        viewModel.attach(this);
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {
        // Only "post_change_psd" results are acted on, and other url codes fall through.
        switch (message.getUrlCode()) {
            case "post_change_psd":
                if (message == null || message.getCode() != 0) {
                    ToastUtils.showResultToast(this,message.getMessage());
                } else {
                    ToastUtils.showResultToast(this,"修改成功");
                    //保存登录信息
                    String data = message.getData();
                    // The existing stored user is updated rather than replaced, so the completion
                    // flags it already holds drive the checks below.
                    UserInfo userInfo = UserInfoStore.getUserInfo();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    userInfo.setUserID(jsonObject.getString("user_id"));
                    userInfo.setToken(jsonObject.getString("token"));
                    UserInfoStore.saveUserInfo(userInfo);
                    UserInfoStore.saveUserInfo(userInfo);
                    // Detail completion takes priority over score completion, and only when
                    // neither is needed does pageType choose between finishWith and finishAll.
                    if (userInfo.isNeedCompleteDetail()) {
                        startActivity(CompleteUserActivity.class);
                    } else if (userInfo.isNeedCompleteScore()) {
                        ScoreRouter.toCompleteScore(this);
                    } else {
                        if (pageType == 1)
                            ActivityStack.finishWith(this);
                        else
                            ActivityStack.finishAll();
                    }
                }
                break;
        }
    }

}
