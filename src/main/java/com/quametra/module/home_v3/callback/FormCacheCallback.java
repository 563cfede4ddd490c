// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * The outcome of sending the form cached on the device; onCacheUpdated gets the new form's id.
 */
public interface FormCacheCallback {
    void onCacheUpdated(int formId);

    void onUpdateFailed(int code, String msg);
}
