package com.quametra.module.home_v3.application.zyblist;

/**
 * A form's delete button was tapped in the list's edit mode.
 */
public interface ApplicationFormListCallback {
    void onFormDeleteRequested(String formId);
}
