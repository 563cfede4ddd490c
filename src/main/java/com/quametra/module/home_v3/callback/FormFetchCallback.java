// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * A saved form was loaded into the repository.
 */
public interface FormFetchCallback extends ApplicationLoadCallback {
    void onFormLoaded();
}
