package com.quametra.module.home_v3.application.zy.base;

import com.quametra.module.home_v3.models.ApplicationModel;

/**
 * What the slot detail screen shows as its mode and data change.
 */
public interface DetailStateListener {
    void updateEditMode(boolean editing);

    void bindModel(ApplicationModel model);

    void bindSchoolInfo(ApplicationModel model);

    void onAdapterRefresh(int groupPosition, String paragraph, String chapter);
}
