/*
 * Declares the binding for the custom toolbar: its layout, search text, badge text and message
 * text views are public for direct access, and a CustomToolbarVM field named mViewModel holds the
 * model that setViewModel must store in an implementing class.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.widget.CustomToolbarVM;

/**
 * Binding of custom_tool_bar: the search box, the exam countdown and the message button.
 */
public abstract class CustomToolBarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final TextView messageText;
    /**
     * Named mViewModel here, unlike the viewModel field of the other bindings, so subclasses must
     * write to this name.
     */
    @Bindable
    protected CustomToolbarVM mViewModel;

    /**
     * Views arrive in order layout, search, badge, message; the subclass casts each from its
     * mapped bindings array before passing it here.
     */
    protected CustomToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout toolbarLayout, TextView searchText, TextView badgeText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.searchText = searchText;
        this.badgeText = badgeText;
        this.messageText = messageText;
    }

    public abstract void setViewModel(@Nullable CustomToolbarVM viewModel);
}
