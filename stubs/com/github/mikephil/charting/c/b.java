/*
 * Stand-in for MPAndroidChart (not served by any registry): a set of bars with its colour, the
 * class the app calls `b` (BarDataSet); the plain drawing shows no label and no highlight.
 */
package com.github.mikephil.charting.c;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<c> entries;
    private float barSpacePercent = 15f;
    private int color = Color.rgb(140, 234, 255);

    public b(List<c> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<c>();
    }

    /** The gap between two bars, in percent of a bar's width. */
    public void a(float barSpacePercent) {
        this.barSpacePercent = barSpacePercent;
    }

    /** The colour of the bars. */
    public void a(int color) {
        this.color = color;
    }

    /** Kept as given: no bar is highlighted. */
    public void d(int color) {
    }

    public List<c> getEntries() {
        return entries;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public int getColor() {
        return color;
    }
}
