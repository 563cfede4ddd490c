/*
 * Binds a FragmentTabHomeModel to the home screen's views and to five included layout bindings.
 * The constructor pulls 20 views and includes out of the inflated tree by slot number, then calls
 * invalidateAll so that the first pass binds everything. Changes come in two ways: setModel sets
 * bit 20 of mDirtyFlags, and onFieldChange sets one bit for each observed field. executeBindings
 * later takes and clears those bits and reads only the model fields whose bits are set. It then
 * re-registers observers on those fields, pushes the values into the views, and runs each
 * include's own pending bindings. mDirtyFlags is the state these paths share, and it is only
 * touched inside synchronized(this).
 */
package com.quametra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quametra.BR;

/**
 * The bindings array is laid out by slot: 0 is the root, 1 to 9 are views carrying expressions, 10
 * to 14 are included layouts, and 15 to 19 are views found by id only. Every cast in the private
 * constructor depends on this numbering.
 */
public class FragmentHomeTotalBindingImpl extends FragmentHomeTotalBinding {

    /**
     * Tells mapBindings which include tags sit under which parent. The root (slot 0) holds
     * custom_tool_bar and fragment_home_total_marquee in slots 10 and 11, and the layout in slot 2
     * holds the three section layouts in slots 12 to 14.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"custom_tool_bar", "fragment_home_total_marquee"},
            new int[] {10, 11},
            new int[] {com.quametra.R.layout.custom_tool_bar, com.quametra.R.layout.fragment_home_total_marquee});
        sIncludes.setIncludes(2, 
            new String[] {"fragment_home_total_school", "fragment_home_heigh_school", "home_fragment_ncee_list"},
            new int[] {12, 13, 14},
            new int[] {com.quametra.R.layout.fragment_home_total_school, com.quametra.R.layout.fragment_home_heigh_school, com.quametra.R.layout.home_fragment_ncee_list});
        // Views that are located only by their resource id go into slots 15 to 19. Dropping an
        // entry here would leave that slot empty, and the matching cast in the private constructor
        // would hand the superclass null for that field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quametra.R.id.scrollView, 15);
        sViewsWithIds.put(com.quametra.R.id.banner_layout, 16);
        sViewsWithIds.put(com.quametra.R.id.module_layout, 17);
        sViewsWithIds.put(com.quametra.R.id.ad1_layout, 18);
        sViewsWithIds.put(com.quametra.R.id.iv_item3, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The ConstraintLayout in slot 2 that parents the three section includes. Like mboundView0,
     * this class uses it only to clear its tag in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * mapBindings walks the inflated root once and fills a 20-element array, using sIncludes and
     * sViewsWithIds to decide where each view or include goes.
     */
    public FragmentHomeTotalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass constructor expects, in that constructor's
     * parameter order, not slot order. Slots 10 to 14 are already binding objects, not views.
     * Swapping two arguments of the same type, such as the GridViews in slots 9 and 5 or the
     * RoundImageViews in slots 6 and 7, would still compile but bind the wrong view to a field.
     */
    private FragmentHomeTotalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.GridView) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.quametra.databinding.FragmentHomeTotalSchoolBinding) bindings[12]
            , (com.quametra.databinding.FragmentHomeHeighSchoolBinding) bindings[13]
            , (com.quametra.databinding.CustomToolBarBinding) bindings[10]
            , (com.quametra.databinding.HomeFragmentNceeListBinding) bindings[14]
            , (com.quametra.adapter_model.image.RoundImageView) bindings[6]
            , (com.quametra.adapter_model.image.RoundImageView) bindings[7]
            , (android.view.View) bindings[19]
            , (com.quametra.databinding.FragmentHomeTotalMarqueeBinding) bindings[11]
            , (android.widget.GridView) bindings[5]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.rd.PageIndicatorView) bindings[4]
            , (android.widget.ScrollView) bindings[15]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
            );
        // Clears the marker tags that mapBindings used to locate each bound view, so the tags play
        // no further part once mapping is done.
        this.ad2Grid.setTag(null);
        this.horizontalScroll.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.gridView.setTag(null);
        this.pageIndicator.setTag(null);
        this.stageRefreshLayout.setTag(null);
        this.topAdView.setTag(null);
        this.bottomAdView.setTag(null);
        this.bannerPager.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Queues the first full pass. Until it runs, no view reflects the model.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with bit 21 alone. Every block in executeBindings tests a mask
     * that contains bit 21, so the next pass re-reads and rewrites everything. Each include is
     * invalidated too, so it rebinds fully when executeBindingsOn reaches it, and requestRebind
     * schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because bit 21 alone selects every block.
                // During construction this also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x200000L;
        }
        toolBarBinding.invalidateAll();
        marqueeBinding.invalidateAll();
        schoolBinding.invalidateAll();
        heighSchoolBinding.invalidateAll();
        nceeListBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's own bits are non-zero or any include has pending
     * work, returning at the first hit. Only the own-bits check runs under the lock; the include
     * checks do not.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBarBinding.hasPendingBindings()) {
            return true;
        }
        if (marqueeBinding.hasPendingBindings()) {
            return true;
        }
        if (schoolBinding.hasPendingBindings()) {
            return true;
        }
        if (heighSchoolBinding.hasPendingBindings()) {
            return true;
        }
        if (nceeListBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted: it is routed to setModel and true is returned. Any other id
     * returns false without touching state. A non-null value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the binding id of the model variable
        if (BR.viewModel == variableId) {
            setModel((com.quametra.fragment.homemodel.FragmentTabHomeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so any pass that sees bit 20 (0x100000)
     * reads the new model. Bit 20 is in every executeBindings mask, so a new model refreshes all
     * views. Null is allowed: every field read is skipped, every observer slot is cleared through
     * updateRegistration with null, and the views get defaults such as GONE for horizontalScroll
     * and 0 for the page and tab values.
     */
    public void setModel(@Nullable com.quametra.fragment.homemodel.FragmentTabHomeModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // Lets listeners on this binding see the viewModel property change. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Each include gets the same owner as this binding, so lifecycle-aware observation in the
     * sections follows this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolBarBinding.setLifecycleOwner(lifecycleOwner);
        marqueeBinding.setLifecycleOwner(lifecycleOwner);
        schoolBinding.setLifecycleOwner(lifecycleOwner);
        heighSchoolBinding.setLifecycleOwner(lifecycleOwner);
        nceeListBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number passed to updateRegistration in executeBindings, so each
     * case here must match a slot there. For example, updateRegistration(13, model.tabIndex) makes
     * a tabIndex change arrive as case 13 and set bit 0x2000. Ids outside 0 to 19 fall through and
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelCurrentIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelCommonItemCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelRefreshEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSchoolBinding((com.quametra.databinding.FragmentHomeTotalSchoolBinding) object, fieldId);
            case 4 :
                return onChangeModelGridItems((androidx.databinding.ObservableList<com.quametra.adapter_model.GrideViewModel>) object, fieldId);
            case 5 :
                return onChangeMarqueeBinding((com.quametra.databinding.FragmentHomeTotalMarqueeBinding) object, fieldId);
            case 6 :
                return onChangeModelToolbarObservable((androidx.databinding.ObservableField<com.quametra.widget.CustomToolbarVM>) object, fieldId);
            case 7 :
                return onChangeModelSchoolObservable((androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeSchoolModel>) object, fieldId);
            case 8 :
                return onChangeNceeListBinding((com.quametra.databinding.HomeFragmentNceeListBinding) object, fieldId);
            case 9 :
                return onChangeModelHeightObservable((androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeSchoolHeightModel>) object, fieldId);
            case 10 :
                return onChangeToolBarBinding((com.quametra.databinding.CustomToolBarBinding) object, fieldId);
            case 11 :
                return onChangeModelSchoolVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeModelBottomAdImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 13 :
                return onChangeModelTabIndex((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeModelAd2Items((androidx.databinding.ObservableList<com.quametra.adapter_model.Ad2ViewModel>) object, fieldId);
            case 15 :
                return onChangeModelMarqueeObservable((androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeMarqueeModel>) object, fieldId);
            case 16 :
                return onChangeHeighSchoolBinding((com.quametra.databinding.FragmentHomeHeighSchoolBinding) object, fieldId);
            case 17 :
                return onChangeModelTopAdImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 18 :
                return onChangeModelNceeListObservable((androidx.databinding.ObservableField<com.quametra.fragment.homemodel.HomeNceeListModel>) object, fieldId);
            case 19 :
                return onChangeModelCommonItems((androidx.databinding.ObservableList<com.quametra.adapter_model.CommonViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one rule. Only fieldId 0, the whole-object change id, sets bit 1
     * << localFieldId and returns true so that a rebind is requested; any other property id
     * returns false and changes nothing. Here slot 0 maps to bit 0x1, which the 0x300001 masks
     * read back for the banner page.
     */
    private boolean onChangeModelCurrentIndex(androidx.databinding.ObservableInt ModelCurrentIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects only the page-indicator count.
     */
    private boolean onChangeModelCommonItemCount(androidx.databinding.ObservableInt ModelCommonItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects only the finishRefreshIf call on the refresh layout.
     */
    private boolean onChangeModelRefreshEnabled(androidx.databinding.ObservableBoolean ModelRefreshEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to the included school binding. None of the model masks in executeBindings
     * contain it; that include is brought up to date through executeBindingsOn.
     */
    private boolean onChangeSchoolBinding(com.quametra.databinding.FragmentHomeTotalSchoolBinding SchoolBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects the gridView adapter block, which re-reads gridItems and gridItemBinding
     * together.
     */
    private boolean onChangeModelGridItems(androidx.databinding.ObservableList<com.quametra.adapter_model.GrideViewModel> ModelGridItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to the marquee include and, like the other include bits, is outside every
     * model mask.
     */
    private boolean onChangeMarqueeBinding(com.quametra.databinding.FragmentHomeTotalMarqueeBinding MarqueeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-reads toolbarObservable and hands its value to the toolbar include.
     */
    private boolean onChangeModelToolbarObservable(androidx.databinding.ObservableField<com.quametra.widget.CustomToolbarVM> ModelToolbarObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-reads schoolObservable and passes its value to schoolBinding.setViewModel.
     */
    private boolean onChangeModelSchoolObservable(androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeSchoolModel> ModelSchoolObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 belongs to the list include and is outside every model mask.
     */
    private boolean onChangeNceeListBinding(com.quametra.databinding.HomeFragmentNceeListBinding NceeListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-reads heightObservable for heighSchoolBinding.setModel.
     */
    private boolean onChangeModelHeightObservable(androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeSchoolHeightModel> ModelHeightObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 belongs to the toolbar include and is outside every model mask.
     */
    private boolean onChangeToolBarBinding(com.quametra.databinding.CustomToolBarBinding ToolBarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 recomputes the visibility of horizontalScroll.
     */
    private boolean onChangeModelSchoolVisible(androidx.databinding.ObservableField<java.lang.Boolean> ModelSchoolVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 rewrites only the bottomAdView drawable; its click command is tied to bits 20 and
     * 21 instead.
     */
    private boolean onChangeModelBottomAdImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ModelBottomAdImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 re-reads tabIndex and calls setupRefresh on the refresh layout.
     */
    private boolean onChangeModelTabIndex(androidx.databinding.ObservableField<java.lang.Integer> ModelTabIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 rebuilds the ad2Grid adapter from ad2Items.
     */
    private boolean onChangeModelAd2Items(androidx.databinding.ObservableList<com.quametra.adapter_model.Ad2ViewModel> ModelAd2Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 re-reads marqueeObservable for marqueeBinding.setModel.
     */
    private boolean onChangeModelMarqueeObservable(androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeMarqueeModel> ModelMarqueeObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 belongs to the high-school include and is outside every model mask.
     */
    private boolean onChangeHeighSchoolBinding(com.quametra.databinding.FragmentHomeHeighSchoolBinding HeighSchoolBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 rewrites only the topAdView drawable, not its click command.
     */
    private boolean onChangeModelTopAdImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ModelTopAdImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 re-reads nceeListObservable for nceeListBinding.setModel.
     */
    private boolean onChangeModelNceeListObservable(androidx.databinding.ObservableField<com.quametra.fragment.homemodel.HomeNceeListModel> ModelNceeListObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 rebuilds the bannerPager adapter from commonItems.
     */
    private boolean onChangeModelCommonItems(androidx.databinding.ObservableList<com.quametra.adapter_model.CommonViewModel> ModelCommonItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the pending bits and clears them in one locked step, so a change that lands while
     * views are being written sets fresh bits for a later pass instead of being lost. A read phase
     * and a write phase use identical masks; each mask is the field's own bit plus 0x300000 (bit
     * 20 for a new model, bit 21 for invalidateAll). For example, after a tabIndex change only
     * 0x2000 is set; 0x2000 & 0x302000 is non-zero, so only tabIndex is re-read and only
     * setupRefresh runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every null check and read in this pass uses the
        // same object even if setModel assigns mModel in the meantime.
        com.quametra.fragment.homemodel.FragmentTabHomeModel model = mModel;
        // These are the defaults for every read value. When the model or a field is null, they are
        // what the write phase pushes into the views.
        int modelCurrentIndexGet = 0;
        androidx.databinding.ObservableInt modelCurrentIndex = null;
        int modelCommonItemCountGet = 0;
        androidx.databinding.ObservableInt modelCommonItemCount = null;
        boolean modelRefreshEnabledGet = false;
        androidx.databinding.ObservableBoolean modelRefreshEnabled = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding modelGridItemsGridItemBinding = null;
        androidx.databinding.ObservableList<com.quametra.adapter_model.GrideViewModel> modelGridItems = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand modelBottomAdCommand = null;
        com.quametra.fragment.homemodel.FragmentTabHomeMarqueeModel modelMarqueeObservableGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding modelAd2ItemBinding = null;
        androidx.databinding.ObservableList<com.quametra.adapter_model.Ad2ViewModel> modelAd2Items = null;
        androidx.databinding.ObservableField<com.quametra.widget.CustomToolbarVM> modelToolbarObservable = null;
        com.quametra.widget.CustomToolbarVM modelToolbarObservableGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand modelTopAdCommand = null;
        android.graphics.drawable.Drawable modelTopAdImageGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand modelRefreshCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding modelCommonItemsCommonItemBinding = null;
        androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeSchoolHeightModel> modelHeightObservable = null;
        androidx.databinding.ObservableField<com.quametra.fragment.homemodel.HomeNceeListModel> modelNceeListObservable = null;
        java.lang.Boolean modelSchoolVisibleGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelSchoolVisible = null;
        androidx.databinding.ObservableList<com.quametra.adapter_model.CommonViewModel> modelCommonItems = null;
        com.quametra.fragment.homemodel.HomeNceeListModel modelNceeListObservableGet = null;
        java.lang.Integer modelTabIndexGet = null;
        com.quametra.fragment.homemodel.FragmentTabHomeSchoolHeightModel modelHeightObservableGet = null;
        androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeSchoolModel> modelSchoolObservable = null;
        com.quametra.fragment.homemodel.FragmentTabHomeSchoolModel modelSchoolObservableGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelBottomAdImage = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelSchoolVisibleGet = false;
        int modelSchoolVisibleViewVisibleViewGone = 0;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelTopAdImage = null;
        android.graphics.drawable.Drawable modelBottomAdImageGet = null;
        androidx.databinding.ObservableField<com.quametra.fragment.homemodel.FragmentTabHomeMarqueeModel> modelMarqueeObservable = null;
        androidx.databinding.ObservableField<java.lang.Integer> modelTabIndex = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelTabIndexGet = 0;

        // This mask is the union of every model-related mask: bits 0 to 2, 4, 6, 7, 9, 11 to 15
        // and 17 to 21. The include bits 3, 5, 8, 10 and 16 are left out, so a pass caused only by
        // an include skips every read. The write phase, using the same masks, then skips every
        // view as well.
        if ((dirtyFlags & 0x3efad7L) != 0) {


            if ((dirtyFlags & 0x300001L) != 0) {

                    if (model != null) {
                        // read model.currentIndex
                        modelCurrentIndex = model.currentIndex;
                    }
                    // Moves the observer in slot 0 onto the current field, dropping any previous
                    // one. Registering again each time this block runs keeps slot 0 on the field
                    // of the current model.
                    updateRegistration(0, modelCurrentIndex);


                    if (modelCurrentIndex != null) {
                        // read model.currentIndex.get()
                        modelCurrentIndexGet = modelCurrentIndex.get();
                    }
            }
            if ((dirtyFlags & 0x300002L) != 0) {

                    if (model != null) {
                        // read model.commonItemCount
                        modelCommonItemCount = model.commonItemCount;
                    }
                    updateRegistration(1, modelCommonItemCount);


                    if (modelCommonItemCount != null) {
                        // read model.commonItemCount.get()
                        modelCommonItemCountGet = modelCommonItemCount.get();
                    }
            }
            // Commands are plain fields with no observer, so this block runs only when the model
            // is replaced or everything is invalidated. Assigning a new command to an existing
            // model does not reach the views until one of those happens.
            if ((dirtyFlags & 0x300000L) != 0) {

                    if (model != null) {
                        // read model.refreshCommand
                        modelRefreshCommand = model.refreshCommand;
                        // read model.bottomAdCommand
                        modelBottomAdCommand = model.bottomAdCommand;
                        // read model.topAdCommand
                        modelTopAdCommand = model.topAdCommand;
                    }
            }
            // refreshEnabled yields a primitive boolean, so a missing model or field leaves false
            // for finishRefreshIf.
            if ((dirtyFlags & 0x300004L) != 0) {

                    if (model != null) {
                        // read model.refreshEnabled
                        modelRefreshEnabled = model.refreshEnabled;
                    }
                    updateRegistration(2, modelRefreshEnabled);


                    if (modelRefreshEnabled != null) {
                        // read model.refreshEnabled.get()
                        modelRefreshEnabledGet = modelRefreshEnabled.get();
                    }
            }
            // Only gridItems is registered. gridItemBinding is read alongside it, but a new
            // gridItemBinding on its own does not select this block.
            if ((dirtyFlags & 0x300010L) != 0) {

                    if (model != null) {
                        // read model.gridItems
                        modelGridItems = model.gridItems;
                        // read model.gridItemBinding
                        modelGridItemsGridItemBinding = model.gridItemBinding;
                    }
                    updateRegistration(4, modelGridItems);
            }
            // ad2Items and ad2ItemBinding are paired the same way, with only the list observed
            // through slot 14.
            if ((dirtyFlags & 0x304000L) != 0) {

                    if (model != null) {
                        // read model.ad2ItemBinding
                        modelAd2ItemBinding = model.ad2ItemBinding;
                        // read model.ad2Items
                        modelAd2Items = model.ad2Items;
                    }
                    updateRegistration(14, modelAd2Items);
            }
            if ((dirtyFlags & 0x300040L) != 0) {

                    if (model != null) {
                        // read model.toolbarObservable
                        modelToolbarObservable = model.toolbarObservable;
                    }
                    updateRegistration(6, modelToolbarObservable);


                    if (modelToolbarObservable != null) {
                        // read model.toolbarObservable.get()
                        modelToolbarObservableGet = modelToolbarObservable.get();
                    }
            }
            if ((dirtyFlags & 0x300080L) != 0) {

                    if (model != null) {
                        // read model.schoolObservable
                        modelSchoolObservable = model.schoolObservable;
                    }
                    updateRegistration(7, modelSchoolObservable);


                    if (modelSchoolObservable != null) {
                        // read model.schoolObservable.get()
                        modelSchoolObservableGet = modelSchoolObservable.get();
                    }
            }
            if ((dirtyFlags & 0x300200L) != 0) {

                    if (model != null) {
                        // read model.heightObservable
                        modelHeightObservable = model.heightObservable;
                    }
                    updateRegistration(9, modelHeightObservable);


                    if (modelHeightObservable != null) {
                        // read model.heightObservable.get()
                        modelHeightObservableGet = modelHeightObservable.get();
                    }
            }
            // safeUnbox maps a null Boolean to false, including when the model or the field is
            // missing, so horizontalScroll becomes GONE in that case.
            if ((dirtyFlags & 0x300800L) != 0) {

                    if (model != null) {
                        // read model.schoolVisible
                        modelSchoolVisible = model.schoolVisible;
                    }
                    updateRegistration(11, modelSchoolVisible);


                    if (modelSchoolVisible != null) {
                        // read model.schoolVisible.get()
                        modelSchoolVisibleGet = modelSchoolVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.schoolVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxModelSchoolVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(modelSchoolVisibleGet);
                // Bits 22 and 23 are set on the local copy only, so they never reach mDirtyFlags.
                if ((dirtyFlags & 0x300800L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxModelSchoolVisibleGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // visible while model.schoolVisible is true, otherwise GONE
                    modelSchoolVisibleViewVisibleViewGone = androidxDatabindingViewDataBindingSafeUnboxModelSchoolVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x301000L) != 0) {

                    if (model != null) {
                        // read model.bottomAdImage
                        modelBottomAdImage = model.bottomAdImage;
                    }
                    updateRegistration(12, modelBottomAdImage);


                    if (modelBottomAdImage != null) {
                        // read model.bottomAdImage.get()
                        modelBottomAdImageGet = modelBottomAdImage.get();
                    }
            }
            // safeUnbox turns a null Integer into 0, so setupRefresh receives 0 when tabIndex is
            // unset or the model is null.
            if ((dirtyFlags & 0x302000L) != 0) {

                    if (model != null) {
                        // read model.tabIndex
                        modelTabIndex = model.tabIndex;
                    }
                    updateRegistration(13, modelTabIndex);


                    if (modelTabIndex != null) {
                        // read model.tabIndex.get()
                        modelTabIndexGet = modelTabIndex.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.tabIndex.get())
                    androidxDatabindingViewDataBindingSafeUnboxModelTabIndexGet = androidx.databinding.ViewDataBinding.safeUnbox(modelTabIndexGet);
            }
            // The marquee value is read here and handed to the marquee include in the write phase.
            if ((dirtyFlags & 0x308000L) != 0) {

                    if (model != null) {
                        // read model.marqueeObservable
                        modelMarqueeObservable = model.marqueeObservable;
                    }
                    updateRegistration(15, modelMarqueeObservable);


                    if (modelMarqueeObservable != null) {
                        // read model.marqueeObservable.get()
                        modelMarqueeObservableGet = modelMarqueeObservable.get();
                    }
            }
            if ((dirtyFlags & 0x320000L) != 0) {

                    if (model != null) {
                        // read model.topAdImage
                        modelTopAdImage = model.topAdImage;
                    }
                    updateRegistration(17, modelTopAdImage);


                    if (modelTopAdImage != null) {
                        // read model.topAdImage.get()
                        modelTopAdImageGet = modelTopAdImage.get();
                    }
            }
            if ((dirtyFlags & 0x340000L) != 0) {

                    if (model != null) {
                        // read model.nceeListObservable
                        modelNceeListObservable = model.nceeListObservable;
                    }
                    updateRegistration(18, modelNceeListObservable);


                    if (modelNceeListObservable != null) {
                        // read model.nceeListObservable.get()
                        modelNceeListObservableGet = modelNceeListObservable.get();
                    }
            }
            // commonItems (slot 19) supplies the banner pages, while commonItemCount (slot 1) is
            // observed separately. The page list and the indicator count therefore update on
            // separate bits.
            if ((dirtyFlags & 0x380000L) != 0) {

                    if (model != null) {
                        // read model.commonItems
                        modelCommonItems = model.commonItems;
                        // read model.commonItemBinding
                        modelCommonItemsCommonItemBinding = model.commonItemBinding;
                    }
                    updateRegistration(19, modelCommonItems);
            }
        }
        // In the write phase, each block uses exactly the mask of its read block, so a view is
        // only written with a value read in this pass. Widening a mask here would push a default
        // null or 0 over a live value.
        if ((dirtyFlags & 0x304000L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.ad2Grid, modelAd2ItemBinding, (java.lang.Integer) null, modelAd2Items, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter) null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x300800L) != 0) {

            this.horizontalScroll.setVisibility(modelSchoolVisibleViewVisibleViewGone);
        }
        // currentIndex goes to setCurrentPage with the banner pager; it is 0 when the model or
        // field is null.
        if ((dirtyFlags & 0x300001L) != 0) {

            com.quametra.adapter_model.AdapterBindings.setCurrentPage(this.bannerPager, modelCurrentIndexGet);
        }
        if ((dirtyFlags & 0x380000L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.bannerPager, modelCommonItemsCommonItemBinding, modelCommonItems, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles) null);
        }
        // Hands the current school model to the included binding. The include's pending work is
        // then run by executeBindingsOn at the end of this method.
        if ((dirtyFlags & 0x300080L) != 0) {

            this.schoolBinding.setViewModel(modelSchoolObservableGet);
        }
        if ((dirtyFlags & 0x300200L) != 0) {

            this.heighSchoolBinding.setModel(modelHeightObservableGet);
        }
        if ((dirtyFlags & 0x300040L) != 0) {

            this.toolBarBinding.setViewModel(modelToolbarObservableGet);
        }
        if ((dirtyFlags & 0x340000L) != 0) {

            this.nceeListBinding.setModel(modelNceeListObservableGet);
        }
        if ((dirtyFlags & 0x320000L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.topAdView, modelTopAdImageGet);
        }
        // The click commands for both ad images and the refresh callback share the 0x300000 mask,
        // so they are rebound together, and only for a new model or a full invalidation.
        if ((dirtyFlags & 0x300000L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.topAdView, modelTopAdCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bottomAdView, modelBottomAdCommand, false);
            com.quametra.adapter.RefreshBindingAdapter.bindRefreshCallbacks(this.stageRefreshLayout, modelRefreshCommand, (me.goldze.mvvmhabit.binding.command.BindingCommand) null);
        }
        if ((dirtyFlags & 0x301000L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bottomAdView, modelBottomAdImageGet);
        }
        if ((dirtyFlags & 0x308000L) != 0) {

            this.marqueeBinding.setModel(modelMarqueeObservableGet);
        }
        if ((dirtyFlags & 0x300010L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.gridView, modelGridItemsGridItemBinding, (java.lang.Integer) null, modelGridItems, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter) null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x300002L) != 0) {

            com.quametra.adapter_model.AdapterBindings.setPageCount(this.pageIndicator, modelCommonItemCountGet);
        }
        // The current refreshEnabled value is passed to finishRefreshIf each time its bit is set.
        if ((dirtyFlags & 0x300004L) != 0) {

            com.quametra.adapter.ViewBindingAdapters.finishRefreshIf(this.stageRefreshLayout, modelRefreshEnabledGet);
        }
        if ((dirtyFlags & 0x302000L) != 0) {

            com.quametra.adapter_model.AdapterBindings.setupRefresh(this.stageRefreshLayout, androidxDatabindingViewDataBindingSafeUnboxModelTabIndexGet);
        }
        // Included bindings run last, after every value has been pushed into them, so each include
        // binds with this pass's values now rather than waiting for a later pass of its own.
        executeBindingsOn(toolBarBinding);
        executeBindingsOn(marqueeBinding);
        executeBindingsOn(schoolBinding);
        executeBindingsOn(heighSchoolBinding);
        executeBindingsOn(nceeListBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.currentIndex
        flag 1 (0x2L): model.commonItemCount
        flag 2 (0x4L): model.refreshEnabled
        flag 3 (0x8L): schoolBinding
        flag 4 (0x10L): model.gridItems
        flag 5 (0x20L): marqueeBinding
        flag 6 (0x40L): model.toolbarObservable
        flag 7 (0x80L): model.schoolObservable
        flag 8 (0x100L): nceeListBinding
        flag 9 (0x200L): model.heightObservable
        flag 10 (0x400L): toolBarBinding
        flag 11 (0x800L): model.schoolVisible
        flag 12 (0x1000L): model.bottomAdImage
        flag 13 (0x2000L): model.tabIndex
        flag 14 (0x4000L): model.ad2Items
        flag 15 (0x8000L): model.marqueeObservable
        flag 16 (0x10000L): heighSchoolBinding
        flag 17 (0x20000L): model.topAdImage
        flag 18 (0x40000L): model.nceeListObservable
        flag 19 (0x80000L): model.commonItems
        flag 20 (0x100000L): model
        flag 21 (0x200000L): invalidateAll
        flag 22 (0x400000L): model.schoolVisible.get() is false
        flag 23 (0x800000L): model.schoolVisible.get() is true
    flag mapping end*/
}
