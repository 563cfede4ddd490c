/*
 * Binds a FragmentTabHomeSchoolModel to a fifteen-view home section with a school grid, an empty
 * state, score text and entry controls. The model has seven observables: school list,
 * province-limit flag, has-schools flag, score text, open-web flag, login flag and school count.
 * Each is registered under an id from 0 to 6, and a change to any of them, or to the model itself,
 * sets one bit in mDirtyFlags. executeBindings takes and clears those bits, recomputes only the
 * values whose masks match, and then applies them. Login state is shared by several outputs: it
 * chooses between the score views and the add-score entry, and it also limits the visibility of
 * the list and empty-state layouts.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.AdapterBindings;
import com.quametra.adapter_model.GrideSchoolViewModel;
import com.quametra.fragment.homemodel.FragmentTabHomeSchoolModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentHomeTotalSchoolBindingImpl extends FragmentHomeTotalSchoolBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no expressions fill indexes 12 to 14 of the 15-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_can_school, 12);
        sViewsWithIds.put(R.id.ll_home_v7_sch_more, 13);
        sViewsWithIds.put(R.id.text_add_score, 14);
    }
    /**
     * Expressions below update these views, but the base class does not expose them, so they are
     * kept here and filled from bindings 2, 3, 6 and 8.
     */
    private final android.widget.TextView changeScoreText;
    private final android.widget.ImageView changeScoreIcon;
    private final android.widget.ImageView emptyIcon;
    private final android.widget.HorizontalScrollView schoolScrollView;

    public FragmentHomeTotalSchoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHomeTotalSchoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, one for each registration id from 0 to 6 in
        // executeBindings.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.schoolRecycler.setTag(null);
        this.addScoreLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.schoolListLayout.setTag(null);
        this.changeScoreText = (android.widget.TextView) bindings[2];
        this.changeScoreText.setTag(null);
        this.changeScoreIcon = (android.widget.ImageView) bindings[3];
        this.changeScoreIcon.setTag(null);
        this.emptyIcon = (android.widget.ImageView) bindings[6];
        this.emptyIcon.setTag(null);
        this.schoolScrollView = (android.widget.HorizontalScrollView) bindings[8];
        this.schoolScrollView.setTag(null);
        this.emptyTextView.setTag(null);
        this.mOpenWeb.setTag(null);
        this.mScoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask executeBindings tests (0x180, 0x1c1, 0x182, 0x1a4, 0x188,
                // 0x190, 0x1a0), so this single bit rebinds every view.
                mDirtyFlags = 0x100L;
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
        // Variable id 9 is the view model. It must match notifyPropertyChanged(BR.fragmentTabHomeSchool) in setViewModel.
        if (BR.fragmentTabHomeSchool == variableId) {
            setViewModel((FragmentTabHomeSchoolModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FragmentTabHomeSchoolModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 appears in the same masks as 0x100, so a new view model causes all seven
            // observables to be read again, moves their listeners and resets the click commands.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.fragmentTabHomeSchool);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the id passed to updateRegistration in executeBindings, so these
        // cases must match those ids. For example, schoolCount is registered as 6, lands in
        // onCountChanged and sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onListChanged((androidx.databinding.ObservableList<com.quametra.adapter_model.GrideSchoolViewModel>) object, fieldId);
            case 1 :
                return onFirstFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onSecondFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onThirdFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onFourthFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onCountChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(androidx.databinding.ObservableList<com.quametra.adapter_model.GrideSchoolViewModel> ViewModelListschoolItems, int fieldId) {
        // Only whole-object changes (fieldId 0) mark a bit; other ids leave the flags unchanged
        // and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelFirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelThirdFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFourthFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelFourthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so updates that arrive mid-bind set new bits
            // and schedule another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FragmentTabHomeSchoolModel viewModel_ = mViewModel;
        Boolean viewModelHasScoreGet = null;
        ObservableField<Boolean> viewModelHasScore = null;
        BindingCommand onChangeScore;
        BindingCommand onOpenWeb;
        BindingCommand onEnter;
        ItemBinding<GrideSchoolViewModel> viewModelItemBinding;
        ObservableList<GrideSchoolViewModel> viewModelSchoolItems;
        int viewModelCountGet;
        String emptyText;
        Drawable emptyIconDrawable;
        boolean viewModelHasDataGet;
        boolean noData;
        String viewModelTextGet;
        int addScoreVisibility;
        int openWebVisibility;
        int scoreVisibility;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // The three commands are read only when the model changed or everything was
            // invalidated. With a null model, all three reach the click bindings below as null.
            if ((dirtyFlags & 0x180L) != 0 && viewModel_ != null) {
                onChangeScore = viewModel_.searchCommand;
                onOpenWeb = viewModel_.openWebCommand;
                onEnter = viewModel_.loginCommand;
            } else {
                onChangeScore = null;
                onOpenWeb = null;
                onEnter = null;
            }
            // List, item layout and count share mask 0x1c1 because bindSchoolGrid takes all three
            // at once: a change to the list (0x1) or to the count (0x40) causes both to be read
            // again.
            if ((dirtyFlags & 0x1c1L) != 0) {
                ObservableField<Integer> viewModelCount;
                if (viewModel_ != null) {
                    viewModelItemBinding = viewModel_.itemBinding;
                    viewModelSchoolItems = viewModel_.schoolItems;
                    viewModelCount = viewModel_.schoolCount;
                } else {
                    viewModelItemBinding = null;
                    viewModelSchoolItems = null;
                    viewModelCount = null;
                }
                updateRegistration(0, viewModelSchoolItems);
                updateRegistration(6, viewModelCount);
                // A null count field or a null value unboxes to 0.
                viewModelCountGet = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.get() : null);
            } else {
                viewModelItemBinding = null;
                viewModelSchoolItems = null;
                viewModelCountGet = 0;
            }
            long updateHintDirty = dirtyFlags & 0x182L;
            // The province-limit flag chooses the empty-state text and icon: true gives
            // volunteer_select_empty_4 with update_data, while false or null gives
            // volunteer_select_empty_3 with list_isnull.
            if (updateHintDirty != 0) {
                ObservableField<Boolean> viewModelShowUpdateHint;
                if (viewModel_ != null) {
                    viewModelShowUpdateHint = viewModel_.inLimitProvince;
                } else {
                    viewModelShowUpdateHint = null;
                }
                updateRegistration(1, viewModelShowUpdateHint);
                boolean showUpdateHintGet = ViewDataBinding.safeUnbox(viewModelShowUpdateHint != null ? viewModelShowUpdateHint.get() : null);
                if (updateHintDirty != 0) {
                    if (showUpdateHintGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }
                emptyText = showUpdateHintGet ? this.emptyTextView.getResources().getString(R.string.volunteer_select_empty_4)
                        : this.emptyTextView.getResources().getString(R.string.volunteer_select_empty_3);
                ImageView emptyIconView;
                int emptyIconRes;
                if (showUpdateHintGet) {
                    emptyIconView = this.emptyIcon;
                    emptyIconRes = R.drawable.update_data;
                } else {
                    emptyIconView = this.emptyIcon;
                    emptyIconRes = R.drawable.list_isnull;
                }
                // The drawable is resolved through emptyIcon itself, so it is loaded with that
                // view's context.
                emptyIconDrawable = getDrawableFromResource(emptyIconView, emptyIconRes);
            } else {
                emptyIconDrawable = null;
                emptyText = null;
            }
            long hasDataDirty = dirtyFlags & 0x1a4L;
            // Mask 0x1a4 includes the login bit 0x20 as well as the hasSchools bit 0x4, because
            // the empty and list visibilities computed later also depend on login state.
            if (hasDataDirty != 0) {
                ObservableField<Boolean> viewModelHasData;
                if (viewModel_ != null) {
                    viewModelHasData = viewModel_.hasSchools;
                } else {
                    viewModelHasData = null;
                }
                updateRegistration(2, viewModelHasData);
                viewModelHasDataGet = ViewDataBinding.safeUnbox(viewModelHasData != null ? viewModelHasData.get() : null);
                if (hasDataDirty != 0) {
                    // hasSchools false sets 0x8000 here and 0x400000 below; true sets 0x10000 and
                    // 0x200000. Either way one bit of 0x208000 is set, so the login block after
                    // this branch always runs when this branch did.
                    dirtyFlags |= viewModelHasDataGet ? 0x10000L : 0x8000L;
                }
                noData = !viewModelHasDataGet;
                if ((dirtyFlags & 0x1a4L) != 0) {
                    dirtyFlags |= noData ? 0x400000L : 0x200000L;
                }
            } else {
                viewModelHasDataGet = false;
                noData = false;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelText;
                if (viewModel_ != null) {
                    viewModelText = viewModel_.scoreText;
                } else {
                    viewModelText = null;
                }
                updateRegistration(3, viewModelText);
                // The score text stays null when the field or its value is null, and setText then
                // receives null.
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                } else {
                    viewModelTextGet = null;
                }
            } else {
                viewModelTextGet = null;
            }
            long openWebDirty = dirtyFlags & 0x190L;
            // The model's visible flag controls only the open-web view: true shows it, and false
            // or null hides it.
            if (openWebDirty != 0) {
                ObservableField<Boolean> viewModelShowOpenWeb;
                if (viewModel_ != null) {
                    viewModelShowOpenWeb = viewModel_.visible;
                } else {
                    viewModelShowOpenWeb = null;
                }
                updateRegistration(4, viewModelShowOpenWeb);
                boolean showOpenWebGet = ViewDataBinding.safeUnbox(viewModelShowOpenWeb != null ? viewModelShowOpenWeb.get() : null);
                if (openWebDirty != 0) {
                    dirtyFlags |= showOpenWebGet ? 0x40000L : 0x20000L;
                }
                if (!showOpenWebGet) {
                    openWebVisibility = View.GONE;
                } else {
                    openWebVisibility = View.VISIBLE;
                }
            } else {
                openWebVisibility = 0;
            }
            // Example: isLogin true makes the change-score text, its icon and the score label
            // VISIBLE and the add-score layout GONE; false or null gives the reverse.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel_ != null) {
                    viewModelHasScore = viewModel_.isLogin;
                } else {
                    viewModelHasScore = null;
                }
                updateRegistration(5, viewModelHasScore);
                if (viewModelHasScore != null) {
                    viewModelHasScoreGet = viewModelHasScore.get();
                }
                boolean hasScoreGet = ViewDataBinding.safeUnbox(viewModelHasScoreGet);
                if ((dirtyFlags & 0x2081a0L) != 0) {
                    if (hasScoreGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                    dirtyFlags |= hasScoreGet ? 0x100000L : 0x80000L;
                }
                scoreVisibility = hasScoreGet ? View.VISIBLE : View.GONE;
                addScoreVisibility = hasScoreGet ? View.GONE : View.VISIBLE;
            } else {
                // addScoreVisibility's 0 is never applied, because 0x1a0 also gates its
                // setVisibility call. scoreVisibility is replaced by the block below whenever the
                // list visibilities need it.
                addScoreVisibility = 0;
                scoreVisibility = 0;
                viewModelHasScoreGet = null;
            }
        } else {
            onChangeScore = null;
            onOpenWeb = null;
            onEnter = null;
            viewModelItemBinding = null;
            emptyIconDrawable = null;
            emptyText = null;
            viewModelSchoolItems = null;
            viewModelHasScoreGet = null;
            viewModelTextGet = null;
            openWebVisibility = 0;
            addScoreVisibility = 0;
            viewModelCountGet = 0;
            viewModelHasDataGet = false;
            noData = false;
            scoreVisibility = 0;
        }
        // This block runs whenever 0x1a4 matched, because of the bits set above. So even when only
        // hasSchools changed, isLogin is read again and scoreVisibility reflects the current login
        // state before the empty and list layouts use it.
        if ((dirtyFlags & 0x208000L) != 0) {
            if (viewModel_ != null) {
                viewModelHasScore = viewModel_.isLogin;
            }
            updateRegistration(5, viewModelHasScore);
            // Falls back to the value read above when the field is null; if both are null they
            // unbox to false, so a missing model hides the score views.
            boolean hasScoreGet = ViewDataBinding.safeUnbox(viewModelHasScore != null ? viewModelHasScore.get() : viewModelHasScoreGet);
            if ((dirtyFlags & 0x2081a0L) != 0) {
                if (hasScoreGet) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                dirtyFlags |= hasScoreGet ? 0x100000L : 0x80000L;
            }
            if (hasScoreGet) {
                scoreVisibility = View.VISIBLE;
            } else {
                scoreVisibility = View.GONE;
            }
        }
        long hasDataDirty = dirtyFlags & 0x1a4L;
        int emptyVisibility;
        int listVisibility;
        if (hasDataDirty != 0) {
            // Both layouts take scoreVisibility unless hasSchools hides them. With login true,
            // hasSchools true gives empty GONE and list VISIBLE, and hasSchools false gives empty
            // VISIBLE and list GONE. With login false, both are GONE.
            emptyVisibility = viewModelHasDataGet ? View.GONE : scoreVisibility;
            listVisibility = noData ? View.GONE : scoreVisibility;
        } else {
            emptyVisibility = 0;
            listVisibility = 0;
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            // Rebinds the grid with count, items and item layout together whenever any of them or
            // the model changed.
            AdapterBindings.bindSchoolGrid(this.schoolRecycler, viewModelCountGet, viewModelSchoolItems, viewModelItemBinding);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.addScoreLayout.setVisibility(addScoreVisibility);
            this.changeScoreText.setVisibility(scoreVisibility);
            this.changeScoreIcon.setVisibility(scoreVisibility);
            this.mScoreText.setVisibility(scoreVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // loginCommand is attached to both addScoreLayout and schoolListLayout, so tapping
            // either runs the same command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.addScoreLayout, onEnter, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.schoolListLayout, onEnter, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.changeScoreText, onChangeScore, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mOpenWeb, onOpenWeb, false);
        }
        if (hasDataDirty != 0) {
            // schoolListLayout and schoolScrollView always receive the same visibility.
            this.emptyLayout.setVisibility(emptyVisibility);
            this.schoolListLayout.setVisibility(listVisibility);
            this.schoolScrollView.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The empty-state drawable is applied as emptyIcon's background, not as its image
            // source.
            ViewBindingAdapter.setBackground(this.emptyIcon, emptyIconDrawable);
            TextViewBindingAdapter.setText(this.emptyTextView, emptyText);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.mOpenWeb.setVisibility(openWebVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.mScoreText, viewModelTextGet);
        }
    }
    // dirty flag: 0x1-0x40 observables by registration id, 0x80 view model, 0x100 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
