/*
 * Draws a circular percentage gauge: a filled pie slice for the progress, a thin ring around it,
 * and the number with a small percent sign centred inside. setProgress stores the value, turns it
 * into the displayed text and invalidates. onDraw then renders the three layers from the measured
 * size, reusing one Paint whose style, color and text size change between the steps.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelnenex.lib.util.ScreenUtils;

public class CirProgressBar extends View {

    private int progress = 80;//进度
    private int ringColor = 0x6664D5FF;//圆环颜色
    private int arcColor = 0xFFC8F0FF;//扇形颜色
    private int textColor = 0xFF00AAF0;//文字颜色

    private String text = "0";

    private float textSize;
    private float padding;

    private Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = ScreenUtils.dpToPx(18);
        padding = ScreenUtils.dpToPx(9);
    }

    public CirProgressBar(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = ScreenUtils.dpToPx(18);
        padding = ScreenUtils.dpToPx(9);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // p is set to null at the end of every onDraw, so this check creates a new Paint on each
        // draw.
        if (p == null) {
            p = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();


        //画扇形
        p.setAntiAlias(true);//消除锯齿
        p.setStyle(Paint.Style.FILL);//填充
        p.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.75f, this.getResources().getDisplayMetrics()));//设置画笔粗细

        // The bounding box is inset 5 px from each edge, so a non-square view gives an ellipse
        // rather than a circle.
        RectF oval2 = new RectF(5, 5, width - 5, height - 5);//圆弧形
        p.setColor(arcColor);
        // The sweep uses integer math and starts at 12 o'clock going clockwise: progress 80 gives
        // 28800/100 = 288 degrees, and 33 gives 11880/100 = 118, with the fraction dropped.
        canvas.drawArc(oval2, -90, progress * 360 / 100, true, p);//画弧，参数依次为外接矩形、起始角度、扫过的角度，true 时画扇形，false 时画弧线


        //画圆环
        p.setStyle(Paint.Style.STROKE);//描边
        p.setColor(ringColor);
        // The ring is drawn after the slice, so its 0.75 dp stroke sits on the slice's outer edge.
        canvas.drawArc(oval2, 0, 360, false, p);//画弧，参数依次为外接矩形、起始角度、扫过的角度，true 时画扇形，false 时画弧线


        //画进度
        p.setStyle(Paint.Style.FILL);//实心
        p.setColor(textColor);
        p.setTextSize(textSize);
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);

        //居中显示
        canvas.drawText(text, 0, text.length(), width / 2 - (bounds.width() + padding) / 2,
                height / 2 + textSize / 4, p);
        // The percent sign reuses the padding value (9 dp) as its text size, smaller than the
        // number.
        p.setTextSize(padding);

        // The sign is placed near the right end of the centred block, pulled back by padding and
        // then pushed 10 px right, on the same baseline as the number.
        canvas.drawText("%", 0, "%".length(), width / 2
                        + (bounds.width() + padding) / 2 - padding + 10,
                height / 2 + textSize / 4, p);

        p = null;
    }


    public void setProgress(int progress) {
        this.progress = progress;
        // The text shown follows progress only after this call.
        text = this.progress + "";
        invalidate();
    }
}
