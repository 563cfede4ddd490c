/*
 * Binds a UserAgreementModel's two click commands onto agreementText and privacyText. No
 * observable field is watched. Because of that, only setUserAgreementModel (bit 0x1) or
 * invalidateAll (bit 0x2) marks the binding dirty and triggers a rebind. executeBindings reads and
 * clears those bits under the lock and reattaches both commands.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.BR;
import com.quametra.module_login.model.UserAgreementModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of layout_user_agreement. Slots: 0 the root, 1 agreementText, 2 privacyText.
 */
public class LayoutUserAgreementBindingImpl extends LayoutUserAgreementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * 0x1 the model, 0x2 a full bind.
     */
    private long mDirtyFlags = -1L;

    public LayoutUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 slots are the root and the two link TextViews, found through their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable is registered, so field changes never mark this binding dirty.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // The tags were only needed for mapping the views and are cleared afterwards.
        this.agreementText.setTag(null);
        this.privacyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags outright; combined with the 0x1 bit, every flag this class uses
            // is covered.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.userAgreementModel == variableId) {
            setUserAgreementModel((UserAgreementModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserAgreementModel(UserAgreementModel UserAgreementModel) {
        this.userAgreementModel = UserAgreementModel;
        synchronized (this) {
            // The bit is set before the rebind request, so the coming pass sees the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userAgreementModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change can reach this binding, so it always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot-and-clear happens under the same lock the setters use, so a model set
        // mid-pass triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserAgreementModel model = this.userAgreementModel;
        // 0x3 covers both bits, so any pass with pending work rebinds both links. A pass with no
        // bits set does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // When there is no model, a null command is handed to both views.
            ViewAdapter.onClickCommand(this.agreementText, model == null ? null : model.agreementCommand, false);
            ViewAdapter.onClickCommand(this.privacyText, model == null ? null : model.privacyCommand, false);
        }
    }
}
