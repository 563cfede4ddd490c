// callback of an area manager: written by the employment colleague
package com.quametra.module.home_v5.EmployChange;

/**
 * Told when the school search under the search box has new results (in the SearchConfig) or
 * failed.
 */
public interface EmployChangeCallback {

    void onDataChanged();

    void onError(int errorCode, String errorMessage);
}
