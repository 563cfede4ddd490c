/*
 * Stand-in for SuperDialog (com.mylhyl.superdialog, not served by any registry): a dialog with a
 * message and one positive button on a rounded white card, built by its Builder. The button calls
 * its listener and closes the dialog.
 */
package com.mylhyl.superdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class SuperDialog extends Dialog {

    /** Told when the positive button is tapped. */
    public interface OnClickPositiveListener {
        void onClick(View view);
    }

    SuperDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final FragmentActivity mActivity;
        private int mRadiusDp;
        private float mAlpha = 1;
        private String mMessage;
        private float mWidth = 0.9f;
        private String mPositiveText;
        private int mPositiveColor;
        private OnClickPositiveListener mPositiveListener;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        /** Corner radius of the card, in dp. */
        public Builder setRadius(int radiusDp) {
            mRadiusDp = radiusDp;
            return this;
        }

        /** Opacity of the card, 0 to 1. */
        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /** Width of the card as a fraction of the screen width. */
        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Builder setPositiveButton(String text, int textColor, OnClickPositiveListener listener) {
            mPositiveText = text;
            mPositiveColor = textColor;
            mPositiveListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public SuperDialog build() {
            final SuperDialog dialog = new SuperDialog(mActivity);
            float density = mActivity.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);

            LinearLayout card = new LinearLayout(mActivity);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(mRadiusDp * density);
            card.setBackground(background);
            card.setAlpha(mAlpha);

            TextView message = new TextView(mActivity);
            message.setGravity(Gravity.CENTER);
            message.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
            message.setTextColor(Color.DKGRAY);
            message.setText(mMessage);
            card.addView(message);

            if (mPositiveText != null) {
                TextView button = new TextView(mActivity);
                button.setGravity(Gravity.CENTER);
                button.setPadding(padding, padding, padding, padding);
                button.setTextColor(mPositiveColor);
                button.setText(mPositiveText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPositiveListener != null) {
                            mPositiveListener.onClick(view);
                        }
                        dialog.dismiss();
                    }
                });
                card.addView(button);
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * mWidth);
            dialog.setContentView(card, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
            return dialog;
        }
    }
}
