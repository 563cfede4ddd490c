/*
 * Draws a bitmap drawable, scaled to fill the view, inside a rectangle with all four corners
 * rounded, and turns solid background colors into a GradientDrawable. setDrawable stores the image
 * and invalidates the view. onDraw paints a white rounded mask on an offscreen layer, then
 * composites the bitmap into it with SRC_IN.
 */
package com.quametra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import me.goldze.mvvmhabit.utils.ConvertUtils;

/**
 * 该自定义图片可设置圆角,可设置背景色
 */
public class CustomRoundCornerImageView extends AppCompatTextView {
    public CustomRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundCornerImageView(Context context) {
        super(context);
    }


    /**
     * Wraps the color in a new GradientDrawable and sets that as the background, rather than
     * passing the color to the superclass.
     */
    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        super.setBackground(gradientDrawable);
    }

    int paintColor = Color.WHITE;

    Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    /**
     * With no drawable nothing is painted, and because super.onDraw is never called, the view's
     * own text is not drawn either. The drawable must be a BitmapDrawable, since any other type
     * throws ClassCastException at the cast.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (this.drawable == null){
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();

        Rect dst_src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The whole bitmap is stretched to the measured size, so its aspect ratio is not kept: a
        // 400x300 bitmap in a 200x200 view is squeezed more across than down.
        Rect dst = new Rect(0, 0, width, height);

        Paint paint = new Paint();
        float dis = ConvertUtils.dp2px(5.0F);
        paint.setAntiAlias(true);
        paint.setColor(paintColor);

        // The offscreen layer makes SRC_IN keep the bitmap only where the rounded mask was just
        // drawn, rather than testing against whatever is already on the view's canvas.
        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(new RectF(dst), dis, dis, paint);

        // 只保留圆角矩形区域内的图片
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, dst_src, dst, paint);
        // The transfer mode is cleared before the layer is restored, and restoreToCount then
        // composites the masked result onto the view.
        paint.setXfermode(null);

        canvas.restoreToCount(saveLayer);
    }
}
