package com.quametra.module.filter;

/**
 * Told of the batch picked in a BatchAdapter's grid.
 */
public interface BatchSelectListener {
    void onBatchSelected(int position);
}
