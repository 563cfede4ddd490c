/*
 * Abstract binding for the user-agreement layout: it holds the two link views and the model, and
 * leaves the setter and the binding logic to the generated subclass.
 */
package com.quametra.module_login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.model.UserAgreementModel;

/**
 * The views and the model of layout_user_agreement: the two links.
 */
public abstract class LayoutUserAgreementBinding extends ViewDataBinding {
    public final TextView agreementText;
    public final TextView privacyText;
    /**
     * Marked bindable so that notifyPropertyChanged with BR.userAgreementModel reaches observers
     * of this binding.
     */
    @Bindable
    protected UserAgreementModel userAgreementModel;

    /**
     * The subclass passes in views it has already located; _localFieldCount is how many
     * observables it will watch.
     */
    protected LayoutUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView agreementText, TextView privacyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementText = agreementText;
        this.privacyText = privacyText;
    }

    public abstract void setUserAgreementModel(UserAgreementModel userAgreementModel);
}
