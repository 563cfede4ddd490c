package com.quametra.widgets.chartview;

/**
 * One label of a ScoreChart's y axis: its text and the value it stands at.
 */
public class AxisPoint {
    public String label;
    public float value;
}
