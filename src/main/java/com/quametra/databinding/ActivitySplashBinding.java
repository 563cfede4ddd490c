/*
 * Abstract base that exposes the splash image and skip text views found by mapBindings and holds
 * the bindable view model that the subclass binds to them.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.splash.model.ActivitySplashViewModel;

/**
 * Binding of the splash screen: the ad image and the countdown skip button.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    /**
     * Shows the splash drawable; tapping it runs the view model's adJumpCommand.
     */
    @NonNull
    public final ImageView splashImage;
    /**
     * Shows the skip text; the view model also drives its visibility and tapping it runs
     * adClickCommand.
     */
    @NonNull
    public final TextView skipText;
    @Bindable
    protected ActivitySplashViewModel viewModel;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView splashImage,
            TextView skipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashImage = splashImage;
        this.skipText = skipText;
    }

    /**
     * Implemented by the generated subclass, which also marks the binding dirty.
     */
    public abstract void setViewModel(@Nullable ActivitySplashViewModel viewModel);
}
