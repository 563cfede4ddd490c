package com.quametra.module.home_v2;

import com.alibaba.fastjson.JSONObject;

/**
 * Told by the CareerRepository when a career query has been answered (its data) or has failed.
 */
public interface CareerListListener {
    void onCareersLoaded(JSONObject json);

    void onCareersError(int errorCode, String errorMessage);
}
