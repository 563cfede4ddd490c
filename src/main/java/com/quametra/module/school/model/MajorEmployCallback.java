// callback of an area manager: written by the schools colleague
package com.quametra.module.school.model;

import com.quametra.module.home_v4.employment.MajorEmployModel;

import java.util.List;

/**
 * Result of SchoolManager.loadMajorEmploy: the employment figures of the school's majors, or the
 * failure.
 */
public interface MajorEmployCallback {
    void onMajorsLoaded(List<MajorEmployModel> majorList);

    void onLoadFailed(int errCode, String errMsg);
}
