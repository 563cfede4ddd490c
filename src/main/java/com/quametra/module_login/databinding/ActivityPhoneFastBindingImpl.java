/*
 * Binds the fast phone login screen to a LoginPhoneFastModel in both directions. Model changes
 * reach the views when setVm or onFieldChange sets bits in mDirtyFlags and executeBindings later
 * writes every value out. Typed text goes the other way through two inverse listeners into
 * vm.phone and vm.code, which then report back as field changes. Click commands for the get-code
 * text and the login button follow the current vm.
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
import com.quametra.module_login.model.LoginPhoneFastModel;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of activity_phone_fast. Slots: 0 the root, 1 phoneEdit, 2 getCodeText, 3 codeEdit, 4
 * loginButton, 5 topbar.
 */
public class ActivityPhoneFastBindingImpl extends ActivityPhoneFastBinding {

    /**
     * Only the top bar is included; mapBindings places its binding in slot 5 of six.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{5},
                new int[]{R.layout.layout_default_topbar});
    }

    /**
     * One bit per observed field (0x1 vm.phone, 0x2 vm.getCodeText, 0x4 vm.getCodeEnabled, 0x8
     * vm.getCodeClickable, 0x10 vm.code, 0x20 vm.toolBar), 0x40 the vm, 0x80 a full bind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Copies what the user types into vm.phone.
     */
    private final InverseBindingListener phoneEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the vm each time it fires, so it follows setVm; when the vm is null, the phone
            // text is not stored.
            LoginPhoneFastModel vm = ActivityPhoneFastBindingImpl.this.vm;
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
            // Same as the phone listener, but for vm.code; nothing is stored while no vm is set.
            LoginPhoneFastModel vm = ActivityPhoneFastBindingImpl.this.vm;
            if (vm != null) {
                vm.code.set(TextViewBindingAdapter.getTextString(codeEdit));
            }
        }
    };

    public ActivityPhoneFastBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityPhoneFastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one per ObservableField registered at slots 0 to 5.
        super(bindingComponent, root, 6
                , (EditText) bindings[1]
                , (TextView) bindings[2]
                , (EditText) bindings[3]
                , (Button) bindings[4]
                , (LayoutDefaultTopbarBinding) bindings[5]
        );
        this.phoneEdit.setTag(null);
        this.getCodeText.setTag(null);
        this.codeEdit.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // Starts with a full bind, so the watchers are attached on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set; its branches and the value writes below cover everything.
            mDirtyFlags = 0x80L;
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
            setVm((LoginPhoneFastModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(LoginPhoneFastModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        // The views are touched only when executeBindings runs later.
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
                // Example: vm.getCodeClickable sits in slot 3, so its change sets 1L << 3 = 0x8.
                // Any non-zero flags lead to a full value pass in executeBindings.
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
            // The take and clear happen under the lock, so changes made during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginPhoneFastModel vm = this.vm;
        ObservableField<String> vmPhone = vm == null ? null : vm.phone;
        ObservableField<String> vmGetCodeText = vm == null ? null : vm.getCodeText;
        ObservableField<Boolean> vmGetCodeEnabled = vm == null ? null : vm.getCodeEnabled;
        ObservableField<Boolean> vmGetCodeClickable = vm == null ? null : vm.getCodeClickable;
        ObservableField<String> vmCode = vm == null ? null : vm.code;
        ObservableField<ToolBarModel> vmToolBar = vm == null ? null : vm.toolBar;
        // A new vm (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0xc0L) != 0) {
            // 0xc0 is the vm bit 0x40 plus the full-bind bit 0x80. A change to a field's content
            // alone keeps the same registrations and commands.
            updateRegistration(0, vmPhone);
            updateRegistration(1, vmGetCodeText);
            updateRegistration(2, vmGetCodeEnabled);
            updateRegistration(3, vmGetCodeClickable);
            updateRegistration(4, vmCode);
            updateRegistration(5, vmToolBar);
            ViewAdapter.onClickCommand(this.getCodeText, vm == null ? null : vm.getCodeCommand, false);
            ViewAdapter.onClickCommand(this.loginButton, vm == null ? null : vm.loginCommand, false);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Done only on a full bind: the listeners read this.vm when they fire, so swapping the
            // vm needs no new watcher. The three nulls leave out the before, on and after
            // callbacks.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEditTextAttrChanged);
        }
        // setText skips unchanged text, so echoing back what the user just typed leaves the edit
        // field alone.
        TextViewBindingAdapter.setText(this.phoneEdit, vmPhone == null ? null : vmPhone.get());
        TextViewBindingAdapter.setText(this.getCodeText, vmGetCodeText == null ? null : vmGetCodeText.get());
        // A null Boolean unboxes to false, so with no vm the get-code text is neither enabled nor
        // clickable.
        this.getCodeText.setEnabled(safeUnbox(vmGetCodeEnabled == null ? null : vmGetCodeEnabled.get()));
        this.getCodeText.setClickable(safeUnbox(vmGetCodeClickable == null ? null : vmGetCodeClickable.get()));
        TextViewBindingAdapter.setText(this.codeEdit, vmCode == null ? null : vmCode.get());
        // The top bar gets the current toolbar model, or null without a vm, and binds right away.
        this.topbar.setModel(vmToolBar == null ? null : vmToolBar.get());
        executeBindingsOn(topbar);
    }
}
