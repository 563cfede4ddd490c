package com.github.mikephil.charting.e;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * 触摸截取的视口,Information about the current viewport state (zoom and translation).
 */
public class ViewPortHandler {

    /**
     * contains the current scale and translation values
     */
    protected final Matrix matrixTouch = new Matrix();

    /**
     * this rectangle defines the area in which graph values can be drawn
     */
    protected RectF contentRect = new RectF();
    protected float chartWidth = 0f;
    protected float chartHeight = 0f;
    private float minScaleY = 1.0f;
    /**
     * minimum scale value on the x-axis
     */
    private float minScaleX = 1.0f;
    /**
     * 当前值
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * 平移位移
     */
    private float transOffsetX = 0.f;
    private float transOffsetY = 0.f;

    /**
     * -------------------------------------------------坐标轴的实际视口表示---------------------------------------------------------------------
     */


    /**
     * 将显示视图的宽高, 并且创建实际的content
     *
     * @param width
     * @param height
     */
    public void setChartDimens(float width, float height) {
        // contentRect is set to the full size only while it is still empty. After offsets have
        // shaped it, a resize keeps the old rect until restrainViewPort runs again.
        this.chartHeight = height;// 绘制区域
        this.chartWidth = width;
        if (contentRect.width() <= 0.0f || contentRect.height() <= 0.0f) {
            this.contentRect.set(0.0f, 0.0f, width, height);
        }
    }

    /**
     * 根据 offset 设置 content 区域
     *
     * @param offsetLeft
     * @param offsetTop
     * @param offsetRight
     * @param offsetBottom
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Offsets are measured inward, using the last size from setChartDimens. Example: a 400x300
        // chart with offsets 10, 20, 30, 40 gives content (10,20)-(370,260).
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    /**
     * Returns the left offset where the matrix starts from.
     *
     * @return
     */
    public float getOffsetLeft() {
        return contentRect.left;
    }

    /**
     * Derived from contentRect, so it follows the latest restrainViewPort.
     */
    public float getOffsetRight() {
        return chartWidth - contentRect.right;
    }

    /**
     * Returns the top offset where the matrix starts from.
     *
     * @return
     */
    public float getOffsetTop() {
        return contentRect.top;
    }

    /**
     * Returns the bottom offset where the matrix ends at.
     *
     * @return
     */
    public float getOffsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    /**
     * content区域top
     *
     * @return
     */
    public float getContentTop() {
        return contentRect.top;
    }

    /**
     * content区域left
     *
     * @return
     */
    public float getContentLeft() {
        return contentRect.left;
    }

    /**
     * content区域rigth = chartWidth - padding_right
     *
     * @return
     */
    public float getContentRight() {
        return contentRect.right;
    }

    /**
     * content区域bottom = chartHeight - padding_bottom
     *
     * @return
     */
    public float getContentBottom() {
        return contentRect.bottom;
    }

    /**
     * content区域的宽（chartWidth - paddingleft - paddingRight）
     *
     * @return
     */
    public float getContentWidth() {
        return contentRect.width();
    }

    /**
     * content区域的高（chartHeight - padding_top - padding_bottom）
     *
     * @return
     */
    public float getContentHeight() {
        return contentRect.height();
    }

    /**
     * 实际内容区域
     *
     * @return
     */
    public RectF getContentRect() {
        // Returns the live field, so a caller that changes it moves the content area.
        return contentRect;
    }

    public PointF getContentCenter() {
        return new PointF(contentRect.centerX(), contentRect.centerY());
    }

    /**
     * Returns the height of the chart-view (not ViewPortHandler).
     *
     * @return
     */
    public float getChartHeight() {
        return chartHeight;
    }

    /**
     * Returns the width of the chart-view (not ViewPortHandler).
     *
     * @return
     */
    public float getChartWidth() {
        return chartWidth;
    }

    /**
     * ------------------------------------------操作坐标轴------------------------------------------
     */

    /**
     * Zooms by the specified zoom factor to the specified values.
     *
     * @param scaleX
     * @param scaleY
     * @param x
     * @param y
     * @return
     */
    public Matrix getZoomMatrix(float scaleX, float scaleY, float x, float y) {
        // Works on a copy, so matrixTouch is unchanged until the result is passed to refresh. The
        // scale is centred on pixel point (x, y).
        Matrix matrix = new Matrix();
        matrix.set(matrixTouch);
        matrix.postScale(scaleX, scaleY, x, y);
        return matrix;
    }

    /**
     * Refreshes the state of this matrix with the specified matrix
     * and invalidates the view.
     *
     * @param newMatrix the matrix to set this viewport transformer to
     */
    public Matrix refresh(Matrix newMatrix, View view, boolean invalidate) {

        // The clamp runs on matrixTouch, and the clamped values are copied back into newMatrix so
        // the caller holds the same state. view must not be null.
        matrixTouch.set(newMatrix);

        // make sure scale and translation are within their bounds
        limitTransAndScale(matrixTouch, contentRect);

        if (invalidate)
            view.invalidate();

        newMatrix.set(matrixTouch);
        return newMatrix;
    }

    /**
     * Makes sure that the provided matrix does not go out of bounds, and
     * returns a fixed matrix.
     *
     * @param matrix
     */
    public void limitTransAndScale(Matrix matrix, RectF content) {

        // Besides clamping, this stores the clamped scales in scaleX and scaleY, which the getters
        // and the zoom checks read.
        float[] values = new float[9];
        matrix.getValues(values);

        // scale-x 不小于 minScaleX
        scaleX = Math.max(minScaleX, values[Matrix.MSCALE_X]);

        // scale-y 不小于 minScaleY
        scaleY = Math.max(minScaleY, values[Matrix.MSCALE_Y]);

        float width = 0, height = 0;


        // A null content rect gives width and height 0, so translation is limited to the drag
        // offsets alone.
        if (content != null) {
            width = content.width();
            height = content.height();
        }

        // At scale s the content is s times as wide and can shift left by width*(s-1). Example:
        // width 300, scaleX 2 gives -300; with transOffsetX 20 the range is -320 to 20.
        float maxTransX = -width * (scaleX - 1f);
        // x轴负向偏移最大不能超过（maxTransX - transOffsetX），正向最大不能超过 transOffsetX
        float transX = Math.min(Math.max(values[Matrix.MTRANS_X], maxTransX - transOffsetX), transOffsetX);

        // Mirror case for y, where translation is positive. Example: height 200, scaleY 1.5 gives
        // 100; with transOffsetY 10 the range is -10 to 110.
        float maxTransY = height * (scaleY - 1f);
        // y轴正向最大不能超过（maxTransY + transOffsetY），负向最大不能超过 transOffsetY
        float transY = Math.max(Math.min(values[Matrix.MTRANS_Y], maxTransY + transOffsetY), -transOffsetY);

        // Only scale and translation are written back; skew and perspective entries keep their
        // values.
        values[Matrix.MTRANS_X] = transX;
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MTRANS_Y] = transY;
        values[Matrix.MSCALE_Y] = scaleY;
        matrix.setValues(values);
    }

    /**
     * Sets the minimum scale factor value for the x-axis.
     *
     * @param xScale
     */
    public void setMinimumScaleX(float xScale) {

        // Values below 1 are raised to 1, so zooming out past the full chart is not possible. The
        // current matrix is clamped again at once.
        if (xScale < 1)
            xScale = 1;

        minScaleX = xScale;

        limitTransAndScale(matrixTouch, contentRect);
    }

    /**
     * Sets the minimum scale factor value for the y-axis.
     *
     * @param yScale
     */
    public void setMinimumScaleY(float yScale) {

        // Same floor of 1 and immediate re-clamp as the x axis.
        if (yScale < 1)
            yScale = 1;

        minScaleY = yScale;

        limitTransAndScale(matrixTouch, contentRect);
    }

    /**
     * Returns the touch matrix.
     *
     * @return
     */
    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    /**
     * ------------------------------------------边界判断------------------------------------------
     */

    /**
     * <p>
     * 判断一个点是否超出实际内容区域
     * NOTE: (x: 5.888623f < 5.89) -> true,
     * 比较2位小数,乘100除100 是为了去掉小数点后3为开始精度就遗失掉的值
     * For performance reasons, it might be better to use isInBoundsX(...) or isInBoundsY(...)
     * </p>
     *
     * @param x The x-position (in screen coordinates) of the point that is
     *          tested for bounds.
     * @param y The y-position (in screen coordinates) of the point that is
     *          tested for bounds.
     * @return True if the given x and y coordinates (pixels) are inside the chart's bounds.
     */
    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    /**
     * <p>
     *  x is in bounds
     * </p>
     * @param x
     * @return
     */
    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    /**
     * y is in bounds.
     *
     * @param y
     * @return
     */
    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    /**
     * is in bounds left ?
     *
     * @param x
     * @return
     */
    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x;
    }

    /**
     * is in bounds right ?
     *
     * @param x
     * @return
     */
    public boolean isInBoundsRight(float x) {
        // Truncating to two decimals lets a point a hair past the edge count as inside. Example:
        // 300.009 becomes 300.0 and passes a right edge of 300. Left and top compare exactly.
        x = ((int) (x * 100)) / 100f;
        return (contentRect.right >= x);
    }

    /**
     * is in bounds top ?
     *
     * @param y
     * @return
     */
    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    /**
     * is in bounds bottom ?
     *
     * @param y
     * @return
     */
    public boolean isInBoundsBottom(float y) {
        // Same two-decimal truncation as the right edge.
        y = ((int) (y * 100)) / 100f;
        return (contentRect.bottom >= y);
    }



    /* **************************************************数据***********************************************/
    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * ------------------------------------------缩放------------------------------------------
     */

    /**
     * Returns if the chart is fully zoomed out return true.
     *
     * @return true if chart is fully zoomed out, false if not
     */
    public boolean isFullyZoomedOut() {
        return isFullyZoomedOutX() && isFullyZoomedOutY();
    }

    /**
     * Returns true if the view is fully zoomed out on the y-axis (vertically)
     *
     * @return
     */
    public boolean isFullyZoomedOutY() {
        // True only when scaleY <= minScaleY and minScaleY <= 1. A raised minimum never counts as
        // fully zoomed out.
        return !(scaleY > minScaleY || minScaleY > 1f);
    }

    /**
     * Returns true if the view is fully zoomed out on the x-axis (horizontally)
     *
     * @return
     */
    public boolean isFullyZoomedOutX() {
        return !(scaleX > minScaleX || minScaleX > 1f);
    }

    public void setTransOffsetX(float x) {
        // The value passes through h.a and then serves as the drag margin that limitTransAndScale
        // allows past the edges.
        this.transOffsetX = h.a(x);
    }

    public void setTransOffsetY(float y) {
        this.transOffsetY = h.a(y);
    }

    public boolean hasNoDragOffset() {
        // True when neither axis allows dragging past the content edges.
        return (transOffsetX <= 0.f) && (transOffsetY <= 0.f);
    }
}
