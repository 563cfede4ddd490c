/*
 * Decides where the app goes after the welcome screen. init stores the activity and registers it
 * with EventRegistry, and must run first, since the later steps read activity. requestAdInfo
 * fetches splash ads; handleAdResponse keeps those whose location contains the splash key in
 * adList, and both it and the error path call startNavigation. That shows the privacy dialog when
 * basic info has not been entered; otherwise it posts navigate one second later, which opens the
 * splash screen if adList holds ads and the main screen if not. Both exits unregister the activity
 * from EventBus's default bus before calling finish.
 */
package com.quametra.welcome.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import anno.httpconnection.httpslib.EventRegistry;
import anno.httpconnection.httpslib.prefs.SharedPrefs;
import anno.httpconnection.httpslib.enity.AdInfo;
import anno.httpconnection.httpslib.enity.AdInfoList;
import anno.httpconnection.httpslib.http.ApiService;
import anno.httpconnection.httpslib.http.HttpManager;
import anno.httpconnection.httpslib.http.SchedulerTransformer;
import anno.httpconnection.httpslib.message.RetrofitResultMessage;
import anno.httpconnection.httpslib.utils.AppHandler;

import aona.architecture.commen.ipin.widgets.dialog.LoadingDialog;
import aona.architecture.commen.ipin.format.TextFormatter;
import aona.architecture.commen.ipin.web.WebLauncher;

import com.quametra.GuideActivity;
import com.quametra.MainActivity;
import com.quametra.R;
import com.quametra.databinding.ActivityWelcomeBinding;
import com.quametra.splash.SplashActivity;
import com.quametra.welcome.WelcomeActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

public class WelcomeViewModel extends BaseViewModel {
    public Activity activity;
    WelcomeActivity welcomeActivity;

    public WelcomeViewModel(Application application) {
        super(application);
    }

    int counter = 0;
    //倒计时
    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed run can fire after the screen is gone; skipping it then avoids starting
            // a new activity from a finishing one.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            navigate();
        }
    };

    public void init(ActivityWelcomeBinding dataBinding, WelcomeActivity act) {
        activity = act;
        welcomeActivity = act;
        registerListener();
    }

    public void startNavigation() {
        // First run: basic info has not been entered yet, so the user must accept the privacy
        // terms before anything else.
        if (!SharedPrefs.isBasicInfoInput(activity)) {
            showPrivacyDialog();
        } else {
            //延时1s
            AppHandler.getInstance().postDelayed(navigateRunnable, 1000);

        }
    }

    private void registerListener() {
        EventRegistry.getInstance().register(activity);
    }


    public void navigate() {
        // Reads the flag again at run time; when reached through the one-second delay the flag was
        // already set, so goToMain is the usual outcome.
        if (!SharedPrefs.isBasicInfoInput(activity)) {
            goToGuide();
        } else {
            goToMain();
        }
    }

    private void goToGuide() {
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.setAction("android.intent.action.VIEW");
        activity.startActivity(intent);
        // Unregistering before leaving stops WelcomeActivity's getMessage from receiving further
        // results.
        EventBus.getDefault().unregister(activity);
        finish();
    }

    private void goToMain() {
        // adList is filled by handleAdResponse; with one or more splash ads this opens
        // SplashActivity, and with zero it goes straight to MainActivity.
        if (adList.size() > 0) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setAction("android.intent.action.VIEW");
            activity.startActivity(intent);
            EventBus.getDefault().unregister(activity);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setAction("android.intent.action.VIEW");
            activity.startActivity(intent);
            EventBus.getDefault().unregister(activity);
        }
        finish();
    }


    private void showPrivacyDialog() {
        LoadingDialog.hideLoading();
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes first because AlertDialog installs its own layout when shown, which would
        // replace content set earlier; setCancelable(false) leaves only the two buttons to close
        // it.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            //设置弹窗内容
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            //设置背景图片
            window.setBackgroundDrawableResource(R.drawable.shape_round_con15_white);
            //获取屏幕宽、高度
            Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            //取屏幕4/5宽度
            window.setLayout(4 * d.getWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            //隐私政策
            String myContent = activity.getString(R.string.app_lanch_message);
            SpannableStringBuilder style = new SpannableStringBuilder();
            String formatString = TextFormatter.formatText(myContent);
            //设置文字
            style.append(formatString);
            //设置部分文字点击事件
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }

                @Override
                public void onClick(View widget) {
                    WebLauncher.openWebPage(activity, "http://storage-oss.example/oss-data/article201907041757039691074.html", activity.getString(R.string.login_new_policy_21), true);
                }
            };

            // Each link covers six characters from a 《 mark, so a mark at index 10 makes indices
            // 10 to 15 clickable; this span uses the first mark and the second uses the last, so
            // the text must contain 《, and with only one mark both spans share a range.
            int indexOfFirstLeft = formatString.indexOf("《");
            style.setSpan(clickableSpan1, indexOfFirstLeft, indexOfFirstLeft + 6, 0);

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }

                @Override
                public void onClick(View widget) {
                    WebLauncher.openWebPage(activity, "http://storage-oss.example/oss-data/article201907041813338381078.html", activity.getString(R.string.login_new_policy_4), true);
                }
            };
            int indexOfSecondLeft = formatString.lastIndexOf("《");
            style.setSpan(clickableSpan2, indexOfSecondLeft, indexOfSecondLeft + 6, 0);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            //设置文字
            tvContent.setText(style, TextView.BufferType.SPANNABLE);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the whole process rather than just closing the dialog.
                    android.os.Process.killProcess(android.os.Process.myPid());


                    System.exit(0);
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Agreeing goes straight to the guide, with no delay and no ad check.
                    goToGuide();
                }
            });
        }

    }

    /**
     * Splash ads kept from the last response; empty until handleAdResponse adds entries, and read
     * by goToMain.
     */
    List<AdInfo> adList = new ArrayList<>();

    private Disposable adDisposable;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing stops an in-flight ad request from calling back into a cleared view model.
        if (adDisposable != null) {
            adDisposable.dispose();
        }
    }

    //获取广告位图
    public void requestAdInfo() {
        // The subscription is kept in adDisposable so onCleared can cancel it; success and failure
        // both end in startNavigation.
        adDisposable = HttpManager.getService(ApiService.class)
                .getAdInfoList(HttpManager.getHeaders(), 3, "splashScreen_APP")
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Consumer<RetrofitResultMessage>() {
                    @Override
                    public void accept(RetrofitResultMessage retrofitResultMessage) {
                        handleAdResponse(retrofitResultMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        anno.httpconnection.httpslib.log.LogUtil.e("acme", "Throwable--" + throwable.toString());
                        startNavigation();
                    }
                });
    }

    public void handleAdResponse(RetrofitResultMessage retrofitResultMessage) {
        try {
            // Cleared first so a repeated response does not pile up duplicates.
            adList.clear();
            AdInfoList adInfoList = retrofitResultMessage.getData().toJavaObject(AdInfoList.class);
            if (adInfoList.getAd_list() != null)
                for (AdInfo adInfo : adInfoList.getAd_list()) {
                    // Substring match: any location containing the splash key counts.
                    if (adInfo.getLocation().contains("splashScreen_APP")) {
                        adList.add(adInfo);
                    }
                }
        } catch (Exception e) {
            // Any failure, such as missing data or a null location, is only printed; ads added
            // before it stay in adList, and navigation still starts.
            e.printStackTrace();
        }
        startNavigation();
    }
}
