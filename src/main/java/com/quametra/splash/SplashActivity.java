package com.quametra.splash;

import android.content.Context;
import android.os.Bundle;

import com.quametra.R;
import com.quametra.databinding.ActivitySplashBinding;
import com.quametra.splash.model.ActivitySplashViewModel;
import com.quametra.tracking.PageTracker;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashActivity extends BaseActivity
{

    public Context context;

    @Override
    public BaseViewModel d()
    {
        return getSplashViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public ActivitySplashViewModel getSplashViewModel()
    {
        return (ActivitySplashViewModel) super.d();
    }

    @Override
    public void c()
    {
        super.c();
        context = this;
        ((ActivitySplashViewModel) e_3).bind((ActivitySplashBinding) d_3, SplashActivity.this);
        ((ActivitySplashViewModel) e_3).fetchHomeData();
        ((ActivitySplashViewModel) e_3).fetchSplashAd();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.currentPagePath = "/app/lauchAd";
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    //返回ViewModel的BR
    @Override
    public int a()
    {
        return 7;
    }

    @Override
    public int a(Bundle savedInstanceState)
    {
        return R.layout.activity_splash;
    }
}
