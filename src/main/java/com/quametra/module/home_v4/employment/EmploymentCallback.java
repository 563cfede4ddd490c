package com.quametra.module.home_v4.employment;

/**
 * Told by the EmploymentRepository when a requested page of employment rows has arrived or failed.
 */
public interface EmploymentCallback {

    void onDataLoaded();

    void onLoadError(int errorCode, String errorMessage);
}
