/*
 * Stand-in for MPAndroidChart (not served by any registry): the x labels and bar sets of a bar
 * chart, the class the app calls `a` (BarData; `a_2` in the tree's file naming).
 */
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<String> xVals;
    private final List<b> dataSets;

    public a_2(List<String> xVals, List<b> dataSets) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSets = dataSets != null ? dataSets : new ArrayList<b>();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<b> getDataSets() {
        return dataSets;
    }

    /** The highest bar value, 0 without bars. */
    public float getYMax() {
        float max = 0;
        for (b set : dataSets) {
            for (c entry : set.getEntries()) {
                max = Math.max(max, entry.getVal());
            }
        }
        return max;
    }
}
