/*
 * Binds the change-password screen to a ChangePsdModel. The four text fields mirror the model's
 * observable strings both ways, the submit button and help text take the model's click listeners,
 * and the included top bar shows the model's toolbar model. Setting the model, or a change in a
 * watched field, sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the lock, re-registers field listeners when the model changed, and
 * pushes current values to the views. Typed text flows back to the model through the four inverse
 * listeners.
 */
package com.quametra.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.quametra.module_login.BR;
import com.quametra.module_login.R;
import com.quametra.module_login.model.ChangePsdModel;
import com.quametra.module_login.model.ToolBarModel;

/**
 * Binding of activity_change_psd. Slots: 0 the root, 1 submitButton, 2 codeEdit, 3 oldPsdEdit, 4
 * newPsdEdit, 5 confirmPsdEdit, 6 helpText, 7 tipText, 8 topbar.
 */
public class ActivityChangePsdBindingImpl extends ActivityChangePsdBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With no id table, mapBindings fills every slot from the view tags and the one include.
     */
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Nine slots, 0 through 8, matching the class comment; the top bar layout is included
        // under the root (slot 0) and lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_default_topbar"}, new int[]{8},
                new int[]{R.layout.layout_default_topbar});
    }

    /**
     * One bit per observed field (0x1 model.phone, 0x2 model.oldPassword, 0x4 model.newPassword,
     * 0x8 model.confirmPassword, 0x10 model.toolBarModel), 0x20 the model, 0x40 a full bind.
     */
    private long mDirtyFlags = -1L;

    /**
     * Copies what the user types into model.phone.
     */
    private final InverseBindingListener codeEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is read when the text changes, not when the watcher is attached, so a
            // later setModel needs no new watcher; with no model the typed text is dropped.
            ChangePsdModel model = ActivityChangePsdBindingImpl.this.model;
            if (model != null) {
                model.phone.set(TextViewBindingAdapter.getTextString(codeEdit));
            }
        }
    };

    /**
     * Copies what the user types into model.oldPassword.
     */
    private final InverseBindingListener oldPsdEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ChangePsdModel model = ActivityChangePsdBindingImpl.this.model;
            if (model != null) {
                model.oldPassword.set(TextViewBindingAdapter.getTextString(oldPsdEdit));
            }
        }
    };

    /**
     * Copies what the user types into model.newPassword.
     */
    private final InverseBindingListener newPsdEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ChangePsdModel model = ActivityChangePsdBindingImpl.this.model;
            if (model != null) {
                model.newPassword.set(TextViewBindingAdapter.getTextString(newPsdEdit));
            }
        }
    };

    /**
     * Copies what the user types into model.confirmPassword.
     */
    private final InverseBindingListener confirmPsdEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ChangePsdModel model = ActivityChangePsdBindingImpl.this.model;
            if (model != null) {
                model.confirmPassword.set(TextViewBindingAdapter.getTextString(confirmPsdEdit));
            }
        }
    };

    public ActivityChangePsdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and returns the 9 slot array that the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityChangePsdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed field slots, matching the bits 0x1 to 0x10 of mDirtyFlags.
        super(bindingComponent, root, 5
                , (Button) bindings[1]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[2]
                , (TextView) bindings[6]
                , (LayoutDefaultTopbarBinding) bindings[8]
                , (TextView) bindings[7]
        );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.submitButton.setTag(null);
        this.codeEdit.setTag(null);
        this.oldPsdEdit.setTag(null);
        this.newPsdEdit.setTag(null);
        this.confirmPsdEdit.setTag(null);
        this.helpText.setTag(null);
        setRootTag(root);
        // Starts the first full bind; invalidateAll replaces the initial -1 with the full-bind bit
        // alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 on its own already makes executeBindings do all its
            // work, because every mask it tests includes 0x40.
            mDirtyFlags = 0x40L;
        }
        // The top bar is a separate binding with its own dirty bits, so it must be invalidated as
        // well.
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work may sit only in the top bar, so it is asked as well once this binding has
        // no bits of its own.
        return topbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.vm (3) is accepted; any other id, such as toolbarViewModel, returns false so the
        // caller knows the variable was not used.
        if (BR.vm == variableId) {
            setModel((ChangePsdModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(ChangePsdModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x20 makes the next executeBindings move the field listeners and click listeners
            // to the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included top bar needs the same lifecycle owner, because it does not take it from
        // this binding.
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A change of an observed field marks its bit; the slot number is the bit number.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (BR._all, 0), which an ObservableField's set reports, are
        // tracked. Example: model.newPassword is registered in slot 2, so its change sets 1L << 2
        // = 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        ChangePsdModel model = this.model;
        // With a null model every field is null, so the texts below are cleared and the click
        // listeners removed.
        ObservableField<String> modelPhone = model == null ? null : model.phone;
        ObservableField<String> modelOldPassword = model == null ? null : model.oldPassword;
        ObservableField<String> modelNewPassword = model == null ? null : model.newPassword;
        ObservableField<String> modelConfirmPassword = model == null ? null : model.confirmPassword;
        ObservableField<ToolBarModel> modelToolBarModel = model == null ? null : model.toolBarModel;
        // A new model (or a full bind) moves the field listeners and the click handlers to it.
        if ((dirtyFlags & 0x60L) != 0) {
            // Mask 0x60 is 0x20 | 0x40. Each slot number here must equal the bit onFieldChange
            // sets for that field; registering a null field detaches the listener from the old
            // model's field.
            updateRegistration(0, modelPhone);
            updateRegistration(1, modelOldPassword);
            updateRegistration(2, modelNewPassword);
            updateRegistration(3, modelConfirmPassword);
            updateRegistration(4, modelToolBarModel);
            this.submitButton.setOnClickListener(model == null ? null : model.submitClick);
            this.helpText.setOnClickListener(model == null ? null : model.forgetPasswordClick);
        }
        // Watchers are attached only on a full bind; a model swap (0x20) needs none because they
        // look the model up themselves.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.oldPsdEdit, null, null, null, oldPsdEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.newPsdEdit, null, null, null, newPsdEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmPsdEdit, null, null, null, confirmPsdEditTextAttrChanged);
        }
        // Text is pushed on every pass, whatever bit is set; the adapter leaves a view alone when
        // its text already matches, so the text an inverse listener just wrote back does not reset
        // the field.
        TextViewBindingAdapter.setText(this.codeEdit, modelPhone == null ? null : modelPhone.get());
        TextViewBindingAdapter.setText(this.oldPsdEdit, modelOldPassword == null ? null : modelOldPassword.get());
        TextViewBindingAdapter.setText(this.newPsdEdit, modelNewPassword == null ? null : modelNewPassword.get());
        TextViewBindingAdapter.setText(this.confirmPsdEdit, modelConfirmPassword == null ? null : modelConfirmPassword.get());
        // The top bar gets the current toolbar model, or null, and executeBindingsOn runs its
        // pending bindings within this same pass.
        this.topbar.setModel(modelToolBarModel == null ? null : modelToolBarModel.get());
        executeBindingsOn(topbar);
    }
}
