/*
 * Keeps a list screen's views in step with a ShowNewListModule. setViewModel stores the model and
 * sets flag 9. During executeBindings each observable the model exposes is registered in its own
 * slot 0..8, and a later change in one sets just that slot's bit through onFieldChange.
 * executeBindings swaps the dirty bits out under the lock and reads only the values whose bit, or
 * the model or invalidate-all bit, is set. It then pushes them to the refresh layout, the
 * RecyclerView, the two TextViews and the included top bar. That bar is driven from here:
 * invalidation, pending checks, the lifecycle owner and its model all pass through this class, and
 * it is executed last.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.ListItemVM;
import com.quametra.model.ShowNewListModule;
import com.quametra.module_login.model.ToolBarModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds a ShowNewListModule to list_show_total: top bar, refresh and load-more, the article
 * rows, the empty text and the end-of-list text.
 */
public class ListShowTotalBindingImpl extends ListShowTotalBinding {

    /**
     * IncludedLayouts(6) must match the 6 view slots mapBindings is given in the public
     * constructor.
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
    @NonNull
    private final TwinklingRefreshLayout mboundView1;
    @NonNull
    private final RecyclerView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * The -1 start value is overwritten by the constructor's invalidateAll. The first pass
     * therefore runs every block through the 0x400 bit.
     */
    private long mDirtyFlags = -1L;

    public ListShowTotalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-entry array: the views of this layout at 0..4 and the included
        // bar's binding at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListShowTotalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observable slots, one per flag 0..8 below.
        super(bindingComponent, root, 9
            , (com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TwinklingRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. With a null viewModel that pass gives defaults: both
        // texts hidden, no list bound, and null commands.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // The included bar keeps its own dirty flags, so it must be invalidated separately.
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
        // Reports pending work even when only the included bar has unbound changes.
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ShowNewListModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ShowNewListModule ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 9 alone re-reads every field, because every read mask includes 0x200; for
            // example, 0x200 & 0x601 = 0x200.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included bar observes with the same owner.
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot N sets flag 1 << N, for slots 0..8.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 8) {
            synchronized(this) {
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
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowNewListModule viewModel = this.viewModel;
        boolean refreshCompleteGet = false;
        boolean loadMoreCompleteGet = false;
        int pageStateValue = 0;
        int emptyVisibility = View.GONE;
        String emptyTextGet = null;
        ToolBarModel toolBarGet = null;
        ObservableList<ListItemVM> items = null;
        ItemBinding<ListItemVM> itemBinding = null;
        int itemCountValue = 0;
        int noMoreVisibility = View.GONE;
        BindingCommand refreshCommand = null;
        BindingCommand loadMoreCommand = null;

        if ((dirtyFlags & 0x601L) != 0) {
            ObservableBoolean refreshComplete = viewModel != null ? viewModel.refreshComplete : null;
            // updateRegistration moves the slot's listener to the current object, or drops it when
            // that object is null. A replaced model therefore stops notifying this binding.
            updateRegistration(0, refreshComplete);
            refreshCompleteGet = refreshComplete != null && refreshComplete.get();
        }
        if ((dirtyFlags & 0x602L) != 0) {
            ObservableBoolean loadMoreComplete = viewModel != null ? viewModel.loadMoreComplete : null;
            updateRegistration(1, loadMoreComplete);
            loadMoreCompleteGet = loadMoreComplete != null && loadMoreComplete.get();
        }
        if ((dirtyFlags & 0x604L) != 0) {
            ObservableField<Integer> pageState = viewModel != null ? viewModel.pageState : null;
            updateRegistration(2, pageState);
            // safeUnbox turns a null Integer into 0, so a missing pageState reaches the adapter as
            // 0.
            pageStateValue = ViewDataBinding.safeUnbox(pageState != null ? pageState.get() : null);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            ObservableBoolean emptyVisible = viewModel != null ? viewModel.emptyVisible : null;
            updateRegistration(3, emptyVisible);
            emptyVisibility = emptyVisible != null && emptyVisible.get() ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x610L) != 0) {
            ObservableField<String> emptyText = viewModel != null ? viewModel.emptyText : null;
            updateRegistration(4, emptyText);
            if (emptyText != null) {
                emptyTextGet = emptyText.get();
            }
        }
        if ((dirtyFlags & 0x620L) != 0) {
            ObservableField<ToolBarModel> toolBarObservable = viewModel != null ? viewModel.toolBarObservable : null;
            updateRegistration(5, toolBarObservable);
            if (toolBarObservable != null) {
                toolBarGet = toolBarObservable.get();
            }
        }
        // The list is rebound with its item count, which sizes the RecyclerView.
        if ((dirtyFlags & 0x6c0L) != 0) {
            if (viewModel != null) {
                items = viewModel.items;
                itemBinding = viewModel.itemBinding;
            }
            // Both the list and its count are registered, so a change to the rows sets bit 0x40
            // and a change to the count sets 0x80. Either one reruns this whole block (0x6c0 =
            // 0x40 | 0x80 | 0x200 | 0x400).
            updateRegistration(6, items);
            ObservableField<Integer> itemCount = viewModel != null ? viewModel.itemCount : null;
            updateRegistration(7, itemCount);
            itemCountValue = ViewDataBinding.safeUnbox(itemCount != null ? itemCount.get() : null);
        }
        // hasMore is set once a page comes back short, so it shows the end-of-list text.
        if ((dirtyFlags & 0x700L) != 0) {
            ObservableBoolean hasMore = viewModel != null ? viewModel.hasMore : null;
            updateRegistration(8, hasMore);
            // A null model or a null hasMore field counts as false and hides the end-of-list text.
            noMoreVisibility = hasMore != null && hasMore.get() ? View.VISIBLE : View.GONE;
        }
        // The commands are plain fields, not observables, so they are re-read and rebound only on
        // flag 9 or 10.
        if ((dirtyFlags & 0x600L) != 0) {
            if (viewModel != null) {
                refreshCommand = viewModel.refreshCommand;
                loadMoreCommand = viewModel.loadMoreCommand;
            }
            com.quametra.adapter.RefreshBindingAdapter.bindRefreshCallbacks(this.mboundView1, refreshCommand, loadMoreCommand);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            com.quametra.adapter.ViewBindingAdapters.finishRefreshIf(this.mboundView1, refreshCompleteGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            com.quametra.adapter.ViewBindingAdapters.finishLoadMoreIf(this.mboundView1, loadMoreCompleteGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            com.quametra.adapter_model.AdapterBindings.setupRefreshWithLoadMore(this.mboundView1, pageStateValue);
        }
        // Skipped when items is null, so a null model or list leaves the RecyclerView untouched in
        // this pass.
        if ((dirtyFlags & 0x6c0L) != 0 && items != null) {
            com.quametra.adapter_model.AdapterBindings.bindFixedList(this.mboundView2, itemCountValue, items, itemBinding);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.mboundView3.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // Kept separate from the visibility update, so the text and the visibility each change
            // only on their own bits.
            TextViewBindingAdapter.setText(this.mboundView3, emptyTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.mboundView4.setVisibility(noMoreVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // The bar's ToolBarModel is set before the bar is executed below, so the new model is
            // applied in the same pass.
            this.topbar.setModel(toolBarGet);
        }
        // Runs the included bar's pending bindings on every pass, even when no flag here touched
        // it.
        executeBindingsOn(topbar);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshComplete
        flag 1 (0x2L): viewModel.loadMoreComplete
        flag 2 (0x4L): viewModel.pageState
        flag 3 (0x8L): viewModel.emptyVisible
        flag 4 (0x10L): viewModel.emptyText
        flag 5 (0x20L): viewModel.toolBarObservable
        flag 6 (0x40L): viewModel.items
        flag 7 (0x80L): viewModel.itemCount
        flag 8 (0x100L): viewModel.hasMore
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
