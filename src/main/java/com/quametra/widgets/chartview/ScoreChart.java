package com.quametra.widgets.chartview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart of scores whose y axis can carry labels at chosen values (setAxisPoints); its
 * ChartRenderer draws them once custom drawing is on.
 */
public class ScoreChart extends BarChart {
    private List<AxisPoint> axisPoints = new ArrayList<>();

    public ScoreChart(Context context) {
        this(context, null);
    }

    public ScoreChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new ChartRenderer(this);
    }

    public void setAxisPoints(List<AxisPoint> axisPoints) {
        this.axisPoints = axisPoints != null ? axisPoints : new ArrayList<AxisPoint>();
        invalidate();
    }

    public List<AxisPoint> getAxisPoints() {
        return axisPoints;
    }
}
