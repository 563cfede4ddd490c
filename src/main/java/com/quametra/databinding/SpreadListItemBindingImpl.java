/*
 * Keeps a list-item row in step with a ListItemVM. Four observable string fields (tag, title,
 * date, thumbnail) feed three text views and an image, and the click command goes on the root
 * layout. A field change or a new view model sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits and touches only the views whose mask matches.
 * Bits 0 to 3 stand for the fields in registration order, bit 4 for a new view model and bit 5 for
 * invalidateAll; those last two bits are in every mask.
 */
package com.quametra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.quametra.BR;

public class SpreadListItemBindingImpl extends SpreadListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view with an id here also carries a binding, so no extra id mapping is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SpreadListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has five slots: 0 is the root layout, 1 to 3 are the text views and 4
        // is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SpreadListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable-field registration ids, 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to locate these views during mapping.
        this.thumbnailImage.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Sets bit 5 alone, so the first pass reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Only BR.vm is accepted; any other id returns false so the caller knows it was not used.
        if (BR.vm == variableId) {
            setViewModel((com.quametra.adapter_model.ListItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.quametra.adapter_model.ListItemVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 4 is in every mask in executeBindings, so replacing the model refreshes all
            // views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registration ids map to fields as 0 tag, 1 title, 2 date and 3 thumbnail, and each
        // handler marks the bit of the same number, 0x1 to 0x8.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onHintChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onNoteChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole value changing, marks the bit; other ids return false and
            // cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHintChanged(ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNoteChanged(ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a change made during this pass set fresh
        // bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quametra.adapter_model.ListItemVM ViewModel = viewModel;
        java.lang.String hintGet = null;
        java.lang.String titleGet = null;
        java.lang.String subtitleGet = null;
        java.lang.String imgUrlGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x30 is bits 4 and 5 only: the click command is not observed, so only a new
                // model or invalidateAll rereads it.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.clickCommand
                            clickCommand = ViewModel.clickCommand;
                        }
                }
                // 0x31 adds bit 0, so a change to ViewModel.tag alone (flags 0x1) rereads only the
                // tag. The title, date and thumbnail checks below use 0x32, 0x34 and 0x38 in the
                // same way.
                if ((dirtyFlags & 0x31L) != 0) {

                        // read ViewModel.tag
                        ObservableField<java.lang.String> hintField = null;
                        if (ViewModel != null) {
                            hintField = ViewModel.tag;
                        }
                        // Moves registration 0 onto the current tag field, or removes it when the
                        // model is null, so later tag changes arrive through onFieldChange.
                        updateRegistration(0, hintField);

                        // read ViewModel.tag.get()
                        if (hintField != null) {
                            hintGet = hintField.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        // read ViewModel.title
                        ObservableField<java.lang.String> titleField = null;
                        if (ViewModel != null) {
                            titleField = ViewModel.title;
                        }
                        updateRegistration(1, titleField);

                        // read ViewModel.title.get()
                        if (titleField != null) {
                            titleGet = titleField.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        // read ViewModel.date
                        ObservableField<java.lang.String> subtitleField = null;
                        if (ViewModel != null) {
                            subtitleField = ViewModel.date;
                        }
                        updateRegistration(2, subtitleField);

                        // read ViewModel.date.get()
                        if (subtitleField != null) {
                            subtitleGet = subtitleField.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        // read ViewModel.thumbnail
                        ObservableField<java.lang.String> imgUrlField = null;
                        if (ViewModel != null) {
                            imgUrlField = ViewModel.thumbnail;
                        }
                        // Registration 3 tracks the thumbnail field, whose string value is what
                        // loadRoundImage receives below.
                        updateRegistration(3, imgUrlField);

                        // read ViewModel.thumbnail.get()
                        if (imgUrlField != null) {
                            imgUrlGet = imgUrlField.get();
                        }
                }
        }
        // Each view is set under the same mask its value was read under. For flags 0x4 only the
        // date text changes, and the other views keep their last values.
        if ((dirtyFlags & 0x38L) != 0) {

            // A null view model or field leaves imgUrlGet null, and that null is passed on as is.
            com.quametra.adapter_model.AdapterBindings.loadRoundImage(this.thumbnailImage, imgUrlGet, 0);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.titleText.setText(titleGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The click command goes on the root layout, so the whole row is the click target; a
            // null model passes a null command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, clickCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.tagText.setText(hintGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null field or model sets the text to null.
            this.dateText.setText(subtitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.tag
        flag 1 (0x2L): ViewModel.title
        flag 2 (0x4L): ViewModel.date
        flag 3 (0x8L): ViewModel.thumbnail
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
