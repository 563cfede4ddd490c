/*
 * Adds no state or behavior to BaseViewModel; the constructor only forwards the Application.
 */
package com.quametra.voice.viewmodel;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ActivityVoiceChatModel extends BaseViewModel {

    public ActivityVoiceChatModel(Application application) {
        super(application);
    }
}
