/*
 * Stand-in for MPAndroidChart (not served by any registry): the legend below the chart, naming
 * each bar set by its colour.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void e(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
