package com.quametra.module.zyb;

/**
 * A slot of the form was changed.
 */
public interface FormChangeCallback {
    void onFormModified();
}
