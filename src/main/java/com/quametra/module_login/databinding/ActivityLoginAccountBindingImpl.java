/*
 * Binds the account login screen to an AccountViewModel. Phone and password mirror the vm's
 * observable strings both ways, the login button and forgot-password text run the vm's commands,
 * and the included top bar shows the model in vm.toolBar. Setting the vm, or a change in one of
 * its three watched fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings takes
 * and clears the bits under the lock, moves listeners and commands to a new vm when needed, and
 * pushes the current values to the views.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.quametra.module_login.BR;
import com.quametra.module_login.R;
import com.quametra.module_login.model.AccountViewModel;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of activity_login_account. Slots: 0 the root, 1 phoneEdit, 2 passwordEdit, 3 loginButton,
 * 4 forgetText, 5 topbar.
 */
public class ActivityLoginAccountBindingImpl extends ActivityLoginAccountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Six slots, 0 through 5; the top bar layout is included under the root and lands in slot
        // 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{5},
                new int[]{R.layout.layout_default_topbar});
    }

    /**
     * One bit per observed field (0x1 vm.phone, 0x2 vm.password, 0x4 vm.toolBar), 0x8 the vm, 0x10
     * a full bind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Copies what the user types into vm.phone.
     */
    private final InverseBindingListener phoneEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            AccountViewModel vm = ActivityLoginAccountBindingImpl.this.vm;
            if (vm != null) {
                vm.phone.set(TextViewBindingAdapter.getTextString(phoneEdit));
            }
        }
    };

    /**
     * Copies what the user types into vm.password.
     */
    private final InverseBindingListener passwordEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            AccountViewModel vm = ActivityLoginAccountBindingImpl.this.vm;
            if (vm != null) {
                vm.password.set(TextViewBindingAdapter.getTextString(passwordEdit));
            }
        }
    };

    public ActivityLoginAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityLoginAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed field slots: bits 0x1 to 0x4 for phone, password and
        // toolBar.
        super(bindingComponent, root, 3
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (Button) bindings[3]
                , (TextView) bindings[4]
                , (LayoutDefaultTopbarBinding) bindings[5]
        );
        this.phoneEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.loginButton.setTag(null);
        this.forgetText.setTag(null);
        setRootTag(root);
        // Starts the first full bind; invalidateAll replaces the initial -1 with 0x10 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough, because both masks that executeBindings tests include it.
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
            setVm((AccountViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(AccountViewModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            // Bit 0x8 makes the next executeBindings move the field listeners and commands to the
            // new vm; the text watchers stay, since they read the vm themselves.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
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
        // Example: vm.password is registered in slot 1, so its change sets 1L << 1 = 0x2, which
        // only refreshes the views without re-registering.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewModel vm = this.vm;
        ObservableField<String> vmPhone = vm == null ? null : vm.phone;
        ObservableField<String> vmPassword = vm == null ? null : vm.password;
        ObservableField<ToolBarModel> vmToolBar = vm == null ? null : vm.toolBar;
        // A new vm (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0x18L) != 0) {
            // Mask 0x18 is 0x8 | 0x10. Each slot number here must equal the bit onFieldChange
            // sets; registering a null field detaches the listener from the old vm's field.
            updateRegistration(0, vmPhone);
            updateRegistration(1, vmPassword);
            updateRegistration(2, vmToolBar);
            ViewAdapter.onClickCommand(this.loginButton, vm == null ? null : vm.loginCommand, false);
            ViewAdapter.onClickCommand(this.forgetText, vm == null ? null : vm.forgetCommand, false);
        }
        // Watchers are attached only on a full bind; the inverse listeners look up the current vm
        // when the text changes and drop the text if there is none.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordEditTextAttrChanged);
        }
        // Text is pushed on every pass; the adapter leaves a view alone when its text already
        // matches, so the value an inverse listener just stored does not reset the field.
        TextViewBindingAdapter.setText(this.phoneEdit, vmPhone == null ? null : vmPhone.get());
        TextViewBindingAdapter.setText(this.passwordEdit, vmPassword == null ? null : vmPassword.get());
        // The top bar gets the current toolbar model, or null, and executeBindingsOn runs its
        // pending bindings within this same pass.
        this.topbar.setModel(vmToolBar == null ? null : vmToolBar.get());
        executeBindingsOn(topbar);
    }
}
