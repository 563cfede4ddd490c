// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * A new, empty form was loaded into the repository.
 */
public interface FormLoadCallback extends FormFetchCallback {
    void onFormRefreshed();
}
