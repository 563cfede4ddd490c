package com.quametra.module.home_v5.EmploySituation;

/**
 * Told by the EmploySituationPresenter when the majors and years of the chosen school have
 * arrived (getSituationData) or failed.
 */
public interface EmploySituationCallback {

    void onRefreshRequired();

    void onLoadError(int errorCode, String errorMessage);
}
