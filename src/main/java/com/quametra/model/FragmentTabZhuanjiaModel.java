/*
 * View model for this tab with no state of its own; it only passes the application to the base.
 */
package com.quametra.model;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class FragmentTabZhuanjiaModel extends BaseViewModel {
    public FragmentTabZhuanjiaModel(Application application) {
        super(application);
    }
}
