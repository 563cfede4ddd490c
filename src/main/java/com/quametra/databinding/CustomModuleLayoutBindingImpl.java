/*
 * Keeps one grid tile in step with a GrideViewModel. setViewModel and changes to the model's image
 * or title fields set bits in mDirtyFlags and request a rebind; executeBindings copies and clears
 * the bits under the lock, re-registers both fields, then reloads the icon only when the image or
 * the model changed, always rewrites the title, and reattaches the click command only on a new
 * model. Bit 0x1 is image, 0x2 title, 0x4 the model or a full refresh.
 */
package com.quametra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.quametra.BR;
import com.quametra.adapter_model.AdapterBindings;
import com.quametra.adapter_model.GrideViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds GrideViewModel: the icon loaded from image, the title, and clickCommand on the tile.
 * Slots 0-1 are image and title.
 */
public class CustomModuleLayoutBindingImpl extends CustomModuleLayoutBinding {

    /**
     * Replaced by 0x4 from invalidateAll in the constructor, so the first rebind does icon, title
     * and click.
     */
    private long mDirtyFlags = -1L;

    public CustomModuleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: container, icon and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CustomModuleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one each for the image and title observables.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.itemLayout.setTag(null);
        this.itemImage.setTag(null);
        this.itemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough for a full refresh because every gated branch tests it.
            mDirtyFlags = 0x4L;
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
            setViewModel((GrideViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GrideViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The same bit as a full refresh, since a new model can change every bound value.
            mDirtyFlags |= 0x4L;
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
            // The local id becomes the bit: image at id 0 gives 0x1, title at id 1 gives 0x2.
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
        GrideViewModel viewModel = this.viewModel;
        ObservableField<String> image = viewModel != null ? viewModel.image : null;
        ObservableField<String> title = viewModel != null ? viewModel.title : null;
        updateRegistration(0, image);
        // Re-registering each rebind moves both listeners to the current model's fields, or drops
        // them when the model is null.
        updateRegistration(1, title);
        // 0x5 means image bit or model bit; example: a title change sets 0x2, 0x2 & 0x5 is 0, so
        // the icon is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            AdapterBindings.loadImage(this.itemImage, image != null ? image.get() : null);
        }
        // Runs on every rebind; a null model or field sets null text.
        this.itemTitle.setText(title != null ? title.get() : null);
        // Only a new model or full refresh reattaches the click; field changes leave the listener
        // in place.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewAdapter.onClickCommand(this.itemLayout, viewModel != null ? viewModel.clickCommand : null, false);
        }
    }
}
