/*
 * Stand-in for BToast (com.bravin.btoast, not served by any registry), named `a_2` in the code: a
 * Toast whose text sits on a rounded, coloured background, blue for info (a), green for success
 * (b) and red for error (c). The chained setters take the display time, the text, the corner
 * radius and the distance from the bottom; a() shows it.
 */
package com.bravin.btoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class a_2 {
    private static final int COLOR_INFO = 0xff4a90e2;
    private static final int COLOR_SUCCESS = 0xff4caf50;
    private static final int COLOR_ERROR = 0xffe5534b;

    private final Context mContext;
    private final int mColor;
    private CharSequence mText;
    private int mSeconds;
    private int mRadiusDp;
    private int mOffsetRes;

    private a_2(Context context, int color) {
        mContext = context;
        mColor = color;
    }

    /** An info toast. */
    public static a_2 a(Context context) {
        return new a_2(context, COLOR_INFO);
    }

    /** A success toast. */
    public static a_2 b(Context context) {
        return new a_2(context, COLOR_SUCCESS);
    }

    /** An error toast. */
    public static a_2 c(Context context) {
        return new a_2(context, COLOR_ERROR);
    }

    /** Display time in seconds; a Toast knows only its short and long times, so 3 or more is long. */
    public a_2 a(int seconds) {
        mSeconds = seconds;
        return this;
    }

    public a_2 a(CharSequence text) {
        mText = text;
        return this;
    }

    /** Corner radius of the background, in dp. */
    public a_2 c(int radiusDp) {
        mRadiusDp = radiusDp;
        return this;
    }

    /** Distance of the toast from the bottom of the screen, as a dimension resource. */
    public a_2 b(int offsetRes) {
        mOffsetRes = offsetRes;
        return this;
    }

    /** Shows the toast. */
    public void a() {
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(mColor);
        background.setCornerRadius(mRadiusDp * density);

        TextView textView = new TextView(mContext);
        int padding = (int) (12 * density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(Color.WHITE);
        textView.setBackground(background);
        textView.setText(mText);

        Toast toast = new Toast(mContext);
        toast.setView(textView);
        toast.setDuration(mSeconds >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        int offset = mOffsetRes != 0 ? mContext.getResources().getDimensionPixelOffset(mOffsetRes) : 0;
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
        toast.show();
    }
}
