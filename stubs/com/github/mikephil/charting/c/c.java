/*
 * Stand-in for MPAndroidChart (not served by any registry): one bar's value at an x index, the
 * class the app calls `c` (BarEntry).
 */
package com.github.mikephil.charting.c;

public class c {
    private final float value;
    private final int xIndex;

    public c(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }
}
