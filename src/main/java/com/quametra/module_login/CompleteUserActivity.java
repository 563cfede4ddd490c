/*
 * Collects the user's profile details after login, then either ends the login flow or opens the
 * score page in a WebActivity. CompleteUserModel is attached with this activity and its binding.
 * It is fed academic years and save outcomes from ResultMessage events handled on the main thread.
 * The static currentActivity lets other code reach the running instance. Back navigation is
 * blocked while the stored user still needs details.
 */
package com.quametra.module_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.databinding.ActivityCompleteUserBinding;
import com.quametra.module_login.model.CompleteUserModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteUserActivity extends BaseActivity<ActivityCompleteUserBinding, CompleteUserModel> {

    /**
     * Holds the running instance. It is set in initData and cleared by a back press that is not
     * blocked or when this instance is destroyed.
     */
    public static Context currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_complete_user;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.attach(this,binding);
        // Set after attach, so currentActivity points at an instance whose model already has this
        // activity and binding.
        currentActivity = this;
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The field is cleared only when it still points here, so a newer instance that has
        // already set it is left alone.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHttpMessage(ResultMessage message) {
        switch (message.getUrlCode()) {
            case "get_academic_year":
                if (message.getCode() == 0) {
                    JSONObject jsonObject = JSONObject.parseObject(message.getData());
                    // The academic_years field is itself read as a JSON array string and parsed
                    // into a list of strings.
                    List<String> strings = JSONArray.parseArray(jsonObject.getString("academic_years"), String.class);

                    viewModel.setAcademicYears(strings);

                } else {
                    // When the year request fails, the model still receives a fixed list of three
                    // year labels, so it always gets some years.
                    List<String> strings = new ArrayList<>();
                    strings.add("2020");
                    strings.add("2021");
                    strings.add("2022");
                    viewModel.setAcademicYears(strings);
                }
                break;

            case "save_user_detail":
                if (message.getCode() == 0) {
                    viewModel.onSaveSuccess();
                    // After a successful save, a user who does not need score completion closes
                    // all tracked activities, and otherwise the score page opens.
                    if(!UserInfoStore.getUserInfo().isNeedCompleteScore()){
                        ActivityStack.finishAll();
                    }else {
                        Bundle bundle1 = new Bundle();
                        Intent intent2 = new Intent(this, WebActivity.class);
                        intent2.putExtra("bundle", bundle1);
                        intent2.putExtra("key_url", WebUrls.scoreUrl);
                        intent2.putExtra("key_title", getString(aona.architecture.commen.R.string.home_v2_my_score));
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("hidden_tool_bar", false);
                        intent2.putExtra("bundle", bundle2);
                        // The score page is started for a result with request code 3, carrying its
                        // url and title as extras.
                        startActivityForResult(intent2, 3);
                    }

                } else {
                    // A failed save only shows the server's message, and the user stays on the
                    // form.
                    ToastUtils.showResultToast(this,message.getMessage());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while details are still needed, and currentActivity is cleared when
        // back goes through or when this instance is destroyed.
        if (UserInfoStore.getUserInfo().isNeedCompleteDetail())
            return;
        else
            super.onBackPressed();
        currentActivity = null;
    }

}
