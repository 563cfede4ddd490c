/*
 * Empty view model for the adaptation page; it adds nothing to BaseViewModel beyond passing the
 * Application to it.
 */
package com.quametra.common;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 适配页面
 */
public class AdaptationViewModel extends BaseViewModel {
    public AdaptationViewModel(@NonNull Application application) {
        super(application);
    }
}
