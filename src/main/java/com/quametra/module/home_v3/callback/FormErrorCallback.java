// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * Failures of changing or deleting a form.
 */
public interface FormErrorCallback {
    void onUpdateFailed(int code, String msg);

    void onDeleteFailed(int code, String msg);
}
