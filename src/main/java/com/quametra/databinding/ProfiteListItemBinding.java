package com.quametra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.fragment.mymodel.ProfiteListItemVM;

/**
 * Binding for one profile row: icon, clickable row layout and the divider (id view), which is
 * passed in but not kept.
 */
public abstract class ProfiteListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout itemLayout;
    @Bindable
    protected ProfiteListItemVM viewModel;

    protected ProfiteListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage, RelativeLayout itemLayout, TextView view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
    }
}
