/*
 * Builds the login main binding from the inflated tree and keeps its three buttons and two
 * included bars in step with a LoginViewModel. setVm and onFieldChange only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes those bits, moves the field
 * listeners and click commands when the vm itself changed, and hands the toolbar and agreement
 * models to the child bindings before running them. Every read and write of mDirtyFlags happens
 * under the lock on this binding.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quametra.module_login.BR;
import com.quametra.module_login.R;
import com.quametra.module_login.model.LoginViewModel;
import com.quametra.module_login.model.ToolBarModel;
import com.quametra.module_login.model.UserAgreementModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of activity_login_main. Slots: 0 the root, 1 wechatButton, 2 accountButton, 3
 * phoneFastButton, 4 topbar, 5 agreement.
 */
public class ActivityLoginMainBindingImpl extends ActivityLoginMainBinding {

    /**
     * Tells mapBindings that the root, slot 0, includes the top bar and agreement layouts, and
     * that their bindings land in slots 4 and 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar", "layout_user_agreement"}, new int[]{4, 5},
                new int[]{R.layout.layout_default_topbar, R.layout.layout_user_agreement});
    }

    /**
     * One bit per observed field (0x1 vm.toolBar, 0x2 vm.agreementModel), 0x4 the vm, 0x8 a full
     * bind.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityLoginMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the registrations at slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (LayoutDefaultTopbarBinding) bindings[4]
                , (LayoutUserAgreementBinding) bindings[5]
        );
        // The tags only served mapBindings to find these views, so they are cleared once the views
        // are held.
        this.wechatButton.setTag(null);
        this.accountButton.setTag(null);
        this.phoneFastButton.setTag(null);
        setRootTag(root);
        // Sets the full-bind bit so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Children keep their own flags, so each needs its own full bind.
        topbar.invalidateAll();
        agreement.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return topbar.hasPendingBindings() || agreement.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.vm == variableId) {
            setVm((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(LoginViewModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            // OR keeps any field bits that are already pending.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topbar.setLifecycleOwner(lifecycleOwner);
        agreement.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A change of an observed field marks its bit; the slot number is the bit number.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the whole-value change id counts. Slot 1 (vm.agreementModel) gives 1L << 1 = 0x2;
        // any other id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing under the lock means a change that lands during this pass sets
            // fresh bits and is bound next time.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel vm = this.vm;
        ObservableField<ToolBarModel> vmToolBar = vm == null ? null : vm.toolBar;
        ObservableField<UserAgreementModel> vmAgreementModel = vm == null ? null : vm.agreementModel;
        // A new vm (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is the vm bit 0x4 plus the full-bind bit 0x8. A field bit alone skips this
            // block, because only the field's content changed, not the field object.
            updateRegistration(0, vmToolBar);
            updateRegistration(1, vmAgreementModel);
            ViewAdapter.onClickCommand(this.wechatButton, vm == null ? null : vm.wechatCommand, false);
            ViewAdapter.onClickCommand(this.accountButton, vm == null ? null : vm.accountCommand, false);
            ViewAdapter.onClickCommand(this.phoneFastButton, vm == null ? null : vm.phoneFastCommand, false);
        }
        // Runs on every pass, so a change that set only 0x1 or 0x2 still reaches the children; a
        // null vm passes null models.
        this.topbar.setModel(vmToolBar == null ? null : vmToolBar.get());
        this.agreement.setUserAgreementModel(vmAgreementModel == null ? null : vmAgreementModel.get());
        // Binds the children now, so they show the models just set in this same pass.
        executeBindingsOn(topbar);
        executeBindingsOn(agreement);
    }
}
