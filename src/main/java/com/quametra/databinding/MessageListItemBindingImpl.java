/*
 * Shows one message row from a ListItemMessageVm. setViewModel, or setVariable with BR.vm, stores
 * the row model and sets flag 5. executeBindings then reads time, title, image, hasImage and
 * content, registers each in its own slot 0..4, and writes them to the two upper TextViews, the
 * ImageView and the lower TextView. A later change to one of those fields sets only its bit
 * through onFieldChange, so a new title rewrites just the title view. The click command is a plain
 * field and is attached to the root only when the model is set or everything is invalidated.
 */
package com.quametra.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quametra.BR;
import com.quametra.adapter_model.ListItemMessageVm;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a ListItemMessageVm to one message row: time, title, picture (shown only when the message
 * has one), content, and the click command on the row.
 */
public class MessageListItemBindingImpl extends MessageListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * The constructor's invalidateAll replaces -1 with 0x40, so the first bind runs every block.
     */
    private long mDirtyFlags = -1L;

    public MessageListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 view slots: the root LinearLayout at 0, then the four views this binding writes at
        // 1..4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots: 0 time, 1 title, 2 image, 3 hasImage, 4 content.
        super(bindingComponent, root, 5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is in every mask below, so it forces all fields and the click command
                // to be rebound.
                mDirtyFlags = 0x40L;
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
        // Other ids return false and leave the row unchanged.
        if (BR.vm == variableId) {
            setViewModel((ListItemMessageVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ListItemMessageVm ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every read mask too; for example, 0x20 & 0x61 = 0x20, so a new row model
            // refreshes time and every other field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot N sets flag 1 << N, for slots 0..4.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 4) {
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
            // The bits are swapped out under the lock, so changes arriving mid-bind wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemMessageVm viewModel = this.viewModel;
        String timeGet = null;
        String titleGet = null;
        Drawable imageGet = null;
        int imageVisibility = View.GONE;
        String contentGet = null;
        BindingCommand clickCommand = null;

        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<String> time = viewModel != null ? viewModel.time : null;
            // Registering moves this slot's listener to the current model's field, so an earlier
            // row model stops marking bits here.
            updateRegistration(0, time);
            if (time != null) {
                timeGet = time.get();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableField<String> title = viewModel != null ? viewModel.title : null;
            updateRegistration(1, title);
            if (title != null) {
                titleGet = title.get();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableField<Drawable> image = viewModel != null ? viewModel.image : null;
            updateRegistration(2, image);
            if (image != null) {
                imageGet = image.get();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableField<Boolean> hasImage = viewModel != null ? viewModel.hasImage : null;
            updateRegistration(3, hasImage);
            // safeUnbox maps a null Boolean to false, so a missing hasImage hides the picture.
            imageVisibility = ViewDataBinding.safeUnbox(hasImage != null ? hasImage.get() : null) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableField<String> content = viewModel != null ? viewModel.content : null;
            updateRegistration(4, content);
            if (content != null) {
                contentGet = content.get();
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            if (viewModel != null) {
                clickCommand = viewModel.clickCommand;
            }
            // With a null model the click adapter is handed a null command.
            ViewAdapter.onClickCommand(this.mboundView0, clickCommand, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, timeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, titleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The drawable and the visibility are separate steps: an image can be set while
            // hidden, and hasImage alone decides whether it shows.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, imageGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.mboundView3.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, contentGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.time
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.image
        flag 3 (0x8L): viewModel.hasImage
        flag 4 (0x10L): viewModel.content
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
