/*
 * Binds the find-password screen to a LoginFindPasswordModel. Phone, code and password mirror the
 * vm's observable strings both ways; the get-code text shows the vm's label, enabled state and
 * clickable state; and the two clickable views run the vm's commands. Setting the vm, or a change
 * in one of its seven watched fields, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears the bits under the lock, moves listeners and commands to a new
 * vm when needed, and pushes every current value to the views. Typed text flows back through the
 * three inverse listeners, which read the vm when the text changes.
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
import com.quametra.module_login.model.LoginFindPasswordModel;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of activity_find_password. Slots: 0 the root, 1 phoneEdit, 2 getCodeText, 3 codeEdit, 4
 * passwordEdit, 5 submitButton, 6 topbar.
 */
public class ActivityFindPasswordBindingImpl extends ActivityFindPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Seven slots, 0 through 6; the top bar layout is included under the root and lands in
        // slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{6},
                new int[]{R.layout.layout_default_topbar});
    }

    /**
     * One bit per observed field (0x1 vm.phone, 0x2 vm.getCodeText, 0x4 vm.getCodeEnabled, 0x8
     * vm.getCodeClickable, 0x10 vm.code, 0x20 vm.password, 0x40 vm.toolBar), 0x80 the vm, 0x100 a
     * full bind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Copies what the user types into vm.phone.
     */
    private final InverseBindingListener phoneEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginFindPasswordModel vm = ActivityFindPasswordBindingImpl.this.vm;
            if (vm != null) {
                vm.phone.set(TextViewBindingAdapter.getTextString(phoneEdit));
            }
        }
    };

    /**
     * Copies what the user types into vm.code.
     */
    private final InverseBindingListener codeEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginFindPasswordModel vm = ActivityFindPasswordBindingImpl.this.vm;
            if (vm != null) {
                vm.code.set(TextViewBindingAdapter.getTextString(codeEdit));
            }
        }
    };

    /**
     * Copies what the user types into vm.password.
     */
    private final InverseBindingListener passwordEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginFindPasswordModel vm = ActivityFindPasswordBindingImpl.this.vm;
            if (vm != null) {
                vm.password.set(TextViewBindingAdapter.getTextString(passwordEdit));
            }
        }
    };

    public ActivityFindPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityFindPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed field slots, bits 0x1 to 0x40, so here 0x40 is vm.toolBar
        // and not a full bind.
        super(bindingComponent, root, 7
                , (EditText) bindings[1]
                , (TextView) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (Button) bindings[5]
                , (LayoutDefaultTopbarBinding) bindings[6]
        );
        this.phoneEdit.setTag(null);
        this.getCodeText.setTag(null);
        this.codeEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Starts the first full bind; invalidateAll replaces the initial -1 with 0x100 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone is enough, because both masks that executeBindings tests include it.
            mDirtyFlags = 0x100L;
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
            setVm((LoginFindPasswordModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(LoginFindPasswordModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            // Bit 0x80 makes the next executeBindings move field listeners and commands to the new
            // vm; text watchers stay, since they read the vm themselves.
            mDirtyFlags |= 0x80L;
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
        // Example: vm.code is registered in slot 4, so its change sets 1L << 4 = 0x10, and
        // vm.getCodeEnabled in slot 2 sets 0x4.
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
        LoginFindPasswordModel vm = this.vm;
        ObservableField<String> vmPhone = vm == null ? null : vm.phone;
        ObservableField<String> vmGetCodeText = vm == null ? null : vm.getCodeText;
        ObservableField<Boolean> vmGetCodeEnabled = vm == null ? null : vm.getCodeEnabled;
        ObservableField<Boolean> vmGetCodeClickable = vm == null ? null : vm.getCodeClickable;
        ObservableField<String> vmCode = vm == null ? null : vm.code;
        ObservableField<String> vmPassword = vm == null ? null : vm.password;
        ObservableField<ToolBarModel> vmToolBar = vm == null ? null : vm.toolBar;
        // A new vm (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0x180L) != 0) {
            // Mask 0x180 is 0x80 | 0x100. Each slot number here must equal the bit onFieldChange
            // sets for that field; registering a null field detaches the listener from the old
            // vm's field.
            updateRegistration(0, vmPhone);
            updateRegistration(1, vmGetCodeText);
            updateRegistration(2, vmGetCodeEnabled);
            updateRegistration(3, vmGetCodeClickable);
            updateRegistration(4, vmCode);
            updateRegistration(5, vmPassword);
            updateRegistration(6, vmToolBar);
            ViewAdapter.onClickCommand(this.getCodeText, vm == null ? null : vm.getCodeCommand, false);
            ViewAdapter.onClickCommand(this.submitButton, vm == null ? null : vm.submitCommand, false);
        }
        // Watchers are attached only on a full bind; the three inverse listeners look up the
        // current vm when the text changes.
        if ((dirtyFlags & 0x100L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordEditTextAttrChanged);
        }
        // Values are pushed on every pass, whatever bit is set; the text adapter leaves a view
        // alone when its text already matches, so text just typed is not reset.
        TextViewBindingAdapter.setText(this.phoneEdit, vmPhone == null ? null : vmPhone.get());
        TextViewBindingAdapter.setText(this.getCodeText, vmGetCodeText == null ? null : vmGetCodeText.get());
        // safeUnbox turns a null Boolean into false, so with no vm, or an unset field, the
        // get-code text is disabled and, on the next line, not clickable.
        this.getCodeText.setEnabled(safeUnbox(vmGetCodeEnabled == null ? null : vmGetCodeEnabled.get()));
        this.getCodeText.setClickable(safeUnbox(vmGetCodeClickable == null ? null : vmGetCodeClickable.get()));
        TextViewBindingAdapter.setText(this.codeEdit, vmCode == null ? null : vmCode.get());
        TextViewBindingAdapter.setText(this.passwordEdit, vmPassword == null ? null : vmPassword.get());
        // The top bar gets the current toolbar model, or null, and executeBindingsOn runs its
        // pending bindings within this same pass.
        this.topbar.setModel(vmToolBar == null ? null : vmToolBar.get());
        executeBindingsOn(topbar);
    }
}
