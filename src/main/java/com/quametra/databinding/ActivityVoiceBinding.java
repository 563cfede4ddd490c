/*
 * Abstract base that exposes the three buttons found by id and holds the bindable view model; the
 * generated subclass fills both.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.voice.viewmodel.ActivityVoiceModel;

/**
 * Binding of activity_voice: the view model and its views floatingButton, closeButton, chatButton.
 */
public abstract class ActivityVoiceBinding extends ViewDataBinding {
    /**
     * Found through its id in the layout and passed in by the subclass constructor.
     */
    @NonNull
    public final android.widget.Button floatingButton;
    @NonNull
    public final android.widget.Button closeButton;
    @NonNull
    public final android.widget.Button chatButton;
    /**
     * Stored by setViewModel; no expression in the layout reads it.
     */
    @Bindable
    protected ActivityVoiceModel viewModel;

    protected ActivityVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button floatingButton, android.widget.Button closeButton, android.widget.Button chatButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatingButton = floatingButton;
        this.closeButton = closeButton;
        this.chatButton = chatButton;
    }

    /**
     * Implemented by the generated subclass, which stores the model and marks it dirty.
     */
    public abstract void setViewModel(ActivityVoiceModel viewModel);
}
