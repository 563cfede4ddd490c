package com.quametra.module.home_v3.application;

import com.quametra.module.home_v3.models.ApplicationModel;

/**
 * A school (added) or a major (changed) was chosen for the slot being edited.
 */
public interface FormChangeListener {
    void onApplicationAdded(ApplicationModel model);

    void onApplicationChanged(ApplicationModel model, boolean srcEmpty);
}
