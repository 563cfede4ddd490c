/*
 * Runs the welcome screen's startup work in initData: it wires the view model to this activity,
 * asks for the basic permissions one at a time, sends the home-module request and starts the ad
 * lookup that later decides where to navigate. Permissions form a queue: requestNextPermission
 * takes the head, PermissionManager asks for it, and the answer comes back through onResult, which
 * asks for the next one until the queue is empty. The home-module reply arrives on the main thread
 * in getMessage, is matched by its url code, and is saved through UserInfoStore.
 */
package com.quametra.welcome;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.permission.PermissionCallback;
import anno.httpconnection.httpslib.permission.PermissionManager;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.device.DeviceInfo;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityWelcomeBinding;
import com.quametra.welcome.model.WelcomeViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding, WelcomeViewModel> implements PermissionCallback {
    public Context context;
    public HomeResultMessage homeResult;
    /**
     * Permissions still to ask for; the head is removed before each request, so the list shrinks
     * by one per round.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    private boolean permissionsDone = false;
    /**
     * Url code that tags the home-module reply; it must equal the literal passed to the get call
     * in initData, or getMessage ignores the reply.
     */
    String homeModuleKey = "get_home_module_data1";

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public WelcomeViewModel getWelcomeViewModel() {
        // Returns whatever the base class builds in its own initViewModel; the override below
        // routes through here.
        return super.initViewModel();
    }

    @Override
    public WelcomeViewModel initViewModel() {
        return getWelcomeViewModel();
    }

    @Override
    public void initData() {
        super.initData();
        // Must be set before requestNextPermission, which passes context to PermissionManager.
        this.context = this;
        ((WelcomeViewModel) viewModel).init((ActivityWelcomeBinding) binding, this);
        // Copied into the ArrayList because the fixed-size list from Arrays.asList would not allow
        // remove(0).
        pendingPermissions.addAll(Arrays.asList(PermissionManager.basicPermissions));
        requestNextPermission();
        RequestClient.getInstance().getApi().get(ApiConfig.homeUrl, null, "get_home_module_data1");
        ((WelcomeViewModel) viewModel).requestAdInfo();
    }

    private void requestNextPermission() {
        // An empty queue ends the chain; this is also the path taken at once when basicPermissions
        // has no entries.
        if (pendingPermissions.isEmpty()) {
            permissionsDone = true;
            return;
        }

        // The head is taken and dropped before asking, so the result for this permission moves on
        // to the next entry.
        String currentPermission = pendingPermissions.get(0);
        pendingPermissions.remove(0);

        PermissionManager.getInstance().requestPermission(context, currentPermission, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage resultMessage) {
        if (homeModuleKey.equals(resultMessage.getUrlCode())) {
            // A null parse result leaves homeResult and the stored copy unchanged.
            JSONObject jsonObject = JSONObject.parseObject(resultMessage.getData());
            if (jsonObject != null) {
                homeResult = jsonObject.toJavaObject(HomeResultMessage.class);
                UserInfoStore.saveHomeResult(homeResult);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * PermissionManager asks with request code 1; its outcome goes on to onResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            onResult(permissions, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onResult(Object strPermissions, boolean success) {
        // The caller must pass a String[]; onRequestPermissionsResult forwards the system's
        // permissions array here.
        String[] strings = (String[]) strPermissions;

        if (strings != null && strings.length != 0) {
            // Only the first entry is examined, matching grantResults[0], which decides success.
            String permission = strings[0];

            // Every result moves on to the next queued permission.
            if (success && (permission.equals(Manifest.permission.READ_PHONE_STATE))) {
                // Device details are read only once phone-state access is granted; a denial skips
                // this but still continues.
                DeviceInfo.getInstance().readDeviceInfo();
            }
            requestNextPermission();
        } else {
            // A null or empty array still advances the queue, so the chain does not stall.
            requestNextPermission();
        }
    }
}
