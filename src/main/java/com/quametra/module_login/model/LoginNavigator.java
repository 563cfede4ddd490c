package com.quametra.module_login.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anno.httpconnection.httpslib.enity.UserInfo;

import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.router.ScoreRouter;

import com.quametra.module_login.ChangePasswordActivity;
import com.quametra.module_login.CompleteUserActivity;
import com.quametra.module_login.SetPasswordActivity;

/**
 * The steps after a login. The password pages open for a result, so the login page goes on with
 * toNextStep when they return.
 */
public class LoginNavigator {

    private static final int REQUEST_UPDATE_PASSWORD = 1;
    private static final int REQUEST_SET_PASSWORD = 2;

    public static void toUpdatePassword(Activity activity) {
        openPasswordPage(activity, ChangePasswordActivity.class, REQUEST_UPDATE_PASSWORD);
    }

    public static void toSetPassword(Activity activity) {
        openPasswordPage(activity, SetPasswordActivity.class, REQUEST_SET_PASSWORD);
    }

    /**
     * Profile details first, then the score; with neither pending the login flow closes.
     */
    public static void toNextStep(Activity activity, UserInfo userInfo) {
        if (userInfo != null && userInfo.isNeedCompleteDetail()) {
            activity.startActivity(new Intent(activity, CompleteUserActivity.class));
        } else if (userInfo != null && userInfo.isNeedCompleteScore()) {
            ScoreRouter.toCompleteScore(activity);
        } else {
            ActivityStack.finishAll();
        }
    }

    /**
     * The pages read "type" from the "bundle" extra; 0 is the login flow.
     */
    private static void openPasswordPage(Activity activity, Class<?> page, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        Intent intent = new Intent(activity, page);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
