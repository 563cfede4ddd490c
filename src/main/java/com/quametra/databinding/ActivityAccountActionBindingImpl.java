/*
 * Binds an AccountManageModule to the account action layout. Every source of change sets a bit in
 * mDirtyFlags: setters and observable callbacks OR in their own bit, and invalidateAll sets the
 * all bit. executeBindings takes the mask, resets it to zero under the lock, and refreshes only
 * the views whose bits are set. The module's observable fields are registered again on each pass
 * so that later changes reach onFieldChange, and the included top bar is invalidated, given the
 * lifecycle owner and executed together with this binding.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quametra.BR;
import com.quametra.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityAccountActionBindingImpl extends ActivityAccountActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots, with the included layout_default_topbar binding in slot 4 of the
        // root layout; the private constructor casts it from bindings[4].
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{4}, new int[]{R.layout.layout_default_topbar});
       
        sViewsWithIds = null;
    
    }        
    
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, until the constructor's invalidateAll narrows it to the all bit
     * 0x20.
     */
    private long mDirtyFlags = -1L;
    public ActivityAccountActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 entries whose indexes match the casts in the private
        // constructor: 0 is the root, 1 the title, 2 the secondary button, 3 the primary button
        // and 4 the top bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAccountActionBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // The 4 is the number of local observable slots, matching localFieldId 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags used while mapping the layout are cleared once the views have been captured.
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.titleView.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask that executeBindings tests (0x3b, 0x31, 0x32,
                // 0x30, 0x38), so the next pass rebinds every view.
                mDirtyFlags = 0x20L;
        }
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit, or if the top bar has pending work of its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The module is accepted under BR.viewModel; any other id returns false so the caller
        // knows this binding does not use that variable.
        if (BR.viewModel == variableId) {
            setAccountModule((com.quametra.model.AccountManageModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccountModule(@Nullable com.quametra.model.AccountManageModule AccountModule) {
        this.accountModule = AccountModule;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so setting a module refreshes all
            // views and registers its observable fields again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; executeBindings registers slots 0
        // (title text), 1 (toolbar model) and 3 (secondary text).
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onToolbarModelChanged((androidx.databinding.ObservableField<com.quametra.module_login.model.ToolBarModel>) object, fieldId);
            case 2 :
                return onTopbarChanged((com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) object, fieldId);
            case 3 :
                return onSecondaryTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        // A fieldId of 0 stands for the whole observable changing; any other property id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onToolbarModelChanged(androidx.databinding.ObservableField<com.quametra.module_login.model.ToolBarModel> ToolBarModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopbarChanged(com.quametra.module_login.databinding.LayoutDefaultTopbarBinding Topbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryTextChanged(androidx.databinding.ObservableField<java.lang.String> SecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the mask is copied and cleared under the lock, a change raised while the
            // views are updating sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleTextGet = null;
        com.quametra.model.AccountManageModule accountModule = this.accountModule;
        com.quametra.module_login.model.ToolBarModel toolbarModelGet = null;
        BindingCommand destroyAccountCommandAccountModule = null;
        androidx.databinding.ObservableField<java.lang.String> titleTextAccountModule = null;
        androidx.databinding.ObservableField<com.quametra.module_login.model.ToolBarModel> toolbarModelAccountModule = null;
        java.lang.String secondaryTextGet = null;
        BindingCommand passwordCommandAccountModule = null;
        androidx.databinding.ObservableField<java.lang.String> secondaryTextAccountModule = null;

        // 0x3b is the union of the four masks below. If only the title field changed (0x1), then
        // 0x1 & 0x31 is nonzero but 0x1 & 0x32, 0x30 and 0x38 are all zero, so only the title is
        // read and set.
        if ((dirtyFlags & 0x3bL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (accountModule != null) {
                    // read AccountModule.phoneText
                    titleTextAccountModule = accountModule.phoneText;
                }
                // Called even when the field is null, so that slot 0 follows whatever the current
                // module holds.
                updateRegistration(0, titleTextAccountModule);


                if (titleTextAccountModule != null) {
                    // read AccountModule.phoneText.get()
                    titleTextGet = titleTextAccountModule.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (accountModule != null) {
                    // read AccountModule.toolBar
                    toolbarModelAccountModule = accountModule.toolBar;
                }
                updateRegistration(1, toolbarModelAccountModule);


                if (toolbarModelAccountModule != null) {
                    // read AccountModule.toolBar.get()
                    toolbarModelGet = toolbarModelAccountModule.get();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                // The commands are plain fields, not observables, so they are read again only when
                // the module or the all bit (0x30) is dirty.
                if (accountModule != null) {
                    // read AccountModule.destroyAccountCommand
                    destroyAccountCommandAccountModule = accountModule.destroyAccountCommand;
                    // read AccountModule.passwordCommand
                    passwordCommandAccountModule = accountModule.passwordCommand;
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (accountModule != null) {
                    // read AccountModule.passwordText
                    secondaryTextAccountModule = accountModule.passwordText;
                }
                updateRegistration(3, secondaryTextAccountModule);


                if (secondaryTextAccountModule != null) {
                    // read AccountModule.passwordText.get()
                    secondaryTextGet = secondaryTextAccountModule.get();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                // The top bar receives null when either the module or its toolBar field is null.
                this.topbar.setModel(toolbarModelGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // The primary button runs destroyAccountCommand and the secondary button runs
                // passwordCommand; a null command is passed through unchanged when there is no
                // module.
                ViewAdapter.onClickCommand(this.primaryButton, destroyAccountCommandAccountModule, false);
                ViewAdapter.onClickCommand(this.secondaryButton, passwordCommandAccountModule, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                // The secondary button's label is taken from the module's passwordText.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryButton, secondaryTextGet);
        }
        // Runs the top bar's own pending bindings after this binding's views have been set.
        executeBindingsOn(topbar);
    }
    /* flag mapping
        flag 0 (0x1L): accountModule.phoneText
        flag 1 (0x2L): accountModule.toolBar
        flag 2 (0x4L): topbar
        flag 3 (0x8L): accountModule.passwordText
        flag 4 (0x10L): accountModule
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
