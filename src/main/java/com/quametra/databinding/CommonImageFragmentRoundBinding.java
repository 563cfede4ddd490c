/*
 * Declares the binding for one rounded banner page of the carousel: callers get the RoundImageView
 * directly, and the CommonViewModel field holds what the implementing class binds to that view.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.CommonViewModel;
import com.quametra.adapter_model.image.RoundImageView;

/**
 * Binding of common_image_fragment_round: a banner page of the home carousel, a rounded image.
 */
public abstract class CommonImageFragmentRoundBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView imageView;
    @Bindable
    protected CommonViewModel viewModel;

    /**
     * The image view comes from the subclass, which finds it in the mapped bindings array.
     */
    protected CommonImageFragmentRoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable CommonViewModel viewModel);
}
