/*
 * View model for a data-bound toolbar that exposes a title, a badge text and a visibility flag,
 * plus two click commands. setup stores the host fragment, a web URL, the title and an ad id.
 * openWebCommand optionally records an ad click and opens WebActivity with the URL and title.
 * messageCommand records a page click and opens the message screen for logged-in users, or the
 * login screen otherwise. Both commands start activities from the stored fragment, so setup or
 * setFragment must run before either is invoked, or a NullPointerException results.
 */
package com.quametra.widget;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.data.UserInfoStore;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.tracking.PageTracker;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.fragment.TabMyFragment;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CustomToolbarVM extends BaseViewModel {
    public ObservableField<String> badgeText = new ObservableField<String>("");
    public ObservableField<String> titleText = new ObservableField<String>("");
    public ObservableField<Boolean> visible = new ObservableField<Boolean>(false);
    Fragment fragment;

    /**
     * A null text throws at trim. Text that trims to "0" is stored as "0", so " 0 " becomes "0";
     * any other text is stored untrimmed.
     */
    public void setBadgeText(String text) {
        if (text.trim().equals("0")) {
            this.badgeText.set("0");
        } else {
            this.badgeText.set(text);
        }
    }

    /**
     * str becomes the URL opened by openWebCommand, and an adId of 0 turns off ad click tracking
     * there.
     */
    public void setup(String str, String title, Fragment fragment, int adId) {
        this.fragment = fragment;
        this.url = str;
        this.titleText.set(title);
        this.adId = adId;
    }

    public int adId;

    /**
     * The toolbar starts visible, overriding the field's false default.
     */
    public CustomToolbarVM(Application application) {
        super(application);
        visible.set(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces only the host fragment; the URL, title and ad id keep their earlier values.
     */
    public void setFragment(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stays empty until setup runs, so WebActivity would receive an empty key_url before then.
     */
    String url = "";

    public BindingCommand openWebCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // 点击统计广告
            if (adId != 0) {
                // The ad id is sent as a string, so adId 37 becomes "37", together with the page
                // path that PageTracker currently holds.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ad_id", "" + adId);
                PageTracker.trackEvent("WMZY-APP-10202", params, "click", PageTracker.currentPagePath);
            }


            // The bundle is empty; the URL and title travel as the key_url and key_title extras.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(fragment.getContext(), WebActivity.class);
            intent.putExtra("bundle", bundle);//BUNDLE是跳转的界面之间值的传递的其标示
            intent.putExtra("key_url", CustomToolbarVM.this.url);
            intent.putExtra("key_title", titleText.get());

            fragment.startActivity(intent);
        }
    });

    public BindingCommand messageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Login state is read at click time, so the same button leads to messages or to login
            // depending on the user's current state.
            if (UserInfoStore.getUserInfo().isLogin()) {
                if (fragment instanceof TabMyFragment) {
                    // 统计我的
                    PageTracker.trackEvent("WMZY-APP-10107", null, "click", null);
                } else if (fragment instanceof TabHomeFragment) {
                    // 统计首页
                    PageTracker.trackEvent("WMZY-APP-10108", null, "click", null);
                }
                // The page path is updated after the click event is recorded and before the
                // message screen opens.
                PageTracker.getInstance().updatePagePath(fragment);

                try {
                    // The activity is looked up by name at runtime. If the class is absent, the
                    // stack trace is printed and no screen opens.
                    Class activity = Class.forName("com.quametra.activity.MessageKindActivity");
                    Intent intent = new Intent(fragment.getContext(), activity);
                    fragment.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Class activity = Class.forName("com.quametra.module_login.LoginActivity");
                    Intent intent = new Intent(fragment.getContext(), activity);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    // Started for a result with request code 0 through the fragment, so the
                    // fragment's own result callback receives the login outcome.
                    fragment.startActivityForResult(intent, 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    });
}
