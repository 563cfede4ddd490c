/*
 * Keeps the bind-phone views and a LoginBindPhoneModel in sync in both directions. Each observable
 * field of the model is registered in a numbered slot. When a field changes, onFieldChange sets
 * its bit in mDirtyFlags and a rebind is queued. executeBindings then re-reads only the fields
 * whose bits are set and pushes the values into the views and the included top bar. In the other
 * direction, text watchers installed on the first full pass call the inverse listeners, which
 * write edited text back into model.phone, model.code and model.getCodeText.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quametra.module_login.BR;

public class ActivityBindPhoneBindingImpl extends ActivityBindPhoneBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. The root at index 0 includes layout_default_topbar, and
        // that binding is placed in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_default_topbar"},
            new int[] {5},
            new int[] {com.quametra.module_login.R.layout.layout_default_topbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_phone_fast has an id but no expressions, so it is mapped straight to slot 6 and
        // becomes phoneFastText.
        sViewsWithIds.put(com.quametra.module_login.R.id.tv_phone_fast, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The text watcher on phoneEdit calls this method, which stores the current text in
        // model.phone. When no model is set, or its phone field is null, the edit is not written
        // back anywhere.
        @Override
        public void onChange() {
            // Inverse of model.phone.get()
            //         is model.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // model
            com.quametra.module_login.model.LoginBindPhoneModel model = ActivityBindPhoneBindingImpl.this.model;
            // model.phone
            androidx.databinding.ObservableField<java.lang.String> modelPhone = null;
            // model.phone != null
            boolean modelPhoneJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelPhone = model.phone;

                modelPhoneJavaLangObjectNull = (modelPhone) != (null);
                if (modelPhoneJavaLangObjectNull) {




                    // Setting the field notifies this binding through slot 1, so phoneEdit gets
                    // setText again. The adapter skips text that already matches, so typing does
                    // not set off a loop.
                    modelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener codeEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back as the phone input, from codeEdit into model.code. It is dropped when
        // the model or its code field is null.
        @Override
        public void onChange() {
            // Inverse of model.code.get()
            //         is model.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit);
            // localize variables for thread safety
            // model.code != null
            boolean modelCodeJavaLangObjectNull = false;
            // model.code
            androidx.databinding.ObservableField<java.lang.String> modelCode = null;
            // model
            com.quametra.module_login.model.LoginBindPhoneModel model = ActivityBindPhoneBindingImpl.this.model;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelCode = model.code;

                modelCodeJavaLangObjectNull = (modelCode) != (null);
                if (modelCodeJavaLangObjectNull) {




                    modelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener getCodeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Write-back from the getCodeText view into model.getCodeText, with the same null rules as
        // the phone input.
        @Override
        public void onChange() {
            // Inverse of model.getCodeText.get()
            //         is model.getCodeText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(getCodeText);
            // localize variables for thread safety
            // model
            com.quametra.module_login.model.LoginBindPhoneModel model = ActivityBindPhoneBindingImpl.this.model;
            // model.getCodeText
            androidx.databinding.ObservableField<java.lang.String> modelGetCodeText = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getCodeText != null
            boolean modelGetCodeTextJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelGetCodeText = model.getCodeText;

                modelGetCodeTextJavaLangObjectNull = (modelGetCodeText) != (null);
                if (modelGetCodeTextJavaLangObjectNull) {




                    modelGetCodeText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Holds one bit per source, as listed in the flag map at the end of the class. Starting at all
     * ones marks everything dirty, until the constructor's invalidateAll replaces the value with
     * 0x100.
     */
    private long mDirtyFlags = -1L;

    public ActivityBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree using the include and id tables above. It returns an
        // array of 7 slots that the private constructor casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is: 0 root ConstraintLayout, 1 phoneEdit, 2 getCodeText, 3 codeEdit, 4
        // loginButton, 5 topbar binding, 6 phoneFastText. The 7 given to super is the number of
        // observable slots that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 7
            , (Button) bindings[4]
            , (EditText) bindings[1]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) bindings[5]
            , (TextView) bindings[6]
            );
        // Once the views are found, the tags used during mapping are cleared, and setRootTag ties
        // this binding to the root view.
        this.loginButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.getCodeText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first executeBindings pass therefore fills every view and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x100 is part of every mask tested in
                // executeBindings, so it alone forces a complete re-read and covers any bits
                // already pending.
                mDirtyFlags = 0x100L;
        }
        // The top bar keeps its own dirty state, so it has to be invalidated separately.
        topbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending when this binding has any dirty bit set or the top bar still reports
        // pending bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known here. Any other id returns false so the caller can tell
        // nothing was set, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setModel((com.quametra.module_login.model.LoginBindPhoneModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.quametra.module_login.model.LoginBindPhoneModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x80 is in every field mask. A new model therefore makes the next pass re-read
            // all of its fields and move each slot's registration onto the new model's
            // observables.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down to the top bar binding so that both follow one lifecycle.
        topbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 getCodeText, 1 phone, 2 topbar,
        // 3 code, 4 toolBar, 5 getCodeEnabled, 6 getCodeClickable. Returning true makes the base
        // class request a rebind, and unknown slots return false.
        switch (localFieldId) {
        case 0 :
            return onChangeModelGetCodeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeTopbar((com.quametra.module_login.databinding.LayoutDefaultTopbarBinding) object, fieldId);
        case 3 :
            return onChangeModelCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeModelToolBar((androidx.databinding.ObservableField<com.quametra.module_login.model.ToolBarModel>) object, fieldId);
        case 5 :
            return onChangeModelGetCodeEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 6 :
            return onChangeModelGetCodeClickable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGetCodeText(androidx.databinding.ObservableField<java.lang.String> ModelGetCodeText, int fieldId) {
        // An ObservableField reports a new value with BR._all. Any other field id is ignored and
        // returns false, so no rebind is queued.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhone(androidx.databinding.ObservableField<java.lang.String> ModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopbar(com.quametra.module_login.databinding.LayoutDefaultTopbarBinding Topbar, int fieldId) {
        // The top bar slot only records bit 0x4. That bit is outside the 0x1fb read mask, so it
        // triggers no model reads, only the executeBindingsOn(topbar) call at the end of the pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCode(androidx.databinding.ObservableField<java.lang.String> ModelCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelToolBar(androidx.databinding.ObservableField<com.quametra.module_login.model.ToolBarModel> ModelToolBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelGetCodeEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ModelGetCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelGetCodeClickable(androidx.databinding.ObservableField<java.lang.Boolean> ModelGetCodeClickable, int fieldId) {
        if (fieldId == BR._all) {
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
        // Flags are copied and cleared in one locked step. A change that arrives while views are
        // being updated sets fresh bits and gets its own later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element type
        java.lang.String modelPhoneGet = null;
        // field element type
        java.lang.String modelCodeGet = null;
        com.quametra.module_login.model.LoginBindPhoneModel model = this.model;
        com.quametra.module_login.model.ToolBarModel modelToolBarGet = null;
        // field element type
        java.lang.String modelGetCodeTextGet = null;
        boolean androidDatabindingAdaptersViewBindingAdapterBooleanStateSafeUnboxModelGetCodeEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.String> modelCode = null;
        androidx.databinding.ObservableField<java.lang.String> modelPhone = null;
        androidx.databinding.ObservableField<java.lang.String> modelGetCodeText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand modelGetCodeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand modelLoginCommand = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelGetCodeEnabled = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelGetCodeClickable = null;
        androidx.databinding.ObservableField<com.quametra.module_login.model.ToolBarModel> modelToolBar = null;
        boolean androidDatabindingAdaptersViewBindingAdapterBooleanStateSafeUnboxModelGetCodeClickableGet = false;

        // 0x1fb covers every bit except the top bar's 0x4, so a pass caused only by the top bar
        // skips all model reads.
        if ((dirtyFlags & 0x1fbL) != 0) {


            // Each block first fetches the observable from the model, which is null when no model
            // is set. updateRegistration then moves the slot's listener onto it, or drops the
            // listener when it is null. Only after that is the value read.
            if ((dirtyFlags & 0x181L) != 0) {

                if (model != null) {
                    // read model.getCodeText
                    modelGetCodeText = model.getCodeText;
                }
                updateRegistration(0, modelGetCodeText);


                if (modelGetCodeText != null) {
                    // read model.getCodeText.get()
                    modelGetCodeTextGet = modelGetCodeText.get();
                }
            }
            // Worked example: model.phone changes and sets 0x2. That matches 0x1fb and 0x182 but
            // not 0x181, 0x188 or the other masks, so only phone is re-read and only phoneEdit
            // gets new text.
            if ((dirtyFlags & 0x182L) != 0) {

                if (model != null) {
                    // read model.phone
                    modelPhone = model.phone;
                }
                updateRegistration(1, modelPhone);


                if (modelPhone != null) {
                    // read model.phone.get()
                    modelPhoneGet = modelPhone.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (model != null) {
                    // read model.code
                    modelCode = model.code;
                }
                updateRegistration(3, modelCode);


                if (modelCode != null) {
                    // read model.code.get()
                    modelCodeGet = modelCode.get();
                }
            }
            // The two commands are plain fields, not observables. They are re-read only when the
            // model itself changes or on a full invalidation.
            if ((dirtyFlags & 0x180L) != 0) {

                if (model != null) {
                    // read model.loginCommand
                    modelLoginCommand = model.loginCommand;
                    // read model.getCodeCommand
                    modelGetCodeCommand = model.getCodeCommand;
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (model != null) {
                    // read model.toolBar
                    modelToolBar = model.toolBar;
                }
                updateRegistration(4, modelToolBar);


                if (modelToolBar != null) {
                    // read model.toolBar.get()
                    modelToolBarGet = modelToolBar.get();
                }
            }
            // safeUnbox turns a missing model, field or value into false. Without data, the
            // get-code view therefore ends up disabled, and through the 0x1c0 block below, not
            // clickable.
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (model != null) {
                    // read model.getCodeEnabled
                    modelGetCodeEnabled = model.getCodeEnabled;
                }
                updateRegistration(5, modelGetCodeEnabled);


                // read model.getCodeEnabled.get()
                androidDatabindingAdaptersViewBindingAdapterBooleanStateSafeUnboxModelGetCodeEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(modelGetCodeEnabled != null ? modelGetCodeEnabled.get() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (model != null) {
                    // read model.getCodeClickable
                    modelGetCodeClickable = model.getCodeClickable;
                }
                updateRegistration(6, modelGetCodeClickable);


                // read model.getCodeClickable.get()
                androidDatabindingAdaptersViewBindingAdapterBooleanStateSafeUnboxModelGetCodeClickableGet = androidx.databinding.ViewDataBinding.safeUnbox(modelGetCodeClickable != null ? modelGetCodeClickable.get() : null);
            }
        }

        // The click commands follow the 0x180 mask, so both views are rebound only for a new model
        // or a full invalidation.
        if ((dirtyFlags & 0x180L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.loginButton, modelLoginCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.getCodeText, modelGetCodeCommand, false);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // setText skips text that already matches, so a value that the watcher just wrote back
            // is not set on the view again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, modelPhoneGet);
        }
        // Watchers are attached only on a full invalidation, which happens at construction. They
        // need no refresh when the model changes, because each listener reads the current model at
        // the moment it fires.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , phoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , codeEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.getCodeText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , getCodeTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, modelCodeGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getCodeText, modelGetCodeTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.getCodeText.setEnabled(androidDatabindingAdaptersViewBindingAdapterBooleanStateSafeUnboxModelGetCodeEnabledGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.getCodeText.setClickable(androidDatabindingAdaptersViewBindingAdapterBooleanStateSafeUnboxModelGetCodeClickableGet);
        }
        // The top bar receives the unwrapped ToolBarModel, or null when there is no model or no
        // toolbar value.
        if ((dirtyFlags & 0x190L) != 0) {

            this.topbar.setModel(modelToolBarGet);
        }
        // Runs the top bar's pending bindings on every pass, even when none of this binding's own
        // bits were set.
        executeBindingsOn(topbar);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.getCodeText
        flag 1 (0x2L): model.phone
        flag 2 (0x4L): topbar
        flag 3 (0x8L): model.code
        flag 4 (0x10L): model.toolBar
        flag 5 (0x20L): model.getCodeEnabled
        flag 6 (0x40L): model.getCodeClickable
        flag 7 (0x80L): model
        flag 8 (0x100L): null
    flag mapping end*/
}
