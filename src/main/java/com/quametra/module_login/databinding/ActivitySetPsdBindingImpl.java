/*
 * Binds the set-password screen to a SetPsdModel in both directions. setVm and onFieldChange set
 * bits in mDirtyFlags and request a rebind, and executeBindings then writes both texts and the
 * toolbar model out. Text typed into the two fields goes back through inverse listeners into
 * vm.password and vm.confirmPassword. The submit button runs the current vm's submitCommand.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.quametra.module_login.BR;
import com.quametra.module_login.R;
import com.quametra.module_login.model.SetPsdModel;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of activity_set_psd. Slots: 0 the root, 1 passwordEdit, 2 confirmEdit, 3 submitButton, 4
 * topbar.
 */
public class ActivitySetPsdBindingImpl extends ActivitySetPsdBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Five slots: the root, three views and the top bar, whose binding mapBindings puts in
        // slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{4},
                new int[]{R.layout.layout_default_topbar});
    }

    /**
     * One bit per observed field (0x1 vm.password, 0x2 vm.confirmPassword, 0x4 vm.toolBar), 0x8 the
     * vm, 0x10 a full bind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Copies what the user types into vm.password.
     */
    private final InverseBindingListener passwordEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the vm when it fires, so it follows setVm; with no vm the typed text is not
            // stored.
            SetPsdModel vm = ActivitySetPsdBindingImpl.this.vm;
            if (vm != null) {
                vm.password.set(TextViewBindingAdapter.getTextString(passwordEdit));
            }
        }
    };

    /**
     * Copies what the user types into vm.confirmPassword.
     */
    private final InverseBindingListener confirmEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            SetPsdModel vm = ActivitySetPsdBindingImpl.this.vm;
            if (vm != null) {
                vm.confirmPassword.set(TextViewBindingAdapter.getTextString(confirmEdit));
            }
        }
    };

    public ActivitySetPsdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySetPsdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each ObservableField registered at slots 0 to 2.
        super(bindingComponent, root, 3
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (Button) bindings[3]
                , (LayoutDefaultTopbarBinding) bindings[4]
        );
        this.passwordEdit.setTag(null);
        this.confirmEdit.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Starts with a full bind, which attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set; its branches and the value writes below cover everything.
            mDirtyFlags = 0x10L;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return topbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.vm == variableId) {
            setVm((SetPsdModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(SetPsdModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        // The views change only when executeBindings runs later.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A change of an observed field marks its bit; the slot number is the bit number.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Example: vm.confirmPassword sits in slot 1, so a change sets 1L << 1 = 0x2. Any
                // non-zero flags lead to a full value pass in executeBindings.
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
            // Swapping under the lock lets changes made during this pass set bits for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SetPsdModel vm = this.vm;
        ObservableField<String> vmPassword = vm == null ? null : vm.password;
        ObservableField<String> vmConfirmPassword = vm == null ? null : vm.confirmPassword;
        ObservableField<ToolBarModel> vmToolBar = vm == null ? null : vm.toolBar;
        // A new vm (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0x18L) != 0) {
            // 0x18 is the vm bit 0x8 plus the full-bind bit 0x10. A change to a field's content
            // alone keeps the same registrations and submit command.
            updateRegistration(0, vmPassword);
            updateRegistration(1, vmConfirmPassword);
            updateRegistration(2, vmToolBar);
            ViewAdapter.onClickCommand(this.submitButton, vm == null ? null : vm.submitCommand, false);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full bind: the watchers belong to this binding and read this.vm
            // when fired, so swapping the vm needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmEdit, null, null, null, confirmEditTextAttrChanged);
        }
        // setText skips unchanged text, so echoing back what the user just typed leaves the field
        // and its cursor alone.
        TextViewBindingAdapter.setText(this.passwordEdit, vmPassword == null ? null : vmPassword.get());
        TextViewBindingAdapter.setText(this.confirmEdit, vmConfirmPassword == null ? null : vmConfirmPassword.get());
        // The top bar gets the current toolbar model, or null without a vm, and binds at once.
        this.topbar.setModel(vmToolBar == null ? null : vmToolBar.get());
        executeBindingsOn(topbar);
    }
}
