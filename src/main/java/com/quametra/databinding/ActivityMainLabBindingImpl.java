/*
 * Wires the main tab screen: the constructor has mapBindings locate the view pager and five tab
 * items, each holding an icon and a text, and passes them to the base class by slot. The view
 * model is stored and tracked with a dirty bit. The layout binds no expression, so a rebind only
 * clears the flags. Bit 0x1 marks a new view model and bit 0x2 a full invalidation.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quametra.BR;
import com.quametra.R;

import com.quametra.model.FragmentTabMainModel;

public class ActivityMainLabBindingImpl extends ActivityMainLabBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 belongs to the
     * root, so the ids take slots 1 to 16.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.ll_tab_item_home, 2);
        sViewsWithIds.put(R.id.tab_home_icon, 3);
        sViewsWithIds.put(R.id.tab_home_text, 4);
        sViewsWithIds.put(R.id.ll_tab_item_second, 5);
        sViewsWithIds.put(R.id.tab_second_icon, 6);
        sViewsWithIds.put(R.id.tab_second_text, 7);
        sViewsWithIds.put(R.id.ll_tab_item_main, 8);
        sViewsWithIds.put(R.id.tab_main_icon, 9);
        sViewsWithIds.put(R.id.tab_main_text, 10);
        sViewsWithIds.put(R.id.ll_tab_item_third, 11);
        sViewsWithIds.put(R.id.tab_third_icon, 12);
        sViewsWithIds.put(R.id.tab_third_text, 13);
        sViewsWithIds.put(R.id.ll_tab_item_my, 14);
        sViewsWithIds.put(R.id.tab_my_icon, 15);
        sViewsWithIds.put(R.id.tab_my_text, 16);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainLabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the 16 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ActivityMainLabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0, (com.quametra.common.NoScrollViewPager) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.LinearLayout) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.LinearLayout) bindings[11], (android.widget.ImageView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.LinearLayout) bindings[14], (android.widget.ImageView) bindings[15], (android.widget.TextView) bindings[16]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier view-model bit is dropped; the full refresh
            // covers it.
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
        if (BR.viewModel == variableId) {
            setViewModel((FragmentTabMainModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FragmentTabMainModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks the view model dirty and notifies observers of BR.viewModel; unlike
            // invalidateAll, this setter does not call requestRebind itself.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and afterwards hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
        // the layout binds no expression of the view model
    }
}
