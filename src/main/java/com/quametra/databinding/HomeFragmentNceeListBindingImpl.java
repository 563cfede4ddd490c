/*
 * Keeps the article list and its more line in step with a HomeNceeListModel. setModel sets bit
 * 0x8, and onFieldChange sets 0x1, 0x2 or 0x4 for listItems, itemCount or loadMoreText.
 * executeBindings snapshots and clears the flags and re-registers the three observables. It
 * rebuilds the list through AdapterBindings.bindFixedList only for model, list or count changes,
 * always rewrites the more text, and attaches the load-more command only for a new model.
 */
package com.quametra.databinding;

import android.view.View;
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
import com.quametra.adapter_model.ListItemVM;
import com.quametra.fragment.homemodel.HomeNceeListModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds HomeNceeListModel: the article rows and the "more" line under them. Slots 0-2 are
 * listItems, itemCount and loadMoreText.
 */
public class HomeFragmentNceeListBindingImpl extends HomeFragmentNceeListBinding {

    /**
     * Bits 0x1 to 0x4 track listItems, itemCount and loadMoreText, and 0x8 tracks the model. It is
     * accessed only under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public HomeFragmentNceeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected. The casts below take index 2 for the TextView and index 1 for
        // the RecyclerView, so those indexes must change together with the layout's view order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private HomeFragmentNceeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.layout.setTag(null);
        this.title.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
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
        if (BR.homeNceeListModel == variableId) {
            setModel((HomeNceeListModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable HomeNceeListModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.homeNceeListModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n becomes bit 1L << n. A new loadMoreText in slot 2 sets 0x4, which only rewrites
        // the text.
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
            // Flags are read and cleared under one lock, so a change that lands mid-pass is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        HomeNceeListModel model = this.model;
        ObservableList<ListItemVM> listItems = model != null ? model.listItems : null;
        ObservableField<Integer> itemCount = model != null ? model.itemCount : null;
        ObservableField<String> loadMoreText = model != null ? model.loadMoreText : null;
        ItemBinding<ListItemVM> itemBinding = model != null ? model.itemBinding : null;
        updateRegistration(0, listItems);
        updateRegistration(1, itemCount);
        updateRegistration(2, loadMoreText);
        // 0xb covers the model (0x8), itemCount (0x2) and listItems (0x1). A change of
        // loadMoreText alone (0x4 & 0xb = 0) leaves the list untouched, and a missing count is
        // passed as 0.
        if ((dirtyFlags & 0xbL) != 0) {
            AdapterBindings.bindFixedList(this.recyclerView, safeUnbox(itemCount != null ? itemCount.get() : null), listItems, itemBinding);
        }
        // Runs on every pass, so the line shows no text when the model or loadMoreText is null.
        this.title.setText(loadMoreText != null ? loadMoreText.get() : null);
        if ((dirtyFlags & 0x8L) != 0) {
            ViewAdapter.onClickCommand(this.title, model != null ? model.loadMoreCommand : null, false);
        }
    }
}
