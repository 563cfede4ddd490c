package com.quametra.module.school.model;

import com.quametra.parse.BaseModel;

/**
 * Result of a SchoolManager load for one tab of the school detail: the decoded model, or the
 * failure (403: the data is for paid members).
 */
public interface SchoolDataCallback<T extends BaseModel> {
    void onDataLoaded(T model);

    void onLoadFailed(int errCode, String errMsg);
}
