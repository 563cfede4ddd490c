package com.quametra.module.update;

import com.quametra.update.UpdateModel;

/**
 * Told by the UpdateManager of a version check's result.
 */
public interface UpdateListener {

    void onUpdateChecked(UpdateModel model);

    void onUpdateError(String message);
}
