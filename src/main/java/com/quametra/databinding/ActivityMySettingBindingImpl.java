/*
 * Keeps the settings screen in step with its view model. The top-bar model and the version text
 * are ObservableFields watched in slots 0 and 1, and a change to one sets its dirty bit through
 * onFieldChange. executeBindings snapshots and clears the bits, re-reads only what a mask selects,
 * and then binds the update row's click command, the version text and the top bar's model. Bit 0x4
 * (new view model) and bit 0x8 (full invalidation) are in every mask. The included top bar is
 * invalidated, checked, given the lifecycle owner and executed with this binding.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.module_login.model.ToolBarModel;
import com.quametra.myoptions.optionsmodel.ActivityMySettingModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds an ActivityMySettingModel to the settings screen: top bar and the update row with the
 * current version.
 */
public class ActivityMySettingBindingImpl extends ActivityMySettingBinding {

    /**
     * Tells mapBindings which slot receives the included top bar's binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The root (slot 0) includes layout_default_topbar, which lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_default_topbar"}, new int[] {3}, new int[] {R.layout.layout_default_topbar});
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Update row; its click command is bound in executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Shows the version text.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Starts with every bit set, so the binding stays pending until the constructor's
     * invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityMySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root in slot 0, the row and text in slots 1 and 2, and the top bar in slot
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 toolBar, 1 versionText.
        super(bindingComponent, root, 2
            , (com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, since it keeps its own dirty flags.
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the top bar also counts, because executeBindings runs it.
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ActivityMySettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ActivityMySettingModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 sends both observables through updateRegistration again, so the listeners
            // move to the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout sees the same lifecycle owner.
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot N sets flag 1 << N, for slots 0..1.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 1) {
            synchronized(this) {
                    // For example, a version text change sets 0x2; 0x2 & 0xe is nonzero but 0x2 &
                    // 0xd is 0, so the text is rewritten and the top bar is left alone.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a change made during the rebind for the next pass.
            mDirtyFlags = 0;
        }
        ActivityMySettingModel viewModel = this.viewModel;
        ToolBarModel toolBarGet = null;
        String versionTextGet = null;
        BindingCommand updateCommand = null;

        // 0xd is 0x1, 0x4 and 0x8: the top bar's own bit, a new view model, or a full
        // invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<ToolBarModel> toolBar = viewModel != null ? viewModel.toolBar : null;
            // A null view model registers null here, which removes the listener and later passes a
            // null model to the top bar.
            updateRegistration(0, toolBar);
            if (toolBar != null) {
                toolBarGet = toolBar.get();
            }
        }
        // 0xe is 0x2, 0x4 and 0x8.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> versionText = viewModel != null ? viewModel.versionText : null;
            updateRegistration(1, versionText);
            if (versionText != null) {
                versionTextGet = versionText.get();
            }
        }
        // 0xc is the view-model and invalidate-all bits, since the command is a plain field.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                updateCommand = viewModel.updateCommand;
            }
            ViewAdapter.onClickCommand(this.mboundView1, updateCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, versionTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The top bar's model is set before executeBindingsOn, so the child rebinds with it in
            // the same pass.
            this.topbar.setModel(toolBarGet);
        }
        executeBindingsOn(topbar);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.toolBar
        flag 1 (0x2L): viewModel.versionText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
