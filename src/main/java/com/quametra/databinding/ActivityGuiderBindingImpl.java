/*
 * Binds a GuideViewModel and a GuideViewPagerAdapter to a layout with a ViewPager and a start
 * button, using the same dirty-bit scheme. Setters and observable callbacks set bits in
 * mDirtyFlags, and executeBindings clears the mask and refreshes only what changed. The pager gets
 * the view model's items and item binding through the supplied adapter, and page selection is sent
 * to pageSelectedCommand. The start button gets startCommand as its click command and takes its
 * visibility from the value in pageIndex.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import com.quametra.BR;

public class ActivityGuiderBindingImpl extends ActivityGuiderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
       
        sViewsWithIds = null;
    
    }        
    
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ActivityGuiderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root RelativeLayout, 1 the ViewPager and 2 the
        // start button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGuiderBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // Two local observable slots: 0 for the item list and 1 for the pageIndex integer.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.startButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask tested later (0x1f, 0x18, 0x1d, 0x1a), so every
                // view is rebound on the next pass.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variables are accepted, BR.adapter and BR.viewModel; any other id returns false.
        if (BR.adapter == variableId) {
            setPagerAdapter((com.quametra.adapter.GuideViewPagerAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.quametra.model.GuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPagerAdapter(@Nullable com.quametra.adapter.GuideViewPagerAdapter PagerAdapter) {
        this.pagerAdapter = PagerAdapter;
        synchronized(this) {
            // 0x4 appears only in mask 0x1d, so a new adapter repeats only the pager setAdapter
            // step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.quametra.model.GuideViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in 0x18, 0x1d and 0x1a, so a new view model refreshes the commands, the
            // pager contents and the start button visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemsChanged((androidx.databinding.ObservableList<com.quametra.model.GuideItemViewModel>) object, fieldId);
            case 1 :
                return onVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onItemsChanged(androidx.databinding.ObservableList<com.quametra.model.GuideItemViewModel> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // List changes set 0x1, which only mask 0x1d tests, so the pager adapter is
                    // set again with the current items.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibilityChanged(androidx.databinding.ObservableInt Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 appears only in 0x1a, so a new pageIndex value updates only the start
                    // button visibility.
                    mDirtyFlags |= 0x2L;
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
        androidx.databinding.ObservableList<com.quametra.model.GuideItemViewModel> viewModelItems = null;
        // Stays 0 when the view model or pageIndex is null, and View.setVisibility treats 0 as
        // VISIBLE.
        int viewModelVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelStartCommand = null;
        com.quametra.adapter.GuideViewPagerAdapter pagerAdapter = this.pagerAdapter;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPageSelectedCommand = null;
        com.quametra.model.GuideViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelVisibility = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.startCommand
                        viewModelStartCommand = viewModel.startCommand;
                        // read viewModel.pageSelectedCommand
                        viewModelPageSelectedCommand = viewModel.pageSelectedCommand;
                    }
            }
            if ((dirtyFlags & 0x1dL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                // Registered even when null, so slot 0 always follows the current view model's
                // list.
                updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.pageIndex
                        viewModelVisibility = viewModel.pageIndex;
                    }
                updateRegistration(1, viewModelVisibility);


                    if (viewModelVisibility != null) {
                        // read viewModel.visibility.get()
                        viewModelVisibilityGet = viewModelVisibility.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The integer in pageIndex is used directly as the visibility constant.
                this.startButton.setVisibility(viewModelVisibilityGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                ViewAdapter.onClickCommand(this.startButton, viewModelStartCommand, false);
                // Only the page-selected command is bound; the other two scroll command slots get
                // null.
                me.goldze.mvvmhabit.binding.viewadapter.viewpager.ViewAdapter.onScrollChangeCommand(this.viewPager, (me.goldze.mvvmhabit.binding.command.BindingCommand)null, viewModelPageSelectedCommand, (me.goldze.mvvmhabit.binding.command.BindingCommand)null);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

                // PageTitles is passed as null, so this binding gives the pager no titles.
                me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, viewModelItemBinding, viewModelItems, pagerAdapter,  (BindingViewPagerAdapter.PageTitles) null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel.visibility
        flag 2 (0x4L): pagerAdapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
