/*
 * View model for this tab with no state of its own; it only passes the application to the base.
 */
package com.quametra.model;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class FragmentTabSecondModel extends BaseViewModel {
    public FragmentTabSecondModel(Application application) {
        super(application);
    }
}
