/*
 * Stand-in for MPAndroidChart (not served by any registry): draws a BarChart plainly. The left y
 * axis runs from 0 to its highest value (or a tenth above the highest bar), with evenly spaced
 * labels and grid lines; each x label gets one column holding a bar per set.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.c.b;
import com.github.mikephil.charting.c.c;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class BarChartRenderer {
    protected final BarChart chart;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChartRenderer(BarChart chart) {
        this.chart = chart;
        density = chart.getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
    }

    public void draw(Canvas canvas) {
        a_2 data = chart.getData();
        if (data == null || data.getXVals().isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(chart.getNoDataText(), chart.getWidth() / 2f, chart.getHeight() / 2f, paint);
            return;
        }
        YAxis axis = chart.getAxisLeft();
        float max = Float.isNaN(axis.getAxisMaxValue()) ? data.getYMax() * 1.1f : axis.getAxisMaxValue();
        RectF content = new RectF(40 * density, 12 * density, chart.getWidth() - 8 * density,
                chart.getHeight() - 20 * density);
        if (chart.isDrawGridBackgroundEnabled()) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (axis.isEnabled()) {
            drawYLabels(canvas, content, max);
        }
        drawBars(canvas, content, data, max);
        drawXLabels(canvas, content, data.getXVals());
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(Color.BLACK);
        canvas.drawText(chart.getDescription(), content.right, chart.getHeight() - 2 * density, paint);
    }

    /** The evenly spaced labels of the left axis, with their grid lines. */
    protected void drawYLabels(Canvas canvas, RectF content, float max) {
        YAxis axis = chart.getAxisLeft();
        int count = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < count; i++) {
            float value = max * i / (count - 1);
            drawYLabel(canvas, content, max, value, axis.isDrawLabelsEnabled() ? String.valueOf(Math.round(value)) : "");
        }
    }

    /** One label of the left axis at value, with its grid line. */
    protected void drawYLabel(Canvas canvas, RectF content, float max, float value, String label) {
        YAxis axis = chart.getAxisLeft();
        float y = yOf(content, max, value);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(label, content.left - 4 * density, y + 4 * density, paint);
    }

    private void drawBars(Canvas canvas, RectF content, a_2 data, float max) {
        List<b> sets = data.getDataSets();
        float column = content.width() / data.getXVals().size();
        for (int s = 0; s < sets.size(); s++) {
            b set = sets.get(s);
            float width = column * 100f / (100f + set.getBarSpacePercent()) / sets.size();
            for (c entry : set.getEntries()) {
                float left = content.left + column * entry.getXIndex() + (column - width * sets.size()) / 2 + width * s;
                float top = yOf(content, max, entry.getVal());
                if (chart.isDrawBarShadowEnabled()) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, left + width, content.bottom, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(left, top, left + width, content.bottom, paint);
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                float textY = chart.isDrawValueAboveBarEnabled() ? top - 3 * density : top + 12 * density;
                canvas.drawText(String.valueOf(Math.round(entry.getVal())), left + width / 2, textY, paint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, RectF content, List<String> labels) {
        XAxis axis = chart.getXAxis();
        if (!axis.isEnabled()) {
            return;
        }
        float column = content.width() / labels.size();
        float y = axis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + 14 * density : content.top - 2 * density;
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), content.left + column * (i + 0.5f), y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    protected float yOf(RectF content, float max, float value) {
        return max <= 0 ? content.bottom : content.bottom - content.height() * Math.min(value, max) / max;
    }
}
