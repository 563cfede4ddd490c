package com.quametra.module.zyb;

/**
 * The outcome of saving a form.
 */
public interface SaveCallback {
    void onSaveSuccess();

    void onSaveFailed(int code, String msg);
}
