/*
 * Wires the voice screen: mapBindings finds the three buttons by id and passes them to the base
 * class in slots 1 to 3. The view model is stored and tracked with bit 0x1, and bit 0x2 marks a
 * full invalidation. The layout binds no expression, so executeBindings only clears the flags.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quametra.BR;
import com.quametra.R;

import com.quametra.voice.viewmodel.ActivityVoiceModel;

public class ActivityVoiceBindingImpl extends ActivityVoiceBinding {

    /**
     * Maps each button id to its slot; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.floating_button, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.chat_button, 3);
    }

    /**
     * Starts with every bit set, so the binding stays pending until the constructor's
     * invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityVoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityVoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.Button) bindings[2], (android.widget.Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ActivityVoiceModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ActivityVoiceModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks the view model dirty and notifies BR.viewModel observers, without calling
            // requestRebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
        // the layout binds no expression of the view model
    }
}
