// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.application;

/**
 * The outcome of saving a form, told to the registered screens; each takes what it needs.
 */
public interface FormSaveCallback {
    /** The form was saved; the repository's form now has its id and analysis id. */
    default void onSaveSuccess(int type) {
    }

    default void onSaveFailed(int code, String msg) {
    }

    default void onSaveWarning(int warningType, String warning, String wl) {
    }

    default void onFormSaved() {
    }
}
