/*
 * Stand-in for MVVMHabit (me.goldze.mvvmhabit, not served by any registry): the base view model.
 * It asks its host screen to start an activity or to finish, and hears the host's lifecycle.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel extends AndroidViewModel implements LifecycleEventObserver {
    /** Read by BaseActivity and BaseFragment, which carry out the request. */
    final MutableLiveData<Class<?>> startActivityEvent = new MutableLiveData<>();
    final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void startActivity(Class<?> clz) {
        startActivityEvent.setValue(clz);
    }

    /** Finishes the host activity. */
    public void finish() {
        finishEvent.setValue(true);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }

    public void onDestroy() {
    }
}
