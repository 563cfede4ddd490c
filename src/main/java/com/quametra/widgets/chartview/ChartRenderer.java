package com.quametra.widgets.chartview;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * Draws a ScoreChart: with custom drawing on, the y axis shows the chart's axis points instead of
 * evenly spaced labels.
 */
public class ChartRenderer extends BarChartRenderer {
    private final ScoreChart scoreChart;
    private boolean customDraw;

    public ChartRenderer(ScoreChart chart) {
        super(chart);
        this.scoreChart = chart;
    }

    public void setCustomDraw(boolean customDraw) {
        this.customDraw = customDraw;
    }

    @Override
    protected void drawYLabels(Canvas canvas, RectF content, float max) {
        if (!customDraw) {
            super.drawYLabels(canvas, content, max);
            return;
        }
        for (AxisPoint point : scoreChart.getAxisPoints()) {
            drawYLabel(canvas, content, max, point.value, point.label);
        }
    }
}
