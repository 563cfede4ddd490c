/*
 * Declares the binding for one tile of the function grid: the tile layout, its icon and its title
 * are exposed as public views, and the GrideViewModel field holds the model the implementing class
 * reads on each rebind.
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

import com.quametra.adapter_model.GrideViewModel;

/**
 * Binding of custom_module_layout: one tile of the home function grid.
 */
public abstract class CustomModuleLayoutBinding extends ViewDataBinding {
    /**
     * The tile container; the implementing class attaches the click command to it rather than to
     * the icon or title.
     */
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final TextView itemTitle;
    @Bindable
    protected GrideViewModel viewModel;

    /**
     * Views come in mapped-array order: container, icon, title; the subclass casts each before
     * passing it here.
     */
    protected CustomModuleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemLayout, ImageView itemImage, TextView itemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
    }

    public abstract void setViewModel(@Nullable GrideViewModel viewModel);
}
