/*
 * Keeps one high-salary tile in step with a GrideSchoolHeighViewModel. Setting the model, or a
 * change in any of its four text fields, ORs a bit into mDirtyFlags and requests a rebind;
 * executeBindings takes and clears the bits under the lock, re-registers all four fields and
 * rewrites all four texts. The font and the click command are applied only when the model was
 * replaced or everything was invalidated. Bits 0x1 to 0x8 follow the four fields in registration
 * order, and 0x10 marks the model.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.quametra.BR;
import com.quametra.adapter_model.AdapterBindings;
import com.quametra.adapter_model.GrideSchoolHeighViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds GrideSchoolHeighViewModel: major name, category, the salary in the number font and its
 * label, and clickCommand on the tile. Slots 0-3 are majorName, majorCategory, salaryText and
 * salaryLabel.
 */
public class CustomSchoolHeighLayoutBindingImpl extends CustomSchoolHeighLayoutBinding {

    /**
     * Replaced with 0x10 by invalidateAll in the constructor, so the first rebind sets texts, font
     * and click.
     */
    private long mDirtyFlags = -1L;

    public CustomSchoolHeighLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the container and the four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private CustomSchoolHeighLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per observed text field of the model.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.itemLayout.setTag(null);
        this.majorNameText.setTag(null);
        this.categoryText.setTag(null);
        this.salaryText.setTag(null);
        this.salaryLabelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone triggers the gated branch; the ungated text updates run on every rebind
            // anyway.
            mDirtyFlags = 0x10L;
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
        if (BR.vm == variableId) {
            setViewModel((GrideSchoolHeighViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GrideSchoolHeighViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // A new model sets the same bit as a full refresh, so the font and click are reapplied
            // for it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // The local id picks the bit: example, salaryLabel registered at id 3 gives 1L << 3 =
            // 0x8.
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
        GrideSchoolHeighViewModel viewModel = this.viewModel;
        ObservableField<String> majorName = viewModel != null ? viewModel.majorName : null;
        ObservableField<String> majorCategory = viewModel != null ? viewModel.majorCategory : null;
        ObservableField<String> salaryText = viewModel != null ? viewModel.salaryText : null;
        ObservableField<String> salaryLabel = viewModel != null ? viewModel.salaryLabel : null;
        updateRegistration(0, majorName);
        updateRegistration(1, majorCategory);
        updateRegistration(2, salaryText);
        // Re-registering all four fields on every rebind makes the listeners follow the current
        // model, or drop when it is null.
        updateRegistration(3, salaryLabel);
        // The four text updates are not gated by the flags, so any single field change rewrites
        // every text; a null model or field gives null text.
        this.majorNameText.setText(majorName != null ? majorName.get() : null);
        this.categoryText.setText(majorCategory != null ? majorCategory.get() : null);
        this.salaryText.setText(salaryText != null ? salaryText.get() : null);
        this.salaryLabelText.setText(salaryLabel != null ? salaryLabel.get() : null);
        // Example: salaryText changes, flags become 0x4, and 0x4 & 0x10 is 0, so font and click
        // are not reapplied.
        if ((dirtyFlags & 0x10L) != 0) {
            AdapterBindings.setCustomFont(this.salaryText, true);
            ViewAdapter.onClickCommand(this.itemLayout, viewModel != null ? viewModel.clickCommand : null, false);
        }
    }
}
