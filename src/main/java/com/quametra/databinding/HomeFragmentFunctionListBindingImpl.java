/*
 * Binds a HomeFuctionListModel's item binding and grid item list to a GridView through the binding
 * collection adapter. Setting the model, invalidating the binding or changing the observed list
 * each sets one bit of mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits, re-registers the list in slot 0 and hands the list and item binding to
 * BindingCollectionAdapters.setAdapter.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableList;

import com.quametra.BR;
import com.quametra.adapter_model.GrideViewModel;
import com.quametra.fragment.homemodel.HomeFuctionListModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeFragmentFunctionListBindingImpl extends HomeFragmentFunctionListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id only; both views are mapped by
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 is the observed list (slot 0), 0x2 a new model and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public HomeFragmentFunctionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomeFragmentFunctionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot; slot 1 is the grid and slot 0 is the root layout.
        super(bindingComponent, root, 1
            , (GridView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        this.gridView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next pass rebuilds the adapter.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only homeFuctionListModel is accepted; any other id returns false without a change.
        if (BR.homeFuctionListModel == variableId) {
            setModel((com.quametra.fragment.homemodel.HomeFuctionListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.quametra.fragment.homemodel.HomeFuctionListModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.homeFuctionListModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelGridList((androidx.databinding.ObservableList<com.quametra.adapter_model.GrideViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGridList(androidx.databinding.ObservableList<com.quametra.adapter_model.GrideViewModel> ModelGridList, int fieldId) {
        // Only fieldId 0, the whole-value change id, marks the list dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        HomeFuctionListModel model = mModel;
        ItemBinding<GrideViewModel> modelItemBinding = null;
        ObservableList<GrideViewModel> modelGridList = null;

        // Any of the three bits rereads the model. A null model leaves the item binding and list
        // null, which drops the slot 0 listener and passes nulls to setAdapter.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.itemBinding
                    modelItemBinding = model.itemBinding;
                    // read model.gridList
                    modelGridList = model.gridItems;
                }
                updateRegistration(0, modelGridList);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingCollectionAdapters.setAdapter(this.gridView, modelItemBinding, (Integer) null, modelGridList, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
        }
    }
}
