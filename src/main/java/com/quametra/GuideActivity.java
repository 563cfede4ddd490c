/*
 * Activity showing layout activity_guider with its view model bound to BR.viewModel; after the
 * base initData, it calls SharedPrefs.markBasicInfoInput and then viewModel.loadItems with this
 * activity.
 */
package com.quametra;

import android.os.Bundle;

import anno.httpconnection.httpslib.prefs.SharedPrefs;

import com.quametra.databinding.ActivityGuiderBinding;
import com.quametra.model.GuideViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

public class GuideActivity extends BaseActivity<ActivityGuiderBinding, GuideViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_guider;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public GuideViewModel initViewModel() {
        return getViewModel();
    }

    @Override
    public void initData() {
        super.initData();
        SharedPrefs.markBasicInfoInput(this);
        viewModel.loadItems(this);
    }

    public GuideViewModel getViewModel() {
        // Calling super here skips the initViewModel override, so the
        // initViewModel-to-getViewModel chain does not recurse.
        return super.initViewModel();

    }
}
