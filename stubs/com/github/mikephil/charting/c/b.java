/*
 * Stand-in for MPAndroidChart (not served by any registry): a labelled set of bars with its
 * colours, the class the app calls `b` (BarDataSet).
 */
package com.github.mikephil.charting.c;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<c> entries;
    private final String label;
    private float barSpacePercent = 15f;
    private int color = Color.rgb(140, 234, 255);
    private int highLightColor = Color.BLACK;

    public b(List<c> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<c>();
        this.label = label;
    }

    /** The gap between two bars, in percent of a bar's width. */
    public void a(float barSpacePercent) {
        this.barSpacePercent = barSpacePercent;
    }

    /** The colour of the bars. */
    public void a(int color) {
        this.color = color;
    }

    /** The colour of a highlighted bar. */
    public void d(int color) {
        this.highLightColor = color;
    }

    public List<c> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public int getColor() {
        return color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
