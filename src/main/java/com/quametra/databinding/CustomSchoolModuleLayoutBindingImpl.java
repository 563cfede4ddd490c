/*
 * Keeps one saved-school tile in step with a GrideSchoolViewModel. setViewModel and changes in any
 * of the model's five observed fields OR a bit into mDirtyFlags and request a rebind;
 * executeBindings copies and zeroes the bits under the lock, re-registers all five fields,
 * rewrites both drawables and all three texts, and reattaches the click command only when the
 * model was replaced or everything was invalidated. Bits 0x1 to 0x10 follow logo, tag, name, city
 * and code in registration order; 0x20 marks the model.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.quametra.BR;
import com.quametra.adapter_model.GrideSchoolViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds GrideSchoolViewModel: logo, chance tag, name, city and enrolment code, and clickCommand on
 * the tile. Slots 0-4 are logo, tag, name, city and enrollCode.
 */
public class CustomSchoolModuleLayoutBindingImpl extends CustomSchoolModuleLayoutBinding {

    /**
     * invalidateAll in the constructor replaces the -1 with 0x20, so the first rebind fills every
     * view and wires the click.
     */
    private long mDirtyFlags = -1L;

    public CustomSchoolModuleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped: the container, two images and three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private CustomSchoolModuleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per observed field of the model.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.itemLayout.setTag(null);
        this.logoImage.setTag(null);
        this.tagImage.setTag(null);
        this.nameText.setTag(null);
        this.cityText.setTag(null);
        this.codeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone is enough, since only the click branch is gated and it tests that bit.
            mDirtyFlags = 0x20L;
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
            setViewModel((GrideSchoolViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GrideSchoolViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // A replaced model shares the full-refresh bit so the click handler is reattached for
            // it.
            mDirtyFlags |= 0x20L;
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
            // The local id gives the bit position: example, city registered at id 3 sets 1L << 3 =
            // 0x8, and enrollCode at id 4 sets 0x10.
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
        GrideSchoolViewModel viewModel = this.viewModel;
        ObservableField<Drawable> logo = viewModel != null ? viewModel.logo : null;
        ObservableField<Drawable> tag = viewModel != null ? viewModel.tag : null;
        ObservableField<String> name = viewModel != null ? viewModel.name : null;
        ObservableField<String> city = viewModel != null ? viewModel.city : null;
        ObservableField<String> enrollCode = viewModel != null ? viewModel.enrollCode : null;
        updateRegistration(0, logo);
        updateRegistration(1, tag);
        updateRegistration(2, name);
        updateRegistration(3, city);
        // All five registrations are redone each rebind so the listeners follow the current model,
        // and are dropped when it is null.
        updateRegistration(4, enrollCode);
        // Images and texts are rewritten on every rebind whatever bit is set; a null model or
        // field gives a null drawable or text.
        ImageViewBindingAdapter.setImageDrawable(this.logoImage, logo != null ? logo.get() : null);
        ImageViewBindingAdapter.setImageDrawable(this.tagImage, tag != null ? tag.get() : null);
        this.nameText.setText(name != null ? name.get() : null);
        this.cityText.setText(city != null ? city.get() : null);
        this.codeText.setText(enrollCode != null ? enrollCode.get() : null);
        // Example: a city change leaves flags at 0x8, and 0x8 & 0x20 is 0, so the click handler is
        // not reattached.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewAdapter.onClickCommand(this.itemLayout, viewModel != null ? viewModel.clickCommand : null, false);
        }
    }
}
