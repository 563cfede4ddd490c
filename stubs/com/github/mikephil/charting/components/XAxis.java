/*
 * Stand-in for MPAndroidChart (not served by any registry): the x axis, with its labels below or
 * above the bars, under the names the app calls.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;

    public void a(XAxisPosition position) {
        this.position = position;
    }

    /** How many labels are left out between two drawn ones when they would overlap. */
    public void d(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
