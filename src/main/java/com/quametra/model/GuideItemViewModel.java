/*
 * Holds one guide page's image as an observable drawable, loaded once when the view model is made.
 */
package com.quametra.model;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * One page of the guide: its image.
 */
public class GuideItemViewModel extends BaseViewModel {
    public ObservableField<Drawable> drawable = new ObservableField<>();

    public GuideItemViewModel(Application application, int drawableRes, Context context) {
        super(application);
        // The drawable is loaded through the passed context, not the application; an unknown
        // drawableRes makes ContextCompat throw.
        drawable.set(ContextCompat.getDrawable(context, drawableRes));
    }
}
