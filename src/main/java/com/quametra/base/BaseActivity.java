/*
 * Base activity that counts live instances in a static counter shared by all subclasses. It calls
 * onAppFirstStart when the count reaches 1 and onAppLastStop when it drops back to 0. onCreate can
 * also restart from the launch activity after a state restore, sends a page-view report, and adds
 * the activity to IpinApplication; onDestroy removes it again and releases the loading dialog. The
 * lifecycle callbacks keep the visible and finished flags current. The back key goes through
 * handleBack and then exit, so subclasses can override either step.
 */
package com.quametra.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.prefs.SharedPrefs;
import anno.httpconnection.httpslib.report.PageReporter;
import anno.httpconnection.httpslib.utils.UrlUtils;

import com.quametra.IpinApplication;
import aona.architecture.commen.ipin.widgets.dialog.LoadingDialog;

import java.util.Date;
import java.util.HashMap;

public class BaseActivity extends AppCompatActivity {
    /**
     * Number of BaseActivity instances created and not yet destroyed. It is static, so every
     * subclass shares one count, and only onCreate and onDestroy change it.
     */
    private static int activityCount;
    private static Handler handler = new Handler();

    /**
     * When a subclass sets this to false, onPause skips the PageReporter.leave call.
     */
    protected boolean trackingEnabled = true;
    /**
     * True from onStart or onResume until onStop.
     */
    protected boolean visible = false;
    /**
     * Set by finish as soon as finishing starts, and set again in onDestroy.
     */
    protected boolean finished = false;
    private String pageName;
    private LoadingDialog loadingDialog;//加载弹窗等待
    private boolean appForeground = true;
    /**
     * Public flag that is cleared only when a result for request code 1006 arrives in
     * onActivityResult.
     */
    public boolean reloadRequired = false;
	// 是否在基类 onCreate 中检查进程被杀情况 并重启
    private boolean restoreCheckEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The count goes up before anything else, so the first activity of the process sees 1 and
        // triggers onAppFirstStart.
        activityCount++;
        super.onCreate(savedInstanceState);
        if (activityCount == 1) {
            onAppFirstStart();
        }

        // 如果非正常状态 重启到启动页
        if (savedInstanceState != null && restoreCheckEnabled) {
            // A non-null savedInstanceState means the system is recreating this activity from
            // saved state, which is the only case checked for a killed process.
            restartIfKilled();
        }

        /*
         * 记录访问页面起
         */
        setPageName();
        reportPageView();
        LogUtil.log("activity", getClass().getSimpleName() + "#onCreate mActivityCount = " + activityCount);
        IpinApplication.addContext(this);
    }

    /**
     * Keeps the last dot-separated part of the local class name, so "ui.login.LoginActivity" gives
     * "LoginActivity"; a name with no dot is used unchanged.
     */
    private void setPageName() {
        if (getLocalClassName().contains(".")) {
            String[] names = getLocalClassName().split("\\.");
            if (names.length > 0) {
                pageName = names[names.length - 1];
            }
        } else {
            pageName = getLocalClassName();
        }
    }

    /**
     * Reports the simple class name under the "page" key and passes the application context rather
     * than the activity.
     */
    private void reportPageView() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", this.getClass().getSimpleName());
        PageReporter.report(this.getApplicationContext(), params);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("activity", getClass().getSimpleName() + "#onStart");
        visible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        appForeground = UrlUtils.isDebugMode();
        LogUtil.log("isAppOnForeground", appForeground);
        LogUtil.log("activity", getClass().getSimpleName() + "#onStop");
        visible = false;
        if (!appForeground) {
            SharedPrefs.putLongPreference(this, "pre_blog_show_time", new Date().getTime());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        LogUtil.log("activity", getClass().getSimpleName() + "#onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("activity", getClass().getSimpleName() + "#onPause");
        // Leaving the page is reported only while tracking is enabled and setPageName produced a
        // non-blank name.
        if (trackingEnabled && !UrlUtils.isBlank(pageName)) {
            PageReporter.leave(pageName);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("activity", getClass().getSimpleName() + "#onDestroy");

        if (null != loadingDialog) {

            // 如果加载弹窗存在, 则关闭这个弹窗(防止内存泄漏)
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            loadingDialog = null;
        }


        finished = true;
        // The count goes down after the dialog is released; reaching 0 means no BaseActivity is
        // left, so onAppLastStop runs.
        activityCount--;

        if (activityCount == 0) {
            onAppLastStop();
        }
        IpinApplication.removeContext();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1006 clears reloadRequired; the result code and data are not checked
        // here.
        if (requestCode == 1006) {
            reloadRequired = false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release, and the value returned by handleBack is what tells the
        // system whether the event was consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Subclasses override this to intercept back. The base version finishes through exit and
     * returns false, which leaves the event unconsumed.
     */
    protected boolean handleBack() {

        exit();
        return false;
    }

    public void exit() {
        finish();
    }

    @Override
    public void finish() {
        // finished becomes true right away, before onDestroy runs.
        super.finish();
        LogUtil.log("activity", getClass().getSimpleName() + "#finish");
        finished = true;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * app在后台, 异常杀掉后的重启
     */
    private void restartIfKilled() {
        // Only a status of -1 from the shared app state starts the restart; with any other status
        // the restored activity carries on normally.
        if (AppContextHolder.getInstance().getAppState().getStatus() == -1) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(IpinApplication.getContext().getPackageName());
            // With FLAG_ACTIVITY_CLEAR_TOP, if the launch activity is already in the task, the
            // activities above it are removed. This activity is finished here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /* callback when the last activity is destroyed */
    private void onAppLastStop() {
    }

    /* callback when the first activity is created */
    protected void onAppFirstStart() {

    }

}
