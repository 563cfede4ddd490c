/*
 * Declares the binding for one saved-school tile: the tile layout, the logo and tag images, and
 * the name, city and code texts are exposed, and the GrideSchoolViewModel field is the model the
 * implementing class binds them to.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.GrideSchoolViewModel;

/**
 * Binding of custom_school_module_layout: one saved-school tile of the home tab.
 */
public abstract class CustomSchoolModuleLayoutBinding extends ViewDataBinding {
    /**
     * The tile container; the click command is attached here rather than to any child view.
     */
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final ImageView logoImage;
    /**
     * Shows the model's tag drawable beside the logo.
     */
    @NonNull
    public final ImageView tagImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final TextView codeText;
    @Bindable
    protected GrideSchoolViewModel viewModel;

    /**
     * Arguments arrive in mapped-array order: container, logo, tag image, name, city, code; the
     * subclass casts each before passing it on.
     */
    protected CustomSchoolModuleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemLayout, ImageView logoImage, ImageView tagImage, TextView nameText, TextView cityText
        , TextView codeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.logoImage = logoImage;
        this.tagImage = tagImage;
        this.nameText = nameText;
        this.cityText = cityText;
        this.codeText = codeText;
    }

    public abstract void setViewModel(@Nullable GrideSchoolViewModel viewModel);
}
