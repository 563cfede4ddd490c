/*
 * Drives the splash screen after bind: fetchHomeData stores the home result, while fetchSplashAd
 * filters the ad list and decides what happens next. With a splash ad, the first ad's image is
 * loaded, a three-second skip countdown runs, and skipRunnable then calls enterApp. Without one,
 * the app is entered at once, or the privacy dialog is shown when basic info has not been input.
 * enterApp sends users lacking basic info to the guide screen and everyone else to the main screen
 * after reporting ad exposure time. adList, countdownStarted and enteredFlag are shared by the
 * callbacks, commands and timers.
 */
package com.quametra.splash.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.AdInfo;
import anno.httpconnection.httpslib.enity.AdInfoList;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.message.RetrofitResultMessage;
import anno.httpconnection.httpslib.http.ApiService;
import anno.httpconnection.httpslib.http.HttpManager;
import anno.httpconnection.httpslib.http.SchedulerTransformer;
import anno.httpconnection.httpslib.prefs.SharedPrefs;
import anno.httpconnection.httpslib.utils.AppHandler;

import aona.architecture.commen.ipin.format.TextFormatter;
import aona.architecture.commen.ipin.web.WebLauncher;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.GuideActivity;
import com.quametra.MainActivity;
import com.quametra.databinding.ActivitySplashBinding;
import com.quametra.splash.SplashActivity;
import com.quametra.tracking.PageTracker;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;

public class ActivitySplashViewModel extends BaseViewModel {

    public Activity activity;
    ActivitySplashBinding binding;
    SplashActivity splashActivity;
    public HomeResultMessage homeResult;
    public ObservableField<Drawable> splashImage = new ObservableField<>();
    public ObservableField<String> skipText = new ObservableField<String>("");
    public ObservableField<Boolean> skipVisible = new ObservableField<Boolean>(false);
    /**
     * Tracks a click with the first ad's id when an ad was loaded, then enters the app whether or
     * not any ad exists.
     */
    public BindingCommand adClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (adList.size() > 0){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ad_id", adList.get(0).getId()+"");
                PageTracker.trackEvent("WMZY-APP-10199", map, "click", PageTracker.currentPagePath);
            }
            enterApp();
        }
    });

    /**
     * Unlike adClickCommand, this does nothing when no ad was loaded. Otherwise it tracks the
     * click, navigates away through enterApp and then opens the ad's skip_url page on top of the
     * new screen.
     */
    public BindingCommand adJumpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (adList.size() > 0){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ad_id", adList.get(0).getId()+"");
                PageTracker.trackEvent("WMZY-APP-10200", map, "click", PageTracker.currentPagePath);
                enterApp();
                WebLauncher.openWebPage(splashActivity,
                        adList.get(0).getSkip_url(),
                        "",
                        false);
            }
        }
    });

    /**
     * Set to 1 by enterApp and never reset, so a skip or ad tap before the timer fires stops
     * skipRunnable from navigating a second time.
     */
    int enteredFlag = 0;
    private Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            if (enteredFlag == 1){
                return;
            }
            enterApp();
        }
    };

    /**
     * Remaining seconds shown in skipText; it is recomputed on each countdown tick.
     */
    int countdownSeconds = 3;

    /**
     * Guards startCountdown, which both fetch error handlers and handleAdResponse can call. Only
     * the first call in a view model's life shows the dialog or starts the timer, unless bind
     * resets it.
     */
    boolean countdownStarted = false;

    /**
     * Ads from the response whose location matches the splash position; only the first entry is
     * ever shown or tracked.
     */
    List<AdInfo> adList = new ArrayList<>();

    /**
     * Glide delivers the first ad's image here, and it is published through splashImage.
     */
    SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>()
    {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
        {
            splashImage.set(resource);
        }
    };

    public ActivitySplashViewModel(Application application)
    {
        super(application);
    }

    public void bind(ActivitySplashBinding binding, SplashActivity splashActivity) {
        this.binding = binding;
        skipVisible.set(false);
        this.splashActivity = splashActivity;
        // activity and splashActivity hold the same instance; the former is used for prefs and
        // navigation, the latter for Glide and the ad link.
        this.activity = splashActivity;
        // The privacy dialog closes with an earlier screen, so a new one may show it again.
        if (!SharedPrefs.isBasicInfoInput(splashActivity)) {
            countdownStarted = false;
        }
    }

    public void startCountdown(){

        if (countdownStarted){
            return;
        }
        countdownStarted = true;

        // countdownStarted is already set at this point, so when basic info is missing the privacy
        // dialog is shown once and no timer or automatic navigation starts.
        if (!SharedPrefs.isBasicInfoInput(activity)){
            showPrivacyDialog();
            return;
        }

        skipText.set(countdownSeconds+"秒 跳过 ");
        skipVisible.set(true);

        // intervalRange(1, 3, 1, 1, SECONDS) emits 1, 2, 3 at one-second steps; with 3 minus the
        // value, the label goes 3 (set above), 2, 1, 0, and the skip view is hidden at 0.
        Observable.intervalRange(1L, 3L, 1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countdownSeconds = 3 - aLong.intValue();
                        skipText.set(countdownSeconds+"秒 跳过 ");
                        if (countdownSeconds <= 0){
                            skipVisible.set(false);
                        }
                    }
                });

        // Posted for 3000 ms to match the countdown, so skipRunnable navigates when the label
        // reaches 0 unless enteredFlag shows the user has already left.
        AppHandler.getInstance().postDelayed(skipRunnable, 3 * 1000);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing the pending runnable keeps it from calling enterApp after the view model is
        // gone.
        AppHandler.getInstance().removeCallbacks(skipRunnable);
    }

    public void enterApp(){
        enteredFlag = 1;

        // Without basic info the guide screen is shown and no exposure event is sent.
        if (!SharedPrefs.isBasicInfoInput(activity)){
            goToGuide();
        }else {

            // Stay time is measured from markStartTime, which handleAdResponse calls when an ad is
            // shown; it is reported as the count of the exposure event.
            int durationTime = PageTracker.getInstance().getStayTime();
            if (adList.size() > 0){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ad_id", adList.get(0).getId()+"");
                map.put("count", durationTime + "");
                PageTracker.trackEvent("WMZY-APP-10201", map, "exposure", PageTracker.currentPagePath);
            }
            goToMain();
        }
    }

    private void goToGuide(){
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
        // In both navigation paths the activity is unregistered from EventBus before finish().
        EventBus.getDefault().unregister(activity);
        finish();
    }

    private void goToMain(){
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
        EventBus.getDefault().unregister(activity);
        finish();
    }

    private void showPrivacyDialog(){
        // The dialog is shown before its window content is set; setContentView then replaces the
        // default dialog layout with the custom one, and setCancelable(false) blocks dismissal by
        // the back button or by taps outside.
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(com.quametra.R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(com.quametra.R.drawable.shape_round_con15_white);

            // ANDROID获取屏幕的宽和高
            WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            // The width is four fifths of the display width, for example 1080 px gives 864 px; the
            // height wraps the content.
            window.setLayout(d.getWidth()* 4/5, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView tvContent = (TextView) window.findViewById(com.quametra.R.id.tv_content);
            TextView tvCancel = (TextView) window.findViewById(com.quametra.R.id.tv_cancel);
            TextView tvAgree = (TextView) window.findViewById(com.quametra.R.id.tv_agree);
            String pointMessage = activity.getString(com.quametra.R.string.app_lanch_message);
            SpannableStringBuilder spanStr = new SpannableStringBuilder();
            String privacyMsg = pointMessage;
            privacyMsg = TextFormatter.formatText(privacyMsg);
            spanStr.append(privacyMsg);
            int lengthNode = 6;
            int length_notice_node = 6;

            // Two spans, each six characters long, start at the first and at the last 《 in the
            // formatted text; with only one 《, both spans cover the same range.
            int start_notice = privacyMsg.indexOf("《");

            int endNode = privacyMsg.lastIndexOf("《");

            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLauncher.openWebPage(activity, "http://storage-oss.example/oss-data/article201907041757039691074.html",activity.getString(com.quametra.R.string.login_new_policy_21), true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, start_notice, start_notice + lengthNode, 0);
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLauncher.openWebPage(activity, "http://storage-oss.example/oss-data/article201907041813338381078.html",activity.getString(com.quametra.R.string.login_new_policy_4), true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, endNode, endNode + length_notice_node, 0);
            // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spanStr, TextView.BufferType.SPANNABLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining ends the whole process rather than just finishing the activity.
                    android.os.Process.killProcess(android.os.Process.myPid());//获取PID
                    System.exit(0);
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing goes straight to the guide screen; no ad or countdown follows.
                    alertDialog.dismiss();
                    goToGuide();
                }
            });
        }
    }

    public void fetchHomeData(){
        HttpManager.getService(ApiService.class)
                .getAppHome(HttpManager.getHeaders())
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Consumer<RetrofitResultMessage>() {
                    @Override
                    public void accept(RetrofitResultMessage retrofitResultMessage) throws Exception {
                        saveHomeData(retrofitResultMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e("exampleco","Throwable--" + throwable.toString());
                        // On a failed home request the countdown path is taken; countdownStarted
                        // keeps this from running twice alongside the ad request's result.
                        startCountdown();
                    }
                });
    }

    private void saveHomeData(RetrofitResultMessage homeData){

        JSONObject jsonObject = homeData.getData();
        // A response without data leaves homeResult and the stored home result unchanged.
        if (jsonObject != null) {
            homeResult = jsonObject.toJavaObject(HomeResultMessage.class);
            UserInfoStore.saveHomeResult(homeResult);
        }
    }

    public void fetchSplashAd(){
        HttpManager.getService(ApiService.class)
                .getAdInfoList(HttpManager.getHeaders(), 3, "splashScreen_APP")
                .compose(SchedulerTransformer.ioMain())
                .subscribe(new Consumer<RetrofitResultMessage>() {
                    @Override
                    public void accept(RetrofitResultMessage retrofitResultMessage) throws Exception {
                        handleAdResponse(retrofitResultMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e("exampleco","Throwable--" + throwable.toString());
                        // On failure adList stays empty, so startCountdown shows the privacy
                        // dialog or runs the plain three-second timer.
                        startCountdown();
                    }
                });
    }


    /**
     * The parameter shadows the adList field, so the field is reached through this.adList.
     */
    public void handleAdResponse(RetrofitResultMessage adList){

        // Any parse failure, including null data, is caught and printed; the branch below then
        // runs with whatever ads were collected, possibly none.
        try {
            JSONObject adObj = adList.getData();
            AdInfoList adInfoList = adObj.toJavaObject(AdInfoList.class);
            if (adInfoList.getAd_list() != null){
                for (AdInfo adInfo: adInfoList.getAd_list()) {
                    // Only ads whose location contains the splash position string are kept.
                    if (adInfo.getLocation().contains("splashScreen_APP")){
                        this.adList.add(adInfo);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // With ads: countdown, image load and stay-time start. Without ads: the privacy dialog if
        // basic info is missing, otherwise straight on without waiting.
        if (this.adList.size() > 0){
            startCountdown();
            Glide.with(splashActivity)
                    .load(this.adList.get(0).getImg_url())
                    .into(imageTarget);

            PageTracker.getInstance().markStartTime();
        }else if (!SharedPrefs.isBasicInfoInput(activity)){
            startCountdown();
        }else {
            enterApp();
        }
    }
}
