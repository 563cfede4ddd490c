/*
 * Hosts the splash screen: initData binds the view model to the binding and to this activity, then
 * starts the home-data and splash-ad requests, whose results decide the countdown, the privacy
 * dialog and where the app goes next.
 */
package com.quametra.splash;

import android.content.Context;
import android.os.Bundle;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivitySplashBinding;
import com.quametra.splash.model.ActivitySplashViewModel;
import com.quametra.tracking.PageTracker;

import me.goldze.mvvmhabit.base.BaseActivity;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, ActivitySplashViewModel>
{

    public Context context;

    @Override
    public ActivitySplashViewModel initViewModel()
    {
        // Goes through getSplashViewModel, which returns what super.initViewModel creates.
        return getSplashViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public ActivitySplashViewModel getSplashViewModel()
    {
        return super.initViewModel();
    }

    @Override
    public void initData()
    {
        super.initData();
        context = this;
        // bind must come before the two fetches, because their callbacks use the activity
        // references it stores.
        viewModel.bind(binding, SplashActivity.this);
        viewModel.fetchHomeData();
        viewModel.fetchSplashAd();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Sets the page path that the view model attaches to every tracking event it sends.
        PageTracker.currentPagePath = "/app/lauchAd";
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    //返回ViewModel的BR
    @Override
    public int initVariableId()
    {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState)
    {
        return R.layout.activity_splash;
    }
}
