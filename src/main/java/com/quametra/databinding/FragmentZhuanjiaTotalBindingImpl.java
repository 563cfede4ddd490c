/*
 * Implements the FragmentZhuanjiaTotal binding for a layout without bound expressions. setVariable
 * or setViewModel keeps the model and sets dirty bit 0x1, and executeBindings just clears the
 * flags. onFieldChange accepts nothing, because no observable slot is ever registered.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quametra.BR;
import com.quametra.model.FragmentTabZhuanjiaModel;

public class FragmentZhuanjiaTotalBindingImpl extends FragmentZhuanjiaTotalBinding {

    /**
     * Left null, so mapBindings receives no table of views that carry only an id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public FragmentZhuanjiaTotalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps just one view, the root, into index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentZhuanjiaTotalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero slots are reserved, consistent with onFieldChange returning false for any callback.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2, distinct from the model's 0x1. Either bit keeps hasPendingBindings
            // true until a pass clears both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.heighMajorTabHome == variableId) {
            setViewModel((FragmentTabZhuanjiaModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FragmentTabZhuanjiaModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks 0x1 but does not call requestRebind. The bit therefore stays set until a pass
            // runs for some other reason.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.heighMajorTabHome);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // the layout binds no expression of the view model
    }
}
