/*
 * Drives the high-salary majors section from a FragmentTabHomeSchoolHeightModel. Setting the model
 * sets bit 0x8, and changes to items, itemCount or hasItems set 0x1, 0x2 or 0x4 through
 * onFieldChange. executeBindings snapshots and clears these flags and re-registers the three
 * observables. It rebuilds the major grid only when the list, the count or the model changed, and
 * on every pass it switches between the list and the login prompt. Click commands for the more
 * link and the login prompt are attached only for a new model.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.quametra.BR;
import com.quametra.adapter_model.AdapterBindings;
import com.quametra.adapter_model.GrideSchoolHeighViewModel;
import com.quametra.fragment.homemodel.FragmentTabHomeSchoolHeightModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds FragmentTabHomeSchoolHeightModel: the major tiles while hasItems is true, the login prompt
 * otherwise, and the salary ranking link. Slots 0-2 are items, itemCount and hasItems.
 */
public class FragmentHomeHeighSchoolBindingImpl extends FragmentHomeHeighSchoolBinding {

    /**
     * Bits 0x1 to 0x4 track the three observable slots and 0x8 the model. It is guarded by the
     * instance lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeHeighSchoolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects five views, at indexes 0 to 4, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentHomeHeighSchoolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (HorizontalScrollView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.moreText.setTag(null);
        this.listLayout.setTag(null);
        this.majorRecycler.setTag(null);
        this.loginText.setTag(null);
        setRootTag(root);
        // The first pass also attaches both commands, because invalidateAll sets 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
            setModel((FragmentTabHomeSchoolHeightModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable FragmentTabHomeSchoolHeightModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.heighMajorTabHome);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Property-level callbacks are ignored. A whole-value change in slot n sets bit 1L << n,
        // so a hasItems change in slot 2 sets 0x4.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FragmentTabHomeSchoolHeightModel model = mModel;
        ObservableList<GrideSchoolHeighViewModel> items = model != null ? model.items : null;
        ObservableField<Integer> itemCount = model != null ? model.itemCount : null;
        ObservableField<Boolean> hasItems = model != null ? model.hasItems : null;
        // itemBinding is a plain field and is not registered. A different itemBinding on the same
        // model reaches the grid only on a pass where one of the masked bits is set.
        ItemBinding<GrideSchoolHeighViewModel> itemBinding = model != null ? model.itemBinding : null;
        updateRegistration(0, items);
        updateRegistration(1, itemCount);
        updateRegistration(2, hasItems);
        // 0xb is 0x8 | 0x2 | 0x1, so the grid is rebound for a new model, a new count or a list
        // change. It is not rebound when only hasItems flips (0x4 & 0xb = 0). A null itemCount
        // reaches the adapter call as 0.
        if ((dirtyFlags & 0xbL) != 0) {
            AdapterBindings.bindTallSchoolGrid(this.majorRecycler, safeUnbox(itemCount != null ? itemCount.get() : null), items, itemBinding);
        }
        // With no model or a null hasItems this is false, so the login prompt shows and the list
        // is hidden. The two views are always set to opposite states.
        boolean shown = safeUnbox(hasItems != null ? hasItems.get() : null);
        this.listLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        this.loginText.setVisibility(shown ? View.GONE : View.VISIBLE);
        if ((dirtyFlags & 0x8L) != 0) {
            ViewAdapter.onClickCommand(this.moreText, model != null ? model.schoolCommand : null, false);
            ViewAdapter.onClickCommand(this.loginText, model != null ? model.loginCommand : null, false);
        }
    }
}
