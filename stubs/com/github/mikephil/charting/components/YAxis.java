/*
 * Stand-in for MPAndroidChart (not served by any registry): a y axis from 0 to its highest value
 * with evenly spaced labels, under the names the app calls.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;

    /** Kept as given: the plain drawing always starts the axis at 0. */
    public void g(boolean startAtZero) {
    }

    /** Whether the axis line is drawn. */
    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    /** Whether the axis draws its evenly spaced labels. */
    public void c(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** Kept as given: the plain drawing always draws the highest label. */
    public void f(boolean drawTopYLabelEntry) {
    }

    /** Kept as given: the plain drawing has no zero line apart from the grid. */
    public void d(boolean drawZeroLine) {
    }

    /** The highest value of the axis. */
    public void f(float axisMaxValue) {
        this.axisMaxValue = axisMaxValue;
    }

    public void d(int labelCount) {
        this.labelCount = labelCount;
    }

    /** The highest value given, NaN for the data's own. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
