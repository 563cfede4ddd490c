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

    public void a(XAxisPosition position) {
        this.position = position;
    }

    /** Kept as given: the plain drawing draws every label. */
    public void d(int spaceBetweenLabels) {
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
