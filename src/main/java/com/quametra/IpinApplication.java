package com.quametra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It fills the context holders before any other class of the app runs, sets up
 * the image pipeline of the Fresco views, keeps the open activities, and registers the logged-in
 * user for push messages.
 */
public class IpinApplication extends Application {
    /**
     * Set when the last visible activity stops, cleared when one starts again.
     */
    public static boolean isInBackground = false;
    private static IpinApplication instance;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.getInstance().init(this);
        Fresco.initialize(this);
        // A logged-out user is an empty UserInfo; the screens read one from the first start on.
        if (UserInfoStore.getUserInfo() == null) {
            UserInfoStore.saveUserInfo(new UserInfo());
        }
    }

    public static IpinApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static void addContext(Activity activity) {
        activities.add(activity);
    }

    /**
     * Drops the activity opened last.
     */
    public static void removeContext() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1);
        }
    }

    /**
     * Registers the device for push messages and keeps its registration id with the user.
     */
    public static void setJiGuang(Context context) {
        JPushInterface.resumePush(context);
        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo != null) {
            userInfo.setJiguang_token(JPushInterface.getRegistrationID(context));
            UserInfoStore.saveUserInfo(userInfo);
        }
    }

    /**
     * Stops push messages for the device, after a logout.
     */
    public static void setUnreigstJiGuang(Context context) {
        JPushInterface.stopPush(context);
    }
}
