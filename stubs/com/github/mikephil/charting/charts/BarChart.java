/*
 * Stand-in for MPAndroidChart (not served by any registry): a bar chart view that draws its data
 * plainly (grid, bars with their values, x labels) through its renderer. It neither zooms nor
 * highlights.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends View {
    protected BarChartRenderer mRenderer = new BarChartRenderer(this);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private a_2 data;
    private String description = "";
    private String noDataText = "";
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(a_2 data) {
        this.data = data;
        invalidate();
    }

    public a_2 getData() {
        return data;
    }

    public BarChartRenderer getRenderer() {
        return mRenderer;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Text drawn in the lower right corner; "" for none. */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Text shown while the chart has no bars. */
    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public String getNoDataText() {
        return noDataText;
    }

    /** Whether a shadow fills each bar's column up to the top. */
    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** Whether the values are drawn above the bars rather than inside their tops. */
    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    /** Whether the area behind the bars is filled grey. */
    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    /** The plain chart neither zooms nor scales, so there is nothing to turn off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /** Draws in a hardware layer, or in software. */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRenderer.draw(canvas);
    }
}
