/*
 * Draws the image view's current drawable, scaled to fill the view, inside a mask whose top two
 * corners are rounded and whose bottom two are square. onDraw first turns the drawable into a
 * bitmap by its type: a GIF gives its first frame, a ColorDrawable fills a view-sized bitmap, a
 * BitmapDrawable gives its own bitmap, and any other drawable is rendered into a view-sized
 * bitmap. If no bitmap results, a light gray fill is used. onDraw then paints the mask on an
 * offscreen layer and composites the bitmap into it with SRC_IN.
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import me.goldze.mvvmhabit.utils.ConvertUtils;

/**
 * 该自定义图片可设置圆角(仅限顶部),可设置背景色
 */
public class CustomRoundTopCornerImageView extends AppCompatImageView {
    public CustomRoundTopCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundTopCornerImageView(Context context) {
        super(context);
    }


    /**
     * Sets a new GradientDrawable filled with the color as the background, instead of handing the
     * color to the superclass.
     */
    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        super.setBackground(gradientDrawable);
    }

    int paintColor = Color.WHITE;

    Drawable drawable;

    /**
     * Keeps the field in step with the superclass. onDraw still refreshes it from getDrawable on
     * every draw, so drawables set through other ImageView setters are drawn too.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.drawable = drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.drawable = getDrawable();
        // Nothing is drawn when there is no drawable, not even the superclass image, because
        // super.onDraw is never called.
        if (this.drawable == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Bitmap bitmap = null;

        Drawable localDrawable = this.drawable;
        if (localDrawable instanceof GifDrawable) {
            GifDrawable glideDrawable = (GifDrawable) localDrawable;
            // Only the first frame is used, so a GIF appears as a still image.
            bitmap = glideDrawable.getFirstFrame();
        } else if (localDrawable instanceof ColorDrawable) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(((ColorDrawable) this.drawable).getColor());
        } else if (localDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) localDrawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            // Any other drawable is rendered into a view-sized bitmap.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The drawable's bounds are saved and restored, so rendering it at view size here does
            // not change how it is laid out elsewhere.
            Rect oldBounds = localDrawable.copyBounds();
            localDrawable.setBounds(0, 0, width, height);
            localDrawable.draw(new Canvas(bitmap));
            localDrawable.setBounds(oldBounds);
        }
        // Covers a GIF or BitmapDrawable that yields no bitmap: a view-sized bitmap filled with
        // #eeeeee is drawn instead.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#eeeeee"));
        }

        Rect dst_src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, width, height);

        Paint paint = new Paint();
        // The corner radius is 5dp converted to pixels and is used for both the x and y radii.
        float dis = ConvertUtils.dp2px(5.0F);
        paint.setAntiAlias(true);
        paint.setColor(paintColor);

        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // With a height of 200, the following rectangle covers y 100 to 200 with square corners.
        // The radius must not exceed half the height, or the bottom rounding would show above that
        // rectangle.
        canvas.drawRoundRect(new RectF(dst), dis, dis, paint);
        // 下半部分用直角矩形覆盖, 只保留顶部圆角
        canvas.drawRect(new RectF(0, height / 2, width, height), paint);

        // SRC_IN keeps bitmap pixels only where the mask on this layer is opaque.
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, dst_src, dst, paint);
        paint.setXfermode(null);

        // restoreToCount composites the masked layer back onto the view canvas.
        canvas.restoreToCount(saveLayer);
    }
}
