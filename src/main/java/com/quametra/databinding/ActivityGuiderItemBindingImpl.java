/*
 * Binds one guide page: the root ImageView shows the view model's drawable. setViewModel,
 * invalidateAll and onFieldChange set bits in mDirtyFlags and ask for a rebind. executeBindings
 * then clears the bits, reads the drawable, re-registers its field in observable slot 0 and sets
 * the drawable on the image.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.quametra.BR;
import com.quametra.model.GuideItemViewModel;

public class ActivityGuiderItemBindingImpl extends ActivityGuiderItemBinding {

    // views
    @NonNull
    private final ImageView mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4 before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityGuiderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityGuiderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot: 0 for viewModel.drawable.
        super(bindingComponent, root, 1);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
            setViewModel((GuideItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable GuideItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is viewModel.drawable, and ObservableField.set reports fieldId 0, so a new
        // drawable sets bit 0x1. Returning true makes the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock lets changes made during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Drawable> viewModelDrawable = null;
        Drawable viewModelDrawableGet = null;
        GuideItemViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so a set drawable (0x1), a new view model (0x2) or
        // invalidateAll (0x4) each re-read and re-set the image.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.drawable
                viewModelDrawable = viewModel.drawable;
            }
            // Runs even with null, so that a replaced view model's field stops notifying this
            // binding.
            updateRegistration(0, viewModelDrawable);
            if (viewModelDrawable != null) {
                viewModelDrawableGet = viewModelDrawable.get();
            }
            // A null view model or drawable clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView0, viewModelDrawableGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.drawable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
