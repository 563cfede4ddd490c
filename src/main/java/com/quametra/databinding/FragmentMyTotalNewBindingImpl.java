/*
 * Binds a FragmentTabMyModel to a profile screen layout that includes one top bar layout, and
 * pushes observable values into texts, visibility, padding, text color, backgrounds, click
 * commands, a refresh layout and a list. invalidateAll, setViewModel and the onChange handlers
 * only set bits in mDirtyFlags under the object lock and request a rebind. executeBindings later
 * takes and clears those bits, reads the view model, re-registers each observable it reads and
 * updates only the views whose bits are set. Edits typed into nameEdit flow back into
 * viewModel.phone through textChangeListener, so that one value is two-way. The included top bar
 * binding gets its own invalidation, lifecycle owner and model, and it is executed at the end of
 * each pass.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.image.RoundImageView;
import com.quametra.fragment.mymodel.FragmentTabMyModel;
import com.quametra.fragment.mymodel.ProfiteListItemVM;
import com.quametra.widget.ToolMyBarModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentMyTotalNewBindingImpl extends FragmentMyTotalNewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout is mapped into 27 view slots, and the view in slot 2 (topBarContainer) hosts
        // the included layout_my_topbar, whose binding lands in slot 20.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(2, 
            new String[] {"layout_my_topbar"},
            new int[] {20},
            new int[] {com.quametra.R.layout.layout_my_topbar});
        // These views are found by id only and fill slots 21 to 26; they are handed to the base
        // class but no value is ever bound to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quametra.R.id.my_top_layout, 21);
        sViewsWithIds.put(com.quametra.R.id.org_jump, 22);
        sViewsWithIds.put(com.quametra.R.id.text_user_layout, 23);
        sViewsWithIds.put(com.quametra.R.id.my_function_layout, 24);
        sViewsWithIds.put(com.quametra.R.id.iv_my_core, 25);
        sViewsWithIds.put(com.quametra.R.id.recycle_layout, 26);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * The views in slots 0, 2, 8, 9, 16, 17 and 18 are held here rather than in the base class;
     * several of them receive click commands or backgrounds in executeBindings.
     */
    private final LinearLayout toolbarRightLayout;
    private final LinearLayout getScoreLayout;
    private final LinearLayout totalScoreLayout;
    private final ConstraintLayout topBarContainer;
    private final ImageView vipIconImage;
    private final ConstraintLayout buyVipLayout;
    /**
     * Bits 0x1 to 0x1000 stand for observed slots 0 to 12, 0x2000 for a new view model and 0x4000
     * for a full invalidation; bits above 0x4000 are only set on the local copy inside
     * executeBindings, to record which branch of a condition was taken. The starting value of -1
     * is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textChangeListener = new androidx.databinding.InverseBindingListener() {
        // Fires on text changes of nameEdit once executeBindings has registered it, and copies the
        // text into viewModel.phone. It reads mViewModel at call time, so it follows a replaced
        // view model, and an edit is dropped while the view model or its phone field is null.
        // Setting phone fires slot 3, which leads to a rebind that writes that same text back into
        // nameEdit.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) newText)
            java.lang.String newText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quametra.fragment.mymodel.FragmentTabMyModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {

                    viewModelPhone.set(((java.lang.String) newText));
                }
            }
        }
    };

    public FragmentMyTotalNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills 27 slots, using view tags, the include
        // table and the id table built above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMyTotalNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the number of observed slots that onFieldChange handles, and the casts must
        // follow the slot numbers the layout was mapped with.
        super(bindingComponent, root, 13
            , (ImageView) bindings[3]
            , (RoundImageView) bindings[6]
            , (LayoutMyTopbarBinding) bindings[20]
            , (ImageView) bindings[25]
            , (LinearLayout) bindings[13]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[24]
            , (ConstraintLayout) bindings[21]
            , (ImageView) bindings[22]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[23]
            , (TextView) bindings[14]
            , (TwinklingRefreshLayout) bindings[1]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        // Clears the tags that inflation left on the bound views and that mapBindings used to find
        // them.
        this.headImage.setTag(null);
        this.avatarImage.setTag(null);
        this.paddingView.setTag(null);
        this.vipCardLayout.setTag(null);
        this.nameEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarRightLayout = (LinearLayout) bindings[16];
        this.toolbarRightLayout.setTag(null);
        this.getScoreLayout = (LinearLayout) bindings[17];
        this.getScoreLayout.setTag(null);
        this.totalScoreLayout = (LinearLayout) bindings[18];
        this.totalScoreLayout.setTag(null);
        this.topBarContainer = (ConstraintLayout) bindings[2];
        this.topBarContainer.setTag(null);
        this.vipIconImage = (ImageView) bindings[8];
        this.vipIconImage.setTag(null);
        this.buyVipLayout = (ConstraintLayout) bindings[9];
        this.buyVipLayout.setTag(null);
        this.evaluationLayout.setTag(null);
        this.profitRecycler.setTag(null);
        this.nameText.setTag(null);
        this.descriptionText.setTag(null);
        this.refreshLayout.setTag(null);
        this.vipLogoImage.setTag(null);
        this.titleText.setTag(null);
        this.hintText.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll schedules the
        // first full bind so the views show view model values before any change arrives.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the value instead of ORing it in; 0x4000 is part of every mask in
                // executeBindings, so the next pass rebinds every view and also registers the text
                // watcher.
                mDirtyFlags = 0x4000L;
        }
        // The included binding keeps its own dirty bits, so it has to be invalidated separately.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has dirty bits or if the included top bar still has
            // bindings to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id leaves the binding
        // unchanged and returns false, and a value of another type fails the cast with a
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.quametra.fragment.mymodel.FragmentTabMyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.quametra.fragment.mymodel.FragmentTabMyModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 lies in every 0x6xxx mask, so a new view model makes the next pass reread
            // every field and move each registration onto the new model's observables.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle as this one.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the slot passed to updateRegistration in executeBindings, for
        // example slot 3 is viewModel.phone, slot 4 viewModel.permType and slot 5
        // viewModel.pageState. Returning true marks the binding dirty and schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLevel((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBarModel((androidx.databinding.ObservableField<com.quametra.widget.ToolMyBarModel>) object, fieldId);
            case 8 :
                return onChangeViewModelHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeTopBar((com.quametra.databinding.LayoutMyTopbarBinding) object, fieldId);
            case 10 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelProfitList((androidx.databinding.ObservableList<com.quametra.fragment.mymodel.ProfiteListItemVM>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is scheduled.
        return false;
    }
    /**
     * Each handler sets bit 1 << slot (slot 0 gives 0x1, slot 12 gives 0x1000), and only for
     * fieldId 0, the id used when the whole value changes; other ids return false and cause no
     * rebind. Handler names do not match the field read in that slot: this one tracks
     * viewModel.vipText.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLevel(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.phone, so this bit also fires when textChangeListener stores an edit.
     */
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarModel(androidx.databinding.ObservableField<com.quametra.widget.ToolMyBarModel> ViewModelBarModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(androidx.databinding.ObservableField<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 lies outside the 0x7dff mask and outside every later mask, so a change in the top
     * bar alone reads nothing from the view model; it only reaches executeBindingsOn(topBar).
     */
    private boolean onChangeTopBar(com.quametra.databinding.LayoutMyTopbarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is in the 0x7000 mask, so a list change makes setupListView run again with the
     * current list and item binding.
     */
    private boolean onChangeViewModelProfitList(androidx.databinding.ObservableList<com.quametra.fragment.mymodel.ProfiteListItemVM> ViewModelProfitList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local below keeps its default of null, 0 or false when the view model is null, and
        // those defaults are what get pushed to the views.
        FragmentTabMyModel viewModel = mViewModel;
        BindingCommand buyVipCommand = null;
        BindingCommand evaluationCommand = null;
        BindingCommand vipCenterCommand = null;
        BindingCommand avatarCommand = null;
        BindingCommand toolbarRightCommand = null;
        BindingCommand totalScoreCommand = null;
        BindingCommand refreshCommand = null;
        BindingCommand getScoreCommand = null;
        int viewModelLevelValue = 0;
        boolean isBandLevel = false;
        String viewModelDescriptionGet = null;
        boolean viewModelVisibleGet = false;
        ItemBinding<ProfiteListItemVM> viewModelItemBinding = null;
        String viewModelTitleGet = null;
        String viewModelPhoneGet = null;
        ObservableList<ProfiteListItemVM> viewModelProfitList = null;
        int viewModelPageCountValue = 0;
        String viewModelNameGet = null;
        int hintVisibility = 0;
        String viewModelHintGet = null;
        ToolMyBarModel viewModelBarModelGet = null;
        int avatarVisibility = 0;
        int descriptionColor = 0;
        float paddingRight = 0;

        // The mask 0x7dff covers slots 0 to 12 except slot 9 (the top bar), plus the
        // new-view-model and invalidation bits.
        if ((dirtyFlags & 0x7dffL) != 0) {
            // The commands are plain fields with no observable, so they are only reread when the
            // view model is replaced or the binding is invalidated.
            if (((dirtyFlags & 0x6000L) != 0) && (viewModel != null)) {
                buyVipCommand = viewModel.buyVipCommand;
                evaluationCommand = viewModel.evaluationCommand;
                vipCenterCommand = viewModel.loginCommand;
                avatarCommand = viewModel.completeInfoCommand;
                refreshCommand = viewModel.refreshCommand;
                toolbarRightCommand = viewModel.actionCodeCommand;
                getScoreCommand = viewModel.scoreCommand;
                totalScoreCommand = viewModel.zyCommand;
            }
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.vipText;
                }
                // updateRegistration points slot 0 at the observable read now, or drops the
                // listener when it is null; every later block follows the same pattern for its own
                // slot.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableBoolean viewModelVisible = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.loginVisible;
                }
                updateRegistration(1, viewModelVisible);
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<Integer> viewModelLevel = null;
                if (viewModel != null) {
                    viewModelLevel = viewModel.permLevel;
                }
                updateRegistration(2, viewModelLevel);
                // safeUnbox turns a null level into 0.
                viewModelLevelValue = ViewDataBinding.safeUnbox(viewModelLevel != null ? viewModelLevel.get() : null);
                isBandLevel = viewModelLevelValue == 1;
                // For example, permLevel 1 sets 0x1000000 and 0x10000000, while any other value,
                // including 0 from null, sets 0x800000 and 0x8000000; the drawable step after this
                // block tests the second pair.
                if ((dirtyFlags & 0x6004L) != 0) {
                    if (isBandLevel) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableField<String> viewModelPhone = null;
                if (viewModel != null) {
                    viewModelPhone = viewModel.phone;
                }
                updateRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<Integer> viewModelCount = null;
                if (viewModel != null) {
                    viewModelCount = viewModel.permType;
                }
                updateRegistration(4, viewModelCount);
                // A null permType unboxes to 0, so it counts as not 4.
                boolean isCountFour = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.get() : null) == 4;
                if ((dirtyFlags & 0x6010L) != 0) {
                    if (isCountFour) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // Example: a permType of 4 gives a right padding of margin_15 and white
                // description text, and a permType of 3 gives margin_0 and text_272727.
                paddingRight = isCountFour ? paddingView.getResources().getDimension(R.dimen.margin_15) : paddingView.getResources().getDimension(R.dimen.margin_0);
                descriptionColor = isCountFour ? getColorFromResource(descriptionText, R.color.white) : getColorFromResource(descriptionText, R.color.text_272727);
            }
            // The item binding is read only in this block, so the list and its item binding always
            // reach setupListView together from the same pass.
            if ((dirtyFlags & 0x7000L) != 0) {
                if (viewModel != null) {
                    viewModelItemBinding = viewModel.itemBinding;
                    viewModelProfitList = viewModel.profiteItems;
                }
                updateRegistration(12, viewModelProfitList);
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<Integer> viewModelPageCount = null;
                if (viewModel != null) {
                    viewModelPageCount = viewModel.pageState;
                }
                updateRegistration(5, viewModelPageCount);
                // A null pageState reaches setupRefresh as 0.
                viewModelPageCountValue = ViewDataBinding.safeUnbox(viewModelPageCount != null ? viewModelPageCount.get() : null);
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.gradeSchool;
                }
                updateRegistration(6, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<ToolMyBarModel> viewModelBarModel = null;
                if (viewModel != null) {
                    viewModelBarModel = viewModel.toolBarObservable;
                }
                updateRegistration(7, viewModelBarModel);
                if (viewModelBarModel != null) {
                    viewModelBarModelGet = viewModelBarModel.get();
                }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<String> viewModelHint = null;
                if (viewModel != null) {
                    viewModelHint = viewModel.expireDate;
                }
                updateRegistration(8, viewModelHint);
                if (viewModelHint != null) {
                    viewModelHintGet = viewModelHint.get();
                }
                // A null expireDate counts as non-empty, so the hint stays VISIBLE with no text;
                // only the empty string gives GONE.
                boolean hintNotEmpty = !((viewModelHintGet != null) ? viewModelHintGet.equals("") : false);
                if ((dirtyFlags & 0x6100L) != 0) {
                    if (hintNotEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // hint text is hidden while empty
                hintVisibility = hintNotEmpty ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> viewModelDescription = null;
                if (viewModel != null) {
                    viewModelDescription = viewModel.vipName;
                }
                updateRegistration(10, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.loggedIn;
                }
                updateRegistration(11, viewModelEnabled);
                // A null loggedIn unboxes to false, so the avatar is GONE.
                boolean viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.get() : null);
                if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModelEnabledGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                avatarVisibility = viewModelEnabledGet ? View.VISIBLE : View.GONE;
            }
        }
        Drawable vipIconDrawable = null;
        Drawable vipLogoDrawable = null;
        // This runs only when the level block above has run with a level other than 1. Example:
        // permLevel 2 gives the higher icon and the higher logo, while permLevel 0 or null gives
        // the gold pair.
        if ((dirtyFlags & 0x8800000L) != 0) {
            // level 2 shows the higher vip artwork, other non-band levels the gold one
            boolean isHigherLevel = viewModelLevelValue == 2;
            if ((dirtyFlags & 0x8000000L) != 0) {
                dirtyFlags |= isHigherLevel ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                dirtyFlags |= isHigherLevel ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                vipLogoDrawable = isHigherLevel ? getDrawableFromResource(vipLogoImage, R.drawable.icon_vip_higher_logo) : getDrawableFromResource(vipLogoImage, R.drawable.icon_vip_glod_logo);
            }
            if ((dirtyFlags & 0x800000L) != 0) {
                vipIconDrawable = isHigherLevel ? getDrawableFromResource(vipIconImage, R.drawable.icon_vip_higher) : getDrawableFromResource(vipIconImage, R.drawable.icon_vip_glod);
            }
        }
        // Level 1 overrides both drawables with the band artwork. When the level was not reread,
        // both are nulled, but backgrounds are only applied under this same mask, so unchanged
        // views keep what they had.
        if ((dirtyFlags & 0x6004L) != 0) {
            if (isBandLevel) {
                vipIconDrawable = getDrawableFromResource(vipIconImage, R.drawable.icon_vip_band);
            }
            if (isBandLevel) {
                vipLogoDrawable = getDrawableFromResource(vipLogoImage, R.drawable.icon_vip_band_logo);
            }
        } else {
            vipLogoDrawable = null;
            vipIconDrawable = null;
        }
        // Some commands go to more than one view: loginCommand goes to headImage and nameEdit, and
        // buyVipCommand goes to vipCardLayout and buyVipLayout. With a null view model, null
        // commands are passed.
        if ((dirtyFlags & 0x6000L) != 0) {
            ViewAdapter.onClickCommand(this.headImage, vipCenterCommand, false);
            ViewAdapter.onClickCommand(this.avatarImage, avatarCommand, false);
            ViewAdapter.onClickCommand(this.vipCardLayout, buyVipCommand, false);
            ViewAdapter.onClickCommand(this.nameEdit, vipCenterCommand, false);
            ViewAdapter.onClickCommand(this.toolbarRightLayout, toolbarRightCommand, false);
            ViewAdapter.onClickCommand(this.getScoreLayout, getScoreCommand, false);
            ViewAdapter.onClickCommand(this.totalScoreLayout, totalScoreCommand, false);
            ViewAdapter.onClickCommand(this.buyVipLayout, buyVipCommand, false);
            ViewAdapter.onClickCommand(this.evaluationLayout, evaluationCommand, false);
            // The refresh command is passed as the first callback and the second is left null.
            com.quametra.adapter.RefreshBindingAdapter.bindRefreshCallbacks(this.refreshLayout, refreshCommand, (BindingCommand) null);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            this.avatarImage.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // The model is only handed over here; the included binding applies it when
            // executeBindingsOn runs at the end of this method.
            topBar.setModel(viewModelBarModelGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            ViewBindingAdapter.setPaddingRight(this.paddingView, paddingRight);
            this.descriptionText.setTextColor(descriptionColor);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            // On a full pass this write happens before the watcher below is registered, so the
            // first text set from phone is not copied back into phone.
            TextViewBindingAdapter.setText(this.nameEdit, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The watcher is registered only on a full invalidation (after construction or
            // invalidateAll). setViewModel alone does not register it again, which is not needed
            // because the listener reads mViewModel each time it fires.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // Both backgrounds are replaced together whenever the level or the view model changed.
            ViewBindingAdapter.setBackground(this.vipIconImage, vipIconDrawable);
            ViewBindingAdapter.setBackground(this.vipLogoImage, vipLogoDrawable);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // The list and item binding come from the same pass; with a null view model both are
            // null.
            com.quametra.adapter.ViewBindingAdapters.setupListView(this.profitRecycler, true, viewModelProfitList, viewModelItemBinding);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // viewModel.loginVisible (slot 1) drives finishRefreshIf on the refresh layout.
            com.quametra.adapter.ViewBindingAdapters.finishRefreshIf(this.refreshLayout, viewModelVisibleGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            com.quametra.adapter_model.AdapterBindings.setupRefresh(this.refreshLayout, viewModelPageCountValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelHintGet);
            // The text and its visibility are set together, so the visibility always matches the
            // text written in the same pass.
            this.hintText.setVisibility(hintVisibility);
        }
        // Runs the included top bar binding now, after its model was set above, so both bindings
        // update in the same frame.
        executeBindingsOn(topBar);
    }
}
