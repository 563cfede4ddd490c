/*
 * Wires the model's two click commands onto the bar's TextViews. setModel (or setVariable) stores
 * the model, sets flag 0 and asks for a rebind. executeBindings later takes and clears the dirty
 * bits under the lock. If the model bit or the invalidate-all bit is set, it attaches
 * settingCommand to the first TextView and loginCommand to the second. With a null model both
 * commands stay null and are still passed to the click adapter. No observables are registered, so
 * swapping a command field on the same model object only shows after another setModel call.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quametra.BR;
import com.quametra.widget.ToolMyBarModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a ToolMyBarModel to the "my" top bar: the settings button and the message button.
 */
public class LayoutMyTopbarBindingImpl extends LayoutMyTopbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * The -1 start value is replaced by the constructor's invalidateAll with the full-invalidate
     * bit. Every read and write of this field happens under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public LayoutMyTopbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 view slots: the root at 0, the settings button at 1, the message button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutMyTopbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only plain command fields are read, so there are no observable slots.
        super(bindingComponent, root, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the click adapter runs even if no model is ever set; the
        // commands are then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.toolbarViewModel returns false and leaves the binding unchanged, so
        // a caller can tell the variable was not taken.
        boolean variableSet = true;
        // 1 is toolbarViewModel.
        if (BR.toolbarViewModel == variableId) {
            setModel((ToolMyBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ToolMyBarModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so a pending full invalidate (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolMyBarModel model = mModel;
        BindingCommand settingCommand = null;
        BindingCommand loginCommand = null;

        // 0x3 covers both the model bit and the invalidate-all bit. For example, after setModel
        // dirtyFlags is 0x1; 0x1 & 0x3 = 1, so both handlers are rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                settingCommand = model.settingCommand;
                loginCommand = model.loginCommand;
            }
            ViewAdapter.onClickCommand(this.mboundView1, settingCommand, false);
            ViewAdapter.onClickCommand(this.mboundView2, loginCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
