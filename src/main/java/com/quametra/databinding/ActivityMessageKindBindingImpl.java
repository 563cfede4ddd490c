/*
 * Keeps the message centre in step with its view model. The service unread count, the activity
 * unread count and the top-bar model are ObservableFields watched in slots 0 to 2, and a change to
 * one reaches onFieldChange, which sets that slot's dirty bit. executeBindings snapshots and
 * clears the bits, re-reads only the fields whose mask is hit, then writes the texts, the click
 * commands and the top bar's model. Bit 0x8 (new view model) and bit 0x10 (full invalidation) are
 * part of every mask, so either one refreshes everything. The included top bar is invalidated,
 * checked, given the lifecycle owner and executed together with this binding.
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
import com.quametra.model.ActivityMessageKindModel;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds an ActivityMessageKindModel to the message centre: top bar, and for each kind its row
 * command and unread count.
 */
public class ActivityMessageKindBindingImpl extends ActivityMessageKindBinding {

    /**
     * Tells mapBindings which slot receives the included top bar's binding instead of a plain
     * view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The root (slot 0) includes layout_default_topbar, which lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_default_topbar"}, new int[] {5}, new int[] {R.layout.layout_default_topbar});
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Service row; its click command is bound in executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Shows the service unread count.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Activity row; its click command is bound in executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * Starts with every bit set, so the binding stays pending until the constructor's
     * invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityMessageKindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root in slot 0, the four bound views in slots 1 to 4 and the top bar in
        // slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMessageKindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 serviceUnreadCount, 1 activityUnreadCount, 2 toolBar.
        super(bindingComponent, root, 3
            , (com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x10L;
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
        // Pending work in the top bar also counts, because executeBindings runs it through
        // executeBindingsOn.
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ActivityMessageKindModel) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ActivityMessageKindModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 sends every observable through updateRegistration again, moving each
            // listener from the old model's fields to the new one's.
            mDirtyFlags |= 0x8L;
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
        // Each slot sets its own bit: 0 -> 0x1, 1 -> 0x2, 2 -> 0x4.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized(this) {
                    // For example, a change in slot 1 sets 0x2, which only the mask 0x1a tests, so
                    // only the activity count is re-read.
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
            // Reading and clearing under the lock means a change that arrives during the rebind
            // sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        ActivityMessageKindModel viewModel = this.viewModel;
        String serviceUnreadCountGet = null;
        String activityUnreadCountGet = null;
        ToolBarModel toolBarGet = null;
        BindingCommand serviceCommand = null;
        BindingCommand activityCommand = null;

        // 0x19 is 0x1, 0x8 and 0x10: the service count's own bit, a new view model, or a full
        // invalidation.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<String> serviceUnreadCount = viewModel != null ? viewModel.serviceUnreadCount : null;
            // With a null view model the slot is registered with null, which removes its listener,
            // and the text later becomes null.
            updateRegistration(0, serviceUnreadCount);
            if (serviceUnreadCount != null) {
                serviceUnreadCountGet = serviceUnreadCount.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<String> activityUnreadCount = viewModel != null ? viewModel.activityUnreadCount : null;
            updateRegistration(1, activityUnreadCount);
            if (activityUnreadCount != null) {
                activityUnreadCountGet = activityUnreadCount.get();
            }
        }
        // 0x1c is 0x4, 0x8 and 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<ToolBarModel> toolBar = viewModel != null ? viewModel.toolBar : null;
            updateRegistration(2, toolBar);
            if (toolBar != null) {
                toolBarGet = toolBar.get();
            }
        }
        // The commands are plain fields, re-read only when the view model changes.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                serviceCommand = viewModel.serviceCommand;
                activityCommand = viewModel.activityCommand;
            }
            // With a null view model both rows get a null command.
            ViewAdapter.onClickCommand(this.mboundView1, serviceCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, activityCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, serviceUnreadCountGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, activityUnreadCountGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The top bar's model is set before executeBindingsOn, so the child rebinds with the
            // new value in the same pass.
            this.topbar.setModel(toolBarGet);
        }
        executeBindingsOn(topbar);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.serviceUnreadCount
        flag 1 (0x2L): viewModel.activityUnreadCount
        flag 2 (0x4L): viewModel.toolBar
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
