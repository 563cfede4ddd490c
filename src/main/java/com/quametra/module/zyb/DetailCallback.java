package com.quametra.module.zyb;

/**
 * A new form's empty slots were loaded.
 */
public interface DetailCallback {
    void onDetailLoaded();

    void onLoadFailed(int code, String msg);
}
