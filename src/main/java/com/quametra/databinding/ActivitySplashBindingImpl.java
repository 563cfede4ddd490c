/*
 * Binds the splash screen to its view model. The image drawable, skip text and skip visibility are
 * ObservableFields watched in slots 0 to 2, and a change to one sets its dirty bit.
 * executeBindings snapshots and clears the flags, takes every field from the view model, and
 * applies only the parts whose mask is hit. Bit 0x8 (new view model) and bit 0x10 (full
 * invalidation) are in every mask, so either one rebinds the whole screen.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quametra.BR;
import com.quametra.splash.model.ActivitySplashViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    /**
     * Starts with every bit set, so the binding stays pending until the constructor's
     * invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are root 0, splashImage 1 and skipText 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 splashImage, 1 skipText, 2 skipVisible.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the tag that mapBindings used to find each view.
        this.splashImage.setTag(null);
        this.skipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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
            setViewModel((ActivitySplashViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ActivitySplashViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 re-registers all three observables against the new model and rebinds both
            // commands.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) from slots 0 to 2 dirty the binding; anything else
        // is reported as unhandled.
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // slot 0 -> 0x1, slot 1 -> 0x2, slot 2 -> 0x4
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a change made during the rebind for the next pass.
            mDirtyFlags = 0;
        }
        ActivitySplashViewModel viewModel = this.viewModel;
        ObservableField<Drawable> viewModelSplashImage = null;
        ObservableField<String> viewModelSkipText = null;
        ObservableField<Boolean> viewModelSkipVisible = null;
        BindingCommand viewModelAdClickCommand = null;
        BindingCommand viewModelAdJumpCommand = null;
        // The fields are read on every pass, but each one is applied only when its mask below is
        // hit.
        if (viewModel != null) {
            viewModelSplashImage = viewModel.splashImage;
            viewModelSkipText = viewModel.skipText;
            viewModelSkipVisible = viewModel.skipVisible;
            viewModelAdClickCommand = viewModel.adClickCommand;
            viewModelAdJumpCommand = viewModel.adJumpCommand;
        }
        // 0x19 is 0x1, 0x8 and 0x10; a null field or view model sets a null drawable.
        if ((dirtyFlags & 0x19L) != 0) {
            updateRegistration(0, viewModelSplashImage);
            ImageViewBindingAdapter.setImageDrawable(this.splashImage,
                    viewModelSplashImage != null ? viewModelSplashImage.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            updateRegistration(1, viewModelSkipText);
            TextViewBindingAdapter.setText(this.skipText, viewModelSkipText != null ? viewModelSkipText.get() : null);
        }
        // 0x1c is 0x4, 0x8 and 0x10. safeUnbox turns a null Boolean into false, so a missing value
        // hides the skip text with GONE.
        if ((dirtyFlags & 0x1cL) != 0) {
            updateRegistration(2, viewModelSkipVisible);
            boolean visible = ViewDataBinding.safeUnbox(viewModelSkipVisible != null ? viewModelSkipVisible.get() : null);
            this.skipText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // 0x18 is the view-model and invalidate-all bits, because the commands are plain fields.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.skipText, viewModelAdClickCommand, false);
            ViewAdapter.onClickCommand(this.splashImage, viewModelAdJumpCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.splashImage
        flag 1 (0x2L): viewModel.skipText
        flag 2 (0x4L): viewModel.skipVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
