/*
 * Stand-in for MVVMHabit: what BaseActivity and BaseFragment share, the view model they create
 * (the one a subclass gives, else the type argument of the subclass) and the requests it sends.
 */
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ViewModelHost {
    private ViewModelHost() {
    }

    /** The view model class named by the second type argument of the host's base class. */
    static BaseViewModel create(ViewModelStoreOwner owner, Class<?> hostClass, Activity activity) {
        Class<? extends BaseViewModel> modelClass = BaseViewModel.class;
        for (Class<?> c = hostClass; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 2 && args[1] instanceof Class) {
                    modelClass = ((Class<?>) args[1]).asSubclass(BaseViewModel.class);
                    break;
                }
            }
        }
        return new ViewModelProvider(owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(modelClass);
    }

    /** Carries out the view model's start and finish requests while the host is active. */
    static void observe(BaseViewModel viewModel, LifecycleOwner owner, final Activity activity) {
        viewModel.startActivityEvent.observe(owner, clz -> activity.startActivity(new Intent(activity, clz)));
        viewModel.finishEvent.observe(owner, finish -> activity.finish());
    }
}
