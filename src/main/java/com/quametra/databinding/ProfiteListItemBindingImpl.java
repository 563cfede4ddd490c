/*
 * Keeps a list-item view in step with a ProfiteListItemVM. Setting the view model, or a change to
 * one of its three observable fields (isTop, icon, title), sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes those bits and updates only the views whose mask matches.
 * Bits 0 to 2 stand for the three fields, bit 3 for a new view model and bit 4 for invalidateAll.
 * Bits 3 and 4 are in every mask, so either one forces every value to be reread.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.quametra.BR;
import com.quametra.R;

public class ProfiteListItemBindingImpl extends ProfiteListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id R.id.view has no binding expression but still gets slot 4 of the
        // bindings array, which the constructor passes to the base class as a TextView.
        sViewsWithIds.put(R.id.view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ProfiteListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the array mapBindings fills: slots 0 to 4, one per view that is
        // bound or has an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfiteListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable-field registration ids (0, 1 and 2), as used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the markers used to find these views during mapping.
        this.iconImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Sets only bit 4, replacing the all-ones starting value, so the first executeBindings
        // rereads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a field change after the last pass, means a bind
            // is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so the caller knows this layout does
        // not use that variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.quametra.fragment.mymodel.ProfiteListItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.quametra.fragment.mymodel.ProfiteListItemVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is part of every mask, so a new view model, even a null one, makes every view
            // update on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateRegistration: 0 for isTop, 1 for
        // icon, 2 for title.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onIconChanged((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableField<Boolean> field, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the observable's whole value changed; any other id returns false,
            // so no rebind is asked for.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIconChanged(ObservableField<android.graphics.drawable.Drawable> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a change that arrives while views are
        // being set marks a new bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleGet = null;
        boolean boolValue = false;
        com.quametra.fragment.mymodel.ProfiteListItemVM ViewModel = viewModel;
        android.graphics.drawable.Drawable iconGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = null;

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is bits 0, 3 and 4: isTop changed, a new model, or invalidateAll.
                if ((dirtyFlags & 0x19L) != 0) {
                    // read ViewModel.selected
                    ObservableField<Boolean> selectedField = null;
                    if (ViewModel != null) {
                        selectedField = ViewModel.isTop;
                    }
                    // Moves registration 0 onto the current isTop field, or drops it when the
                    // model is null, so later changes reach onSelectedChanged.
                    updateRegistration(0, selectedField);

                    // read ViewModel.selected.get()
                    boolValue = safeUnbox(selectedField != null ? selectedField.get() : null);
                }
                // 0x18 is bits 3 and 4 only: the click command is a plain field, not observed, so
                // only a new model or invalidateAll rereads it.
                if ((dirtyFlags & 0x18L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.onItemClick
                            clickCommand = ViewModel.clickCommand;
                        }
                }
                // 0x1a is bits 1, 3 and 4; the title check below uses 0x1c, which is bits 2, 3 and
                // 4.
                if ((dirtyFlags & 0x1aL) != 0) {

                        // read ViewModel.icon
                        ObservableField<android.graphics.drawable.Drawable> iconField = null;
                        if (ViewModel != null) {
                            iconField = ViewModel.icon;
                        }
                        updateRegistration(1, iconField);

                        // read ViewModel.icon.get()
                        if (iconField != null) {
                            iconGet = iconField.get();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        // read ViewModel.title
                        ObservableField<java.lang.String> titleField = null;
                        if (ViewModel != null) {
                            titleField = ViewModel.title;
                        }
                        updateRegistration(2, titleField);

                        // read ViewModel.title.get()
                        if (titleField != null) {
                            titleGet = titleField.get();
                        }
                }
        }
        // Each view is set under the same mask its value was read under. For example, a title-only
        // change (flags 0x4) skips the icon, padding and click updates.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view model or a null isTop value reaches here as false through safeUnbox.
            com.quametra.adapter.ViewBindingAdapters.applyHeaderPadding(this.mboundView0, boolValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, titleGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null view model the command passed is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemLayout, clickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.selected
        flag 1 (0x2L): ViewModel.icon
        flag 2 (0x4L): ViewModel.title
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
