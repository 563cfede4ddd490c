package com.quametra.module.home_v5.EmploySituation;

/**
 * Told by the EmploySituationPresenter when the admission rows of a school (and major) have
 * arrived (getBatchList) or failed.
 */
public interface EmploySituationCallback2 {

    void onLoadSuccess();

    void onLoadError(int errorCode, String errorMessage);
}
