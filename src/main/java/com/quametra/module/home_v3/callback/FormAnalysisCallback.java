// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * A form filled from the recommendation for a place was loaded into the repository.
 */
public interface FormAnalysisCallback {
    void onFormUpdated();

    void onFormUpdateFailed(int code, String msg);
}
