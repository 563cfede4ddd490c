/*
 * Hosts the account-management screen: the base class binds the activity_account_action layout to
 * the view model through BR.viewModel, and initData passes the activity and binding on to the view
 * model.
 */
package com.quametra.activity;

import android.content.Intent;
import android.os.Bundle;

import aona.architecture.commen.ipin.utils.ActivityUtils;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityAccountActionBinding;
import com.quametra.model.AccountManageModule;

import me.goldze.mvvmhabit.base.BaseActivity;

public class AccountManageActivity extends BaseActivity<ActivityAccountActionBinding, AccountManageModule> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_action;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.init(this,binding);
        ActivityUtils.setUp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every request and result code, so the user info is reloaded however the
        // launched screen closed.
        viewModel.refreshUserInfo();
    }
}
