/*
 * Keeps a rounded image view in step with an Ad2ViewModel. setViewModel and changes of the model's
 * image field set bits in mDirtyFlags and schedule a rebind; executeBindings then takes and clears
 * those bits under the lock, re-registers the image observable, pushes its drawable and wires the
 * click command only when the model itself changed. Bit 0x1 stands for the image field, 0x2 for a
 * new model or a full refresh.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.quametra.BR;
import com.quametra.adapter_model.Ad2ViewModel;
import com.quametra.adapter_model.image.RoundImageView;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds Ad2ViewModel: image to the rounded image view and clickCommand to its click. Slot 0 is image.
 */
public class Add2ImageFragmentRoundBindingImpl extends Add2ImageFragmentRoundBinding {

    /**
     * Starts at -1 but invalidateAll in the constructor sets it to 0x2, so the first rebind binds
     * both the image and the click.
     */
    private long mDirtyFlags = -1L;

    public Add2ImageFragmentRoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is the only view mapped, hence a bindings array of length 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private Add2ImageFragmentRoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RoundImageView) bindings[0]
            );
        // The view's tag is cleared once mapBindings has used it to find the view.
        this.imageView.setTag(null);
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
        // The model is accepted only under BR.vm; passing it under another id returns false and
        // binds nothing.
        if (BR.vm == variableId) {
            setViewModel((Ad2ViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable Ad2ViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings; without it a new model would only be recorded in the flags,
        // not shown.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An ObservableField reports its changes with field id 0, so any other id returns false
        // and triggers no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Only one observable is ever registered, at local id 0, so every accepted change maps
            // to bit 0x1.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Ad2ViewModel viewModel = this.viewModel;
        ObservableField<Drawable> image = viewModel != null ? viewModel.image : null;
        // Re-registering on every rebind moves the listener from an old model's image field to the
        // new one, or drops it when the model is null.
        updateRegistration(0, image);
        // Runs on every rebind whatever bit is set; a null model or null field clears the image.
        ImageViewBindingAdapter.setImageDrawable(this.imageView, image != null ? image.get() : null);
        // An image change alone sets 0x1, and 0x1 & 0x2 is 0, so the click listener is left as it
        // was; it is rewired only on a new model or full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAdapter.onClickCommand(this.imageView, viewModel != null ? viewModel.clickCommand : null, false);
        }
    }
}
