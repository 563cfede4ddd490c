/*
 * Base class for the app's activities. It counts how many of them are alive, logs and reports
 * lifecycle steps, and owns one MaterialDialog used for alerts and progress. The static count
 * rises in onCreate and falls in onDestroy: the first activity starts the module manager, and the
 * last releases modules and updates. isRunning, isFinished and IpinApplication.isInBackground
 * track foreground state across onStart, onStop, onUserLeaveHint and finish. Each show method
 * first dismisses and drops the current dialog and does nothing once isFinished() is true. When
 * the activity is restored from saved state, onCreate can send the user back to the launch screen.
 */
package com.quametra;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.log.LogUtil;

import com.analytics.agent.AnalyticsManager;
import com.quametra.module.core.ModuleManager;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.update.UpdateManager;
import com.quametra.module_login.LoginActivity;
import com.quametra.widgets.MaterialDialog;

import java.util.HashMap;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * True from onStart or onResume until onStop; read through isRunning().
     */
    protected boolean isRunning = false;
    /**
     * Set by both finish and onDestroy; isFinished() also consults the platform's isFinishing().
     */
    protected boolean isFinished = false;

    /**
     * Shared by every instance of every subclass: the number of BaseActivity instances created and
     * not yet destroyed.
     */
    static int mActiveCount;
    /**
     * The one dialog this activity references; show methods replace it, and hide methods and
     * onDestroy dismiss it and null it.
     */
    MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Incremented before the check below, so onUIFirstInit runs whenever this is the only live
        // BaseActivity.
        mActiveCount++;
        super.onCreate(savedInstanceState);

        if (mActiveCount == 1) {
            onUIFirstInit();
        }

        // A non-null bundle means the activity is being recreated. A subclass that wants to skip
        // the check must call setCheckDataFlag(false) before super.onCreate, since the flag is
        // read here.
        if(savedInstanceState != null && isCheckDataLoaded){
            checkUserConfigDataIsLoaded();
        }

        statPv();

        LogUtil.debug("activity", getClass().getSimpleName() + "#onCreate mActivityCount = " + mActiveCount);
        IpinApplication.addContext(this);
    }

    protected void onIpinCreate() {


    }

    private void statPv() {
        // One page-view report per creation, keyed by the subclass's simple name.
        HashMap<String, String> stat = new HashMap<>();
        stat.put("page", getClass().getSimpleName());  // 当前打开的界面
        StatTracker.report(getApplicationContext(), stat);
    }

    private void handleStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int barColor = getResources().getColor(R.color.primary_color);
            window.setStatusBarColor(barColor);
            window.setNavigationBarColor(barColor);
        }
    }

    /**
     * 获取status bar高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, in which case the
        // height reported is 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs only when mActiveCount is 1 in onCreate; releaseLastUI undoes it when the count returns
     * to 0.
     */
    protected void onUIFirstInit() {
        //启动模块管理器
        ModuleManager.getInstance().start();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("activity", getClass().getSimpleName() + "#onStart");

        isRunning = true;
        // Clears the flag raised by onUserLeaveHint, so starting any BaseActivity marks the app as
        // in the foreground again.
        if (IpinApplication.isInBackground) {
            IpinApplication.isInBackground = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug("activity", getClass().getSimpleName() + "#onStop");
        isRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        LogUtil.debug("activity", getClass().getSimpleName() + "#onResume");
        // Paired with AnalyticsManager.onPause in onPause so each visible period is reported.
        AnalyticsManager.onResume(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("activity", getClass().getSimpleName() + "#onPause");
        AnalyticsManager.onPause(getApplicationContext());
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Raised when the user leaves through Home or a similar action; the next onStart of any
        // BaseActivity lowers it.
        if (!IpinApplication.isInBackground) {
            IpinApplication.isInBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("activity", getClass().getSimpleName() + "#onDestroy");
        // A dialog still showing is dismissed so it does not outlive the activity.
        if (mMaterialDialog != null) {
            if (mMaterialDialog.isShowing()) {
                mMaterialDialog.dismiss();
            }
            mMaterialDialog = null;
        }
        clearUp();


        this.isFinished = true;
        // Paired with the increment in onCreate. For example, A opens B (count 2), B is destroyed
        // (1), then A is destroyed (0), which releases the update and module managers.
        mActiveCount--;

        if (mActiveCount == 0) {
            releaseLastUI();

        }
        IpinApplication.removeContext();
    }

    private void clearUp(){

    }
    private void releaseLastUI() {
        UpdateManager.getInstance().release();

        ModuleManager.getInstance().release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is acted on at key up. onBack's result becomes this method's result, so the
        // default reports the event as not consumed after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Subclasses override this to intercept Back; the default finishes the activity through close.
     */
    protected boolean onBack() {
        close();
        return false;
    }

    public void close() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.debug("activity", getClass().getSimpleName() + "#finish");
        // Set right after super.finish so every dialog method becomes a no-op for the rest of the
        // activity's life.
        this.isFinished = true;
        clearUp();
    }

    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            default:
                super.onTrimMemory(level);
                break;
        }
    }

    protected boolean isRunning() {
        return this.isRunning;

    }

    public boolean isFinished() {
        // True after finish or onDestroy here, or whenever the platform reports the activity as
        // finishing.
        return isFinished || this.isFinishing();
    }


    /**
     * 监测当前程序是否在前台
     */
    private static Runnable sCheckForegroundTask = new Runnable() {
        public void run() {
            try {
                ActivityManager activityManager = (ActivityManager) IpinApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    String pkgName = IpinApplication.getInstance().getPackageName();
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                            if (appProcess.processName.equals(pkgName)) {
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public void hideProgress() {
        // Once finishing, this leaves mMaterialDialog alone; onDestroy dismisses it later.
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;

            }
        }
    }

    public void showCommonAlert(final String title, final String message,
                                final int positiveTextResId,
                                final View.OnClickListener positiveListener,
                                final View.OnClickListener negativeListener) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing()) {
                    mMaterialDialog.dismiss();
                    mMaterialDialog = null;
                }
                mMaterialDialog = null;
            }

            // Any previous dialog was dropped above, so only this new one is referenced from here
            // on.
            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle(title);
            mMaterialDialog.setMessage(message);
            mMaterialDialog.setCanceledOnTouchOutside(true);
            mMaterialDialog.setCancelable(true);
            mMaterialDialog.setPositiveButton(positiveTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the caller's listener runs, so that listener
                    // can open another dialog.
                    mMaterialDialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
            mMaterialDialog.setNegativeButton(R.string.no, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();

                    if (negativeListener != null)
                        negativeListener.onClick(view);
                }
            });
            mMaterialDialog.show();
        }
    }

    public void showCommonAlert(int title, int message, View.OnClickListener listener) {
        if (!isFinished()) {
            // Resolves the message id to text and delegates to the String overload, which shows a
            // single OK button.
            showCommonAlert(title, getString(message), listener);

        }
    }

    public void showCommonAlert(int title, String message, final View.OnClickListener listener) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();
                mMaterialDialog = null;
            }

            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle(title);
            mMaterialDialog.setMessage(message);
            // A single button labelled with R.string.ok; cancelable settings are left at the
            // dialog's defaults.
            mMaterialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            mMaterialDialog.show();
        }
    }

    public void showCommonAlert(int title, int message, int btnText,
                                final View.OnClickListener listener) {
        if (!isFinished()) {
            // Resolves the message id and delegates to the String overload with the caller's
            // button label.
            showCommonAlert(title, getString(message), btnText, listener);
        }
    }

    public void showCommonAlert(int title, String message, int btnText,
                                final View.OnClickListener listener) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;
            }

            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle(title);
            mMaterialDialog.setMessage(message);
            mMaterialDialog.setPositiveButton(btnText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            mMaterialDialog.show();
        }
    }

    public void showCommonAlert(int title, int message, int btnText,
                                boolean isCacncel, final View.OnClickListener listener) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;
            }

            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle(title);
            mMaterialDialog.setMessage(message);
            // isCacncel decides whether the dialog can be cancelled, for example with Back.
            mMaterialDialog.setCancelable(isCacncel);
            mMaterialDialog.setPositiveButton(btnText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            mMaterialDialog.show();
        }
    }

    public void showCommonAlert(int title, int message, int positiveTextResId,
                                int negativeTextResId, View.OnClickListener listener) {
        if (!isFinished()) {
            // Delegates with a null negative listener, so the negative button only closes the
            // dialog.
            showCommonAlert(title, message, positiveTextResId, negativeTextResId, listener, null);
        }
    }

    public void showCommonAlert(int title, int message, int positiveTextResId,
                                int negativeTextResId,
                                final View.OnClickListener positiveListener,
                                final View.OnClickListener negativeListener) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;
            }

            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle(title);
            mMaterialDialog.setMessage(message);
            mMaterialDialog.setCanceledOnTouchOutside(true);
            mMaterialDialog.setCancelable(true);
            mMaterialDialog.setPositiveButton(positiveTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
            mMaterialDialog.setNegativeButton(negativeTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                    // The negative button also drops the reference, so later hide calls find no
                    // dialog.
                    mMaterialDialog = null;

                    if (negativeListener != null)
                        negativeListener.onClick(view);
                }
            });
            mMaterialDialog.show();
        }
    }

    public void showCommonAlertForcely(int title, int message, int positiveTextResId,
                                       int negativeTextResId,
                                       final View.OnClickListener listener) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;
            }

            mMaterialDialog = new MaterialDialog(this);
            mMaterialDialog.setTitle(title);
            mMaterialDialog.setMessage(message);
            // Neither Back nor an outside tap closes this dialog, so the user must press one of
            // the two buttons.
            mMaterialDialog.setCancelable(false);
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.setPositiveButton(positiveTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMaterialDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });

            mMaterialDialog.setNegativeButton(negativeTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The negative button only closes the dialog; listener is bound to the
                    // positive button alone.
                    mMaterialDialog.dismiss();
                    mMaterialDialog = null;
                }
            });
            mMaterialDialog.show();
        }

    }

    public void showNeedLoginAlert(int message,
                                   final View.OnClickListener listener) {
        // -1 marks the absence of a request code, which makes the positive button use
        // startActivity rather than startActivityForResult.
        showNeedLoginAlert(message, listener, -1);
    }

    public void showNeedLoginAlert(int message,
                                   final View.OnClickListener listener, final int requestCode) {
        showCommonAlert(R.string.dialog_title, message, R.string.profile_login_now, R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A caller-supplied listener replaces the default action of opening LoginActivity.
                if (listener != null) {
                    listener.onClick(view);
                } else {

                    final Intent intent = new Intent(BaseActivity.this,
                            LoginActivity.class);

                    if (requestCode != -1) {
                        startActivityForResult(intent, requestCode);
                    } else {
                        startActivity(intent);
                    }

                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mMaterialDialog != null){
                    if(mMaterialDialog.isShowing()){
                        mMaterialDialog.dismiss();
                    }
                }
            }
        });
    }

    public void showProgress(int message, boolean cancelable) {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;
            }

            mMaterialDialog = new MaterialDialog(this);
            if (mMaterialDialog != null) {

                // The dialog body becomes an inflated layout with a text view for the message and
                // a progress bar tinted with R.color.progress_color.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_progressbar, null);
                TextView title = (TextView) view.findViewById(R.id.content);
                title.setText(message);
                ((ProgressBar) view.findViewById(android.R.id.progress)).setIndeterminateTintList(
                        ColorStateList.valueOf(getResources().getColor(R.color.progress_color)));
                mMaterialDialog.setContentView(view);
            }
            // cancelable only decides whether an outside tap closes the progress dialog.
            mMaterialDialog.setCanceledOnTouchOutside(cancelable);
            mMaterialDialog.setMessage(getText(message));
            mMaterialDialog.show();

        }
    }

    public static int resolveColor(Context context, int attr, int fallBackColor) {
        // Reads one attribute from the current theme and returns fallBackColor when the theme does
        // not set it. recycle sits in finally so the TypedArray is released even if getColor
        // throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallBackColor);
        } finally {
            a.recycle();
        }
    }

    public void hideCommonAlert() {
        if (!isFinished()) {
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing())
                    mMaterialDialog.dismiss();

                mMaterialDialog = null;
            }
        }
    }

    public void hideKeyboard(View view) {
        // A null view does nothing; the view's window token selects the window whose soft keyboard
        // is hidden.
        if (view != null) {
            final InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }
    public void onIpinServiceBind(boolean connect){

    }

    /**
     * 恢复界面时是否检测用户配置数据
     */
    private boolean isCheckDataLoaded = true;

    /**
     * Called only from onCreate when the activity is recreated from saved state and
     * isCheckDataLoaded is true.
     */
    private void checkUserConfigDataIsLoaded(){

        // 用户配置数据未加载时，重新打开应用入口
        if(AppContextHolder.getInstance().getAppState().getStatus() == -1){
            // Relaunches the app's own entry activity with FLAG_ACTIVITY_CLEAR_TOP and finishes
            // this one, so the restored screen is not left on the back stack.
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(IpinApplication.getInstance().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 设置当前界面恢复时是否检测初始化数据
     */
    public void setCheckDataFlag(boolean isCheckDataLoaded){
        // Takes effect only if called before BaseActivity.onCreate reads the flag.
        this.isCheckDataLoaded = isCheckDataLoaded;
    }

}
