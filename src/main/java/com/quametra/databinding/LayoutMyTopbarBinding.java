/*
 * Abstract base for the "my" top bar binding. It holds the bindable ToolMyBarModel and leaves
 * setModel to the concrete subclass, which wires that model to the bar's views.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.widget.ToolMyBarModel;

/**
 * Binding for the "my" tab's top bar, included by fragment_my_total_new.
 */
public abstract class LayoutMyTopbarBinding extends ViewDataBinding {
    @Bindable
    protected ToolMyBarModel mModel;

    protected LayoutMyTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable ToolMyBarModel model);
}
