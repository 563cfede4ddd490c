/*
 * Declares the views of the user-completion screen (a year spinner, a save button and the included
 * top bar binding), plus the bindable view model that the subclass sets and observes.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.CompleteUserModel;

/**
 * The views and the view model of activity_complete_user.
 */
public abstract class ActivityCompleteUserBinding extends ViewDataBinding {
    public final Spinner yearSpinner;
    public final Button saveButton;
    public final LayoutDefaultTopbarBinding topbar;
    @Bindable
    protected CompleteUserModel vm;

    protected ActivityCompleteUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Spinner yearSpinner, Button saveButton, LayoutDefaultTopbarBinding topbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.yearSpinner = yearSpinner;
        this.saveButton = saveButton;
        this.topbar = topbar;
        // Marking the top bar as contained routes its rebind requests through this binding, so
        // both bind in one pass.
        setContainedBinding(this.topbar);
    }
}
