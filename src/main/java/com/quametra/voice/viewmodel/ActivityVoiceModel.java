/*
 * Holds no state of its own; the constructor just passes the Application to BaseViewModel.
 */
package com.quametra.voice.viewmodel;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ActivityVoiceModel extends BaseViewModel {

    public ActivityVoiceModel(Application application) {
        super(application);
    }
}
