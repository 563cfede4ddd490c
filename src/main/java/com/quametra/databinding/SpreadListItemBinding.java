/*
 * Holds the four views of one article row (thumbnail, title, tag and date) and the row's
 * ListItemVM as a bindable property that the layout's expressions read.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.adapter_model.ListItemVM;

/**
 * Binding of spread_list_item: one article row.
 */
public abstract class SpreadListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView dateText;
    @Bindable
    protected ListItemVM viewModel;

    /**
     * Keeps each view passed in as a final field; the first three arguments go unchanged to
     * ViewDataBinding, where _localFieldCount is how many observable fields that binding tracks.
     */
    protected SpreadListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView thumbnailImage, TextView titleText, TextView tagText, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.tagText = tagText;
        this.dateText = dateText;
    }
}
