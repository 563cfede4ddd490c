/*
 * Binds the user-completion screen to a CompleteUserModel: the save button runs the vm's save
 * command, and the included top bar shows the model in vm.toolBar. Setting the vm, or a change of
 * vm.toolBar, sets a bit in mDirtyFlags and asks for a rebind. executeBindings takes and clears
 * the bits under the lock, moves the listener and command to a new vm when needed, and then always
 * refreshes the top bar. The year spinner is placed in its slot but executeBindings gives it
 * nothing.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quametra.module_login.BR;
import com.quametra.module_login.R;
import com.quametra.module_login.model.CompleteUserModel;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding of activity_complete_user. Slots: 0 the root, 1 yearSpinner, 2 saveButton, 3 topbar.
 */
public class ActivityCompleteUserBindingImpl extends ActivityCompleteUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Four slots, 0 through 3; the top bar layout is included under the root and lands in slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{3},
                new int[]{R.layout.layout_default_topbar});
    }

    /**
     * One bit per observed field (0x1 vm.toolBar), 0x2 the vm, 0x4 a full bind.
     */
    private long mDirtyFlags = -1L;

    public ActivityCompleteUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCompleteUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed field slots: only vm.toolBar, bit 0x1.
        super(bindingComponent, root, 1
                , (Spinner) bindings[1]
                , (Button) bindings[2]
                , (LayoutDefaultTopbarBinding) bindings[3]
        );
        this.saveButton.setTag(null);
        setRootTag(root);
        // Starts the first full bind; invalidateAll replaces the initial -1 with 0x4 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, since the only mask executeBindings tests, 0x6, includes it.
            mDirtyFlags = 0x4L;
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
            // Only BR.vm (3) is accepted; other ids return false.
            setVm((CompleteUserModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(CompleteUserModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings re-register vm.toolBar and rebind the save
            // command.
            mDirtyFlags |= 0x2L;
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
        if (fieldId == BR._all) {
            synchronized (this) {
                // vm.toolBar is registered in slot 0, so a change sets 1L << 0 = 0x1, which needs
                // no re-registration and only refreshes the top bar.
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
        CompleteUserModel vm = this.vm;
        ObservableField<ToolBarModel> vmToolBar = vm == null ? null : vm.toolBar;
        // A new vm (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 is 0x2 | 0x4. Registering a null field, as when the vm is null, detaches
            // the listener from the old vm's field.
            updateRegistration(0, vmToolBar);
            ViewAdapter.onClickCommand(this.saveButton, vm == null ? null : vm.saveCommand, false);
        }
        // Runs on every pass, so a change of vm.toolBar alone (0x1) still reaches the top bar.
        this.topbar.setModel(vmToolBar == null ? null : vmToolBar.get());
        executeBindingsOn(topbar);
    }
}
