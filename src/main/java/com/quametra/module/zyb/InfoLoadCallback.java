package com.quametra.module.zyb;

/**
 * A saved form, with its last analysis, was loaded.
 */
public interface InfoLoadCallback {
    void onAnalysisLoaded();

    void onInfoLoadFailed(int code, String msg);
}
