package com.github.mikephil.charting.e;

import com.github.mikephil.charting.data.k;

/**
 * Internal class that encapsulates details about a touched value, also
 * referred to as a "selection".
 */
public class SelectionDetail {
    /**
     * The first argument is stored as value, so it can hold a delta or distance rather than a data
     * value.
     */
    public SelectionDetail(float delta, int dataSetIndex, k<?> set) {
        this.value = delta;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = set;
    }

    /** the selected value / the delta to x / the distance */
    public float value;

    /** index of the dataset the value was found in */
    public int dataSetIndex;

    /** the DataSet this Entry belongs to */
    public k<?> dataSet;
}
