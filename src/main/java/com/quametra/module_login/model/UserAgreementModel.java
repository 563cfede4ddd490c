/*
 * Two binding commands, one for each link, open a page in WebActivity through openPage. Each
 * passes the page's address and a title read from the activity's strings. The activity given to
 * the constructor is used both for reading the strings and for starting the screen, so the model
 * must not outlive it.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.module_login.R;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * The user agreement line under the login buttons; each link opens its page.
 */
public class UserAgreementModel extends BaseViewModel {

    private static final String AGREEMENT_URL = "http://storage-oss.example/oss-data/article201907041757039691074.html";
    private static final String PRIVACY_URL = "http://storage-oss.example/oss-data/article201907041813338381078.html";

    /**
     * Starting WebActivity from this activity's context needs no new-task flag, unlike starting it
     * from the application.
     */
    private final Activity activity;

    public BindingCommand agreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openPage(AGREEMENT_URL, activity.getString(R.string.login_user_agreement));
        }
    });

    public BindingCommand privacyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openPage(PRIVACY_URL, activity.getString(R.string.login_privacy_policy));
        }
    });

    public UserAgreementModel(@NonNull Application application, Activity activity) {
        super(application);
        this.activity = activity;
    }

    private void openPage(String url, String title) {
        // The extras use the same keys as WebViewLauncher.openWebView, so both ways of opening the
        // web screen hand it the page alike.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        activity.startActivity(intent);
    }
}
