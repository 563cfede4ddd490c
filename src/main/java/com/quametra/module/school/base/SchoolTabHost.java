package com.quametra.module.school.base;

/**
 * The school detail screen, told by SchoolDataSource.loadSchoolInfo when the school's header
 * arrived (read it with getSchoolInfo) or could not be loaded.
 */
public interface SchoolTabHost {
    void onSchoolInfoLoaded();

    void onLoadError(int errorCode, String message);
}
