/*
 * Declares the top bar that the screen bindings include: a back text, a title text and the
 * ToolBarModel behind them. Parent bindings call setModel on every pass with their view model's
 * toolbar, or with null when no view model is set, and then bind it.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.ToolBarModel;

/**
 * The views and the model of layout_default_topbar: back and title.
 */
public abstract class LayoutDefaultTopbarBinding extends ViewDataBinding {
    public final TextView backText;
    public final TextView titleText;
    @Bindable
    protected ToolBarModel model;

    protected LayoutDefaultTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView backText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backText = backText;
        this.titleText = titleText;
    }

    /**
     * A concrete subclass stores the model and schedules its own rebind.
     */
    public abstract void setModel(ToolBarModel model);
}
