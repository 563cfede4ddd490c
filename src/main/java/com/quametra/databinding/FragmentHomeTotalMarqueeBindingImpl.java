/*
 * Binds a FragmentTabHomeMarqueeModel to a four-view layout: its ad list feeds the vertical
 * marquee, its visible flag shows or hides the container, and its clickCommand is attached to the
 * second text view. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the instance lock and updates
 * only the views whose masks match. Each pass also re-registers the list and flag observables, so
 * listeners move to whatever objects the model currently holds.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import anno.httpconnection.httpslib.enity.AdInfo;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.AdapterBindings;
import com.quametra.fragment.homemodel.FragmentTabHomeMarqueeModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FragmentHomeTotalMarqueeBindingImpl extends FragmentHomeTotalMarqueeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * notify_text has an id but no binding expression; this table places it at index 3 of the
     * array the constructor builds.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notify_text, 3);
    }

    public FragmentHomeTotalMarqueeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 4 views of root into one array, found by layout tag or by the id table
        // above, before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHomeTotalMarqueeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching registration ids 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
            , (aona.architecture.commen.ipin.widgets.VerticalMarqueeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.marqueeLayout.setTag(null);
        this.container.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x8 is in every mask executeBindings tests (0xd, 0xe,
                // 0xc), so this one bit rebinds every view.
                mDirtyFlags = 0x8L;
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
        if (BR.fragmentTabHomeMarquee == variableId) {
            setModel((FragmentTabHomeMarqueeModel) variable);
        }
        else {
            // Unknown ids return false, so the caller learns this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable FragmentTabHomeMarqueeModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is in masks 0xd, 0xe and 0xc, so a new model causes its list, flag and command
            // to be read again together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragmentTabHomeMarquee);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onListChanged((androidx.databinding.ObservableList<anno.httpconnection.httpslib.enity.AdInfo>) object, fieldId);
            case 1 :
                return onShowFlagChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(androidx.databinding.ObservableList<anno.httpconnection.httpslib.enity.AdInfo> ModelList, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the list dirty; other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFlagChanged(androidx.databinding.ObservableField<java.lang.Boolean> ModelShowFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            // Copy and reset happen under one lock, so a change that arrives while views are
            // updating sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FragmentTabHomeMarqueeModel model_ = mModel;
        BindingCommand itemClick;
        ObservableList<AdInfo> modelList;
        int modelShowFlagViewVISIBLEViewGONE;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a list change alone sets 0x1, which misses 0xc, so the click command is
            // neither read nor reapplied.
            itemClick = (dirtyFlags & 0xcL) != 0 && model_ != null ? model_.clickCommand : null;
            if ((dirtyFlags & 0xdL) != 0) {
                if (model_ != null) {
                    modelList = model_.adList;
                } else {
                    modelList = null;
                }
                // Moves listener id 0 to the current list and off any list the model no longer
                // holds; a null list just drops it.
                updateRegistration(0, modelList);
            } else {
                modelList = null;
            }
            long showFlagDirty = dirtyFlags & 0xeL;
            if (showFlagDirty != 0) {
                ObservableField<Boolean> modelShowFlag;
                if (model_ != null) {
                    modelShowFlag = model_.visible;
                } else {
                    modelShowFlag = null;
                }
                updateRegistration(1, modelShowFlag);
                // A null field or a null value unboxes to false, so the container stays GONE until
                // the flag holds true.
                boolean modelShowFlagGet = ViewDataBinding.safeUnbox(modelShowFlag != null ? modelShowFlag.get() : null);
                if (showFlagDirty != 0) {
                    dirtyFlags |= modelShowFlagGet ? 0x20L : 0x10L;
                }
                modelShowFlagViewVISIBLEViewGONE = modelShowFlagGet ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never applied, because the same 0xe mask gates the setVisibility call
                // below.
                modelShowFlagViewVISIBLEViewGONE = 0;
            }
        } else {
            modelShowFlagViewVISIBLEViewGONE = 0;
            itemClick = null;
            modelList = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            AdapterBindings.bindAdMarquee(this.marqueeLayout, modelList);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.container.setVisibility(modelShowFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.secondText, itemClick, false);
        }
    }
    // dirty flag: 0x1 ad list, 0x2 visibility flag, 0x4 model, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
