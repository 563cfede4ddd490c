package com.quametra.module.school.base;

/**
 * Told by SelectBatchPopupWindow of the batch key the user chose.
 */
public interface BatchSelectListener {
    void onBatchChanged(String batch);
}
