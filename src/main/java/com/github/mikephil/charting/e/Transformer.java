/*
 * Converts chart values to pixels by applying three matrices in a fixed order. valueToPixelMatrix
 * scales the value range to the content size and flips y. The viewport's touch matrix adds zoom
 * and pan, and offsetMatrix moves the origin to the content edge. pixelsToValue undoes them in
 * reverse order. prepareValuePxMatrix and prepareOffsetMatrix must run before any mapping, and
 * again whenever the content size or value range changes. The generate methods return flat arrays
 * laid out as x0, y0, x1, y1.
 */
package com.github.mikephil.charting.e;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * 坐标转换类 数值 -> 像素坐标
 */
public class Transformer {
    protected ViewPortHandler viewPortHandler;

    protected Matrix valueToPixelMatrix = new Matrix();
    /**
     * 偏移
     */
    protected Matrix offsetMatrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * 价值坐标系（从 0 起点）转换为 像素坐标系。默认以屏幕左上角为原点。
     *
     * @param xChartMin
     * @param deltaX
     * @param deltaY
     * @param yChartMin
     */
    public void prepareValuePxMatrix(float xChartMin, float deltaX, float deltaY, float yChartMin) {

        // The content width is divided by the value span, so a width of 600 px over deltaX 10
        // gives 60 px per unit. A deltaX of zero gives an infinite scale.
        float scaleX = (viewPortHandler.getContentWidth() / deltaX);
        float scaleY = (viewPortHandler.getContentHeight() / deltaY);

        // The reset stops repeated calls from stacking transforms on top of each other. The
        // translate comes before the scale, so (xChartMin, yChartMin) lands on 0,0 and larger y
        // values get more negative pixel y.
        valueToPixelMatrix.reset();

        // 先将原点（yChartMin 和 xChartMin）放到坐标系原点，即 0,0
        valueToPixelMatrix.postTranslate(-xChartMin, -yChartMin);
        // 翻转
        valueToPixelMatrix.postScale(scaleX, -scaleY);
    }

    /**
     * 偏移。x 负位移，y 正位移。
     *
     * @param inverted
     */
    public void prepareOffsetMatrix(boolean inverted) {
        // If not inverted, the value y is added to the content bottom. With scaleY 20 and a value
        // 3 above yChartMin, the point sits 60 px above the bottom edge.
        offsetMatrix.reset();
        //得到偏移量（四周 padding ）
        if (!inverted)
            offsetMatrix.postTranslate(viewPortHandler.getOffsetLeft(), viewPortHandler.getChartHeight() - viewPortHandler.getOffsetBottom());
        else {
            // The scale is posted after the translate, so y becomes top - y. Since the value
            // matrix produced -(v - min) * scaleY, the minimum lands on the content top and larger
            // values go downward.
            offsetMatrix.setTranslate(viewPortHandler.getOffsetLeft(), -viewPortHandler.getOffsetTop());
            offsetMatrix.postScale(1.0f, -1f);
        }
    }


    /**
     * 生成折线值
     */
    public float[] generateLineValues(List<? extends Entry> entries, float phaseY) {
        // The array holds two floats per entry. A null entry leaves its pair at 0,0, so it is
        // mapped like the value origin.
        float[] valuePoints = new float[entries.size() * 2];
        for (int i = 0; i < valuePoints.length; i += 2) {

            Entry entry = entries.get(i / 2);
            if (entry != null) {
                valuePoints[i] = entry.f();
                valuePoints[i + 1] = entry.a() * phaseY;
            }
        }

        // 将坐标数值转化为像素值
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    public float[] generateValuesInRange(List<? extends Entry> entryList, float phaseX, float phsaeY, int fromIndex, int toIndex) {
        // Only the first phaseX share of the range is emitted. For fromIndex 10, toIndex 30 and
        // phaseX 0.5, ceil(10) gives 10 points, so 20 floats for entries 10 to 19.
        int valueCount = ((int) Math.ceil((toIndex - fromIndex) * phaseX)) * 2;
        float[] points = new float[valueCount];
        for (int i = 0; i < points.length; i += 2) {
            Entry entry = entryList.get(i / 2 + fromIndex);
            if (entry != null) {
                points[i] = entry.f();
                points[i + 1] = entry.a() * phsaeY;
            }
        }
        pointValuesToPixel(points);
        return points;
    }

    /**
     * Same range and phase logic as generateValuesInRange, except the y slot takes b() instead of
     * a().
     */
    public float[] generateBarValuesInRange(List<com.github.mikephil.charting.data.h> entryList, float phaseX, float phsaeY, int fromIndex, int toIndex) {
        int valueCount = ((int) Math.ceil((toIndex - fromIndex) * phaseX)) * 2;
        float[] points = new float[valueCount];
        for (int i = 0; i < points.length; i += 2) {
            com.github.mikephil.charting.data.h entry = entryList.get(i / 2 + fromIndex);
            if (entry != null) {
                points[i] = entry.f();
                points[i + 1] = entry.b() * phsaeY;
            }
        }
        pointValuesToPixel(points);
        return points;
    }

    public float[] generateGroupedValues(List<? extends Entry> entryList, int dataSetIndex, com.github.mikephil.charting.data.a_2 barLayout, float phaseY) {
        float[] points = new float[entryList.size() * 2];
        int dataSetCount = barLayout.c();
        float barSpace = barLayout.a();

        for (int i = 0; i < points.length; i += 2) {

            // Each entry's x is shifted by its position. For entry n with 3 data sets,
            // dataSetIndex 1 and barSpace 0.2, n = 2 adds 2*2 + 1 + 0.4 + 0.1 = 5.5 to f().
            Entry e = entryList.get(i / 2);

            // calculate the x-position, depending on datasetcount
            float x = e.f() + (i / 2 * (dataSetCount - 1)) + dataSetIndex + (i / 2 * barSpace) + (barSpace / 2f);
            float y = e.a();

            points[i] = x;
            points[i + 1] = y * phaseY;
        }

        pointValuesToPixel(points);

        return points;
    }

    public float[] generateGroupedValuesHorizontal(List<? extends Entry> entryList, int dataSetIndex, com.github.mikephil.charting.data.a_2 barLayout, float phaseY) {
        float[] points = new float[entryList.size() * 2];
        int dataSetCount = barLayout.c();
        float barSpace = barLayout.a();

        for (int i = 0; i < points.length; i += 2) {

            Entry e = entryList.get(i / 2);

            // calculate the x-position, depending on datasetcount
            float x = e.f() + (i / 2 * (dataSetCount - 1)) + dataSetIndex + (i / 2 * barSpace) + (barSpace / 2f);
            float y = e.a();

            // The slots are swapped compared with generateGroupedValues: the scaled value fills
            // the x slot and the group position fills the y slot.
            points[i] = y * phaseY;
            points[i + 1] = x;
        }

        pointValuesToPixel(points);

        return points;
    }

    /**
     * 转换像素点的坐标
     */
    public void pathValueToPixel(Path path) {
        // Uses the same order as pointValuesToPixel, so paths and points drawn together line up.
        path.transform(valueToPixelMatrix);
        path.transform(viewPortHandler.getMatrixTouch());
        path.transform(offsetMatrix);
    }

    public void pointValuesToPixel(float[] points) {
        valueToPixelMatrix.mapPoints(points);
        viewPortHandler.getMatrixTouch().mapPoints(points);
        offsetMatrix.mapPoints(points);
    }

    public void rectValueToPixelVertical(RectF rect, float phaseY) {

        // Only the edge holding the value is scaled by phaseY. A rect with top 8 and bottom 0 at
        // phase 0.5 gets top 4. A rect whose top is not positive has its bottom scaled instead.
        if (rect.top > 0) {
            rect.top *= phaseY;
        } else
            rect.bottom *= phaseY;

        valueToPixelMatrix.mapRect(rect);
        viewPortHandler.getMatrixTouch().mapRect(rect);
        offsetMatrix.mapRect(rect);
    }

    public void rectValueToPixelHorizontal(RectF rect, float phaseX) {

        // Horizontal counterpart of the vertical method: the phase scales left when it is
        // positive, otherwise right.
        if (rect.left > 0) {
            rect.left *= phaseX;
        } else
            rect.right *= phaseX;

        valueToPixelMatrix.mapRect(rect);
        viewPortHandler.getMatrixTouch().mapRect(rect);
        offsetMatrix.mapRect(rect);
    }

    /**
     * px -> xy 根据像素点的坐标（x， y），求出对应的值，
     * 注意这里像素的值，是相对于整个chart，不是content
     */
    public void pixelsToValue(float[] pixels) {
        // One scratch matrix is reused for each inverse. The inverses run offset first, then
        // touch, then value, which undoes the forward order exactly.
        Matrix tmp = new Matrix();

        // invert all matrixes to convert back to the original value
        offsetMatrix.invert(tmp);
        tmp.mapPoints(pixels);

        viewPortHandler.getMatrixTouch().invert(tmp);
        tmp.mapPoints(pixels);

        valueToPixelMatrix.invert(tmp);
        tmp.mapPoints(pixels);
    }

    /**
     * 根据 chart内像素值 获取 数据，chart chart，在chart 中的位置
     */
    public PointD getValuesByTouchPoint(float x, float y) {

        // x and y are measured in pixels across the whole chart view, not from the content corner.
        // The array is mapped in place and then copied into doubles.
        float[] pts = new float[2];
        pts[0] = x;
        pts[1] = y;

        pixelsToValue(pts);

        double resultX = pts[0];
        double resultY = pts[1];

        return new PointD(resultX, resultY);
    }

}
