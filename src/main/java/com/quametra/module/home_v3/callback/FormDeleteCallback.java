// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * The outcome of deleting a form.
 */
public interface FormDeleteCallback {
    void onDeleteDone();

    void onDeleteFailed(int code, String msg);
}
