/*
 * Adds no state to BaseViewModel; the constructor only passes the application up.
 */
package com.quametra.model;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ActivityMainModel extends BaseViewModel {

    public ActivityMainModel(Application application) {
        super(application);
    }
}
