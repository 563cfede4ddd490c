/*
 * Main screen: it returns activity_main as its layout and BR.viewModel as the variable id for its
 * view model, and initData puts the tab fragment into main_container.
 */
package com.quametra;

import android.os.Bundle;

import com.quametra.databinding.ActivityMainBinding;
import com.quametra.fragment.BaseTabFragment;
import com.quametra.model.ActivityMainModel;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The main screen: it hosts the tab fragment with the five tabs.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, ActivityMainModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // After a recreation the fragment manager restores the fragment already in main_container,
        // so a new one is added only when none is there, which avoids stacking two.
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new BaseTabFragment())
                    .commit();
        }
    }
}
