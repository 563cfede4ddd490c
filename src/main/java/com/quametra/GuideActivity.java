package com.quametra;

import android.os.Bundle;

import anno.httpconnection.httpslib.prefs.SharedPrefs;

import com.quametra.model.GuideViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class GuideActivity extends BaseActivity {

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_guider;
    }

    @Override
    public int a() {
        return BR.viewModel;
    }


    @Override
    public BaseViewModel d() {
        return getViewModel();
    }

    /**
     * Basic info is marked before items load, so the mark stays set even if loadItems throws.
     */
    @Override
    public void c() {
        super.c();
        SharedPrefs.markBasicInfoInput(this);
        ((GuideViewModel) e_3).loadItems(this);
    }

    public GuideViewModel getViewModel() {
        return (GuideViewModel) super.d();

    }
}
