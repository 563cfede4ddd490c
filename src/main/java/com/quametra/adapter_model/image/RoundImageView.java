/*
 * Image view that clips its drawing to a rounded rectangle whose four corners may each have their
 * own radius. Radii are read from styled attributes at construction, the view size is cached on
 * each layout, and onDraw builds a clip path from both before the base image view draws. A corner
 * with no radius of its own takes the shared corner radius.
 */
package com.quametra.adapter_model.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quametra.AppResources;

public class RoundImageView extends AppCompatImageView {

    /**
     * Marks a corner as not set; because it is 0, a corner explicitly given a radius of 0 also
     * falls back to cornerRadius.
     */
    private int unsetValue = 0;
    private int cornerRadius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;

    /**
     * Cached in onLayout; both stay 0 until the first layout, so the size check in onDraw fails
     * and nothing is clipped before then.
     */
    private float viewWidth;
    private float viewHeight;


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public RoundImageView(Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Canvas path clipping is not supported with hardware acceleration before API 18, so older
        // devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            //低版本使用软件绘制
             this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The indices are positions within the RoundCornerImageView styleable array, and each
        // absent attribute reads as unsetValue.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.RoundCornerImageView);

        //分别设定四个角的圆角弧度
        cornerRadius = typedArray.getDimensionPixelOffset(2, unsetValue);
        topLeftRadius = typedArray.getDimensionPixelOffset(1, unsetValue);
        topRightRadius = typedArray.getDimensionPixelOffset(4, unsetValue);
        bottomRightRadius = typedArray.getDimensionPixelOffset(3, unsetValue);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0, unsetValue);

        //如果四个角的值没有设定，就使用通用的圆角值
        if(unsetValue == topLeftRadius){
            topLeftRadius = cornerRadius;
        }
        if (unsetValue == topRightRadius){
            topRightRadius = cornerRadius;
        }
        if (unsetValue == bottomRightRadius){
            bottomRightRadius = cornerRadius;
        }
        if (unsetValue == bottomLeftRadius){
            bottomLeftRadius = cornerRadius;
        }
        typedArray.recycle();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The largest radius on each side bounds how much of that edge its two corners use.
        int maxTopCorner = Math.max(topLeftRadius, topRightRadius);
        int maxBottomCorner = Math.max(bottomLeftRadius, bottomRightRadius);
        int maxLeftCorner = Math.max(topLeftRadius, bottomLeftRadius);
        int maxRightCorner = Math.max(topRightRadius, bottomRightRadius);

        // Clip only when the corners fit. For example, a 100 by 60 view with all radii 20 passes,
        // since 100 >= 40 and 60 > 40; otherwise the image is drawn unclipped.
        if (viewWidth >= maxLeftCorner + maxRightCorner && viewHeight > maxTopCorner + maxBottomCorner) {
            Path path = new Path();

            // The path runs clockwise from the top edge, and each quadTo uses the rectangle's
            // corner as its control point, so every corner curve ends radius pixels along the next
            // edge.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);

            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);

            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);

            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
