/*
 * Binds the top-bar layout to a ToolBarModel: the model's observable title fills titleText and its
 * backClick becomes backText's click listener. Each change sets a bit in mDirtyFlags: setModel
 * sets 0x2, a change to the watched title sets 0x1, and invalidateAll sets 0x4. Each of these then
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and applies
 * only what they call for. The constructor ends with invalidateAll so the first pass binds
 * everything.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quametra.module_login.BR;
import com.quametra.module_login.model.ToolBarModel;

/**
 * Binding of layout_default_topbar. Slots: 0 the root, 1 backText, 2 titleText.
 */
public class LayoutDefaultTopbarBindingImpl extends LayoutDefaultTopbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * 0x1 model.title, 0x2 the model, 0x4 a full bind.
     */
    private long mDirtyFlags = -1L;

    public LayoutDefaultTopbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of view slots: the root plus the two TextViews. With both lookup
        // tables null, mapBindings fills the slots from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutDefaultTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched observables. Slot 0 is model.title, which is why
        // onFieldChange only accepts localFieldId 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // The tags were only needed by mapBindings to find the views, so they are cleared once the
        // views are held.
        this.backText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full bind covers every bit, so the flags are replaced rather than OR-ed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setModel or field change until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Pages bind the top bar under toolbarViewModel when they set it as a variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.toolbarViewModel == variableId) {
            setModel((ToolBarModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(ToolBarModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-field change of slot 0 marks the title dirty. Any other id returns false
        // and causes no rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that lands during binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolBarModel model = this.model;
        ObservableField<String> modelTitle = model == null ? null : model.title;
        // 0x6 means a new model (0x2) or a full bind (0x4). Worked case: a title set alone arrives
        // as 0x1, and 0x1 & 0x6 is 0, so only the text line below runs.
        if ((dirtyFlags & 0x6L) != 0) {
            // Moves the watch to the new model's title field. A null model leaves slot 0 watching
            // nothing.
            updateRegistration(0, modelTitle);
            this.backText.setOnClickListener(model == null ? null : model.backClick);
        }
        // The text is reapplied on every pass and becomes null when there is no model or no title
        // field.
        TextViewBindingAdapter.setText(this.titleText, modelTitle == null ? null : modelTitle.get());
    }
}
