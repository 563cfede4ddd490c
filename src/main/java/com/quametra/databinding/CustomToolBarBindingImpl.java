/*
 * Keeps the toolbar views in step with a CustomToolbarVM. setVariable or setViewModel stores the
 * model and sets bit 0x8, while change callbacks from the three observable fields set bits 0x1,
 * 0x2 and 0x4 through onFieldChange. Each rebind runs executeBindings, which takes and clears the
 * flags under the instance lock, moves the three listeners to the current fields, and rewrites
 * both texts and the message button's visibility. The click commands are attached only on a pass
 * where bit 0x8 was set.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.quametra.BR;
import com.quametra.widget.CustomToolbarVM;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds CustomToolbarVM: titleText to the search box, badgeText to the countdown, visible to the
 * message button, and the two commands to their clicks. Slots 0-2 are the three fields.
 */
public class CustomToolBarBindingImpl extends CustomToolBarBinding {

    /**
     * Holds one bit per watched slot plus 0x8 for the model. It starts with every bit set until
     * the constructor's invalidateAll narrows it to 0x8. It is read and written only under the
     * instance lock because field callbacks may arrive on other threads.
     */
    private long mDirtyFlags = -1L;

    public CustomToolBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 views into an array whose indexes match the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CustomToolBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The tags were needed only to find the views in mapBindings, so they are cleared here.
        // setRootTag then lets the binding be looked up from its root view.
        this.toolbarLayout.setTag(null);
        this.searchText.setTag(null);
        this.badgeText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Queues a first pass so the views show the model's state, or the null-model defaults,
        // before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x8 makes the next pass behave as for a new model, which re-attaches
            // the click commands as well.
            mDirtyFlags = 0x8L;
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
        if (BR.toolbarViewModel == variableId) {
            setViewModel((CustomToolbarVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CustomToolbarVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change, with field id 0, is accepted. The slot number becomes the
        // bit: a badgeText change in slot 1 sets 1L << 1 = 0x2.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the clear happen under one lock, so a change that arrives during
            // this pass sets bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        CustomToolbarVM viewModel = mViewModel;
        ObservableField<String> titleText = viewModel != null ? viewModel.titleText : null;
        ObservableField<String> badgeText = viewModel != null ? viewModel.badgeText : null;
        ObservableField<Boolean> visible = viewModel != null ? viewModel.visible : null;
        // Each call moves the slot's listener to the current field, or drops it when the model or
        // field is null. Changes on a replaced model therefore stop reaching this binding.
        updateRegistration(0, titleText);
        updateRegistration(1, badgeText);
        updateRegistration(2, visible);
        this.searchText.setText(titleText != null ? titleText.get() : null);
        this.badgeText.setText(badgeText != null ? badgeText.get() : null);
        // safeUnbox turns a null model, field or value into false, so the message button stays
        // GONE until visible holds true.
        this.messageText.setVisibility(safeUnbox(visible != null ? visible.get() : null) ? View.VISIBLE : View.GONE);
        // The commands are plain fields, read again only for a new view model.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewAdapter.onClickCommand(this.searchText, viewModel != null ? viewModel.openWebCommand : null, false);
            ViewAdapter.onClickCommand(this.messageText, viewModel != null ? viewModel.messageCommand : null, false);
        }
    }
}
