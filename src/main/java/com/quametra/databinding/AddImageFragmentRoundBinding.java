/*
 * Declares the binding for one rounded image ad: the RoundImageView is public for direct access,
 * and the AdViewModel field is what the implementing class reads when it rebinds.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.AdViewModel;
import com.quametra.adapter_model.image.RoundImageView;

/**
 * Binding of add_image_fragment_round: one image ad, a rounded image.
 */
public abstract class AddImageFragmentRoundBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView imageView;
    @Bindable
    protected AdViewModel viewModel;

    /**
     * The image view is handed in by the subclass after it maps the layout's views.
     */
    protected AddImageFragmentRoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable AdViewModel viewModel);
}
