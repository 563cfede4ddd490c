/*
 * Declares the binding for one rounded ad image of the bottom grid: it exposes the RoundImageView
 * so callers can reach it directly and holds the Ad2ViewModel that the implementing class binds
 * onto it.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.Ad2ViewModel;
import com.quametra.adapter_model.image.RoundImageView;

/**
 * Binding of add2_image_fragment_round: one ad of the home bottom ad grid, a rounded image.
 */
public abstract class Add2ImageFragmentRoundBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView imageView;
    @Bindable
    protected Ad2ViewModel viewModel;

    /**
     * The image view arrives already found by the subclass from its mapped bindings array.
     */
    protected Add2ImageFragmentRoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable Ad2ViewModel viewModel);
}
