/*
 * View model for the profile toolbar that holds a login-state flag and a user name for binding,
 * plus two click commands that start screens from the stored fragment. settingCommand opens the
 * settings screen for a result. loginCommand records a click for the My or Home tab and opens the
 * message screen for logged-in users, or opens the login screen for others. setFragment must be
 * called before either command runs, since both dereference the fragment.
 */
package com.quametra.widget;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.data.UserInfoStore;

import com.quametra.tracking.PageTracker;
import com.quametra.activity.MySetingActivity;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.fragment.TabMyFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ToolMyBarModel extends BaseViewModel {
    public ToolMyBarModel(Application application) {
        super(application);
    }

    public ObservableField<Boolean> loginState = new ObservableField<Boolean>(false);
    public ObservableField<String> userName = new ObservableField<>();
    /**
     * Starts the settings screen for a result with request code 0 through the fragment, so the
     * fragment's result callback runs when that screen closes.
     */
    public BindingCommand settingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            UserInfoStore.getUserInfo();
            Intent intent = new Intent(fragment.getContext(), MySetingActivity.class);
            fragment.startActivityForResult(intent, 0);
        }
    });
    public Fragment fragment;

    /**
     * Sets loginState to true whenever a fragment is attached, whatever UserInfoStore reports.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        loginState.set(true);
    }

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Follows the same branching as the toolbar's message command: logged-in users are
            // tracked and sent to the message screen, and everyone else goes to login.
            if (UserInfoStore.getUserInfo().isLogin()) {
                if (fragment instanceof TabMyFragment) {
                    // 统计我的
                    PageTracker.trackEvent("WMZY-APP-10107", null, "click", null);
                } else if (fragment instanceof TabHomeFragment) {
                    // 统计首页
                    PageTracker.trackEvent("WMZY-APP-10108", null, "click", null);
                }
                PageTracker.getInstance().updatePagePath(fragment);

                try {
                    // The activity is looked up by class name; a missing class prints its stack
                    // trace and nothing opens.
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
                    // Request code 0 routes the login result to the fragment's result callback.
                    fragment.startActivityForResult(intent, 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    });
}
