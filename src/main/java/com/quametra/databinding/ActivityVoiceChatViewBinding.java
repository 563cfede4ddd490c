/*
 * Abstract base that holds the bindable view model for a layout with no named views.
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.voice.viewmodel.ActivityVoiceChatModel;

/**
 * Binding of activity_voice_chat_view: the view model.
 */
public abstract class ActivityVoiceChatViewBinding extends ViewDataBinding {
    @Bindable
    protected ActivityVoiceChatModel viewModel;

    protected ActivityVoiceChatViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implemented by the generated subclass, which stores the model and marks it dirty.
     */
    public abstract void setViewModel(ActivityVoiceChatModel viewModel);
}
