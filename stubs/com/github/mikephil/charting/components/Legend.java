/*
 * Stand-in for MPAndroidChart (not served by any registry): the legend below the chart, which the
 * plain drawing does not draw.
 */
package com.github.mikephil.charting.components;

public class Legend {

    /** Kept as given: the plain drawing draws no legend. */
    public void e(boolean enabled) {
    }
}
