package com.quametra.module.school.base;

/**
 * Result of SchoolDataSource.loadSchools: the page arrived, or the code and message of the
 * failure (1000: nothing matches the filters).
 */
public interface SchListCallback {
    void onLoadSuccess();

    void onLoadError(int code, String msg);
}
