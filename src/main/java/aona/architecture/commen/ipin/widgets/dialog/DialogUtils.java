package aona.architecture.commen.ipin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aona.architecture.commen.R;

public class DialogUtils {

    /**
     * The tip dialog ("this feature is being updated"); the same dialog as showImageDialog.
     */
    public static void showTipDialog(Context context, boolean forced, Drawable image, String title, String message,
                                     int buttonRes, View.OnClickListener positive, View.OnClickListener negative) {
        showImageDialog(context, forced, image, title, message, buttonRes, positive, negative);
    }

    /**
     * A dialog with an image (none when null), title, message, a button with the text buttonRes
     * and a cancel button. A forced dialog can't be cancelled: it has no cancel button and stays
     * open after its button was pressed.
     */
    public static void showImageDialog(Context context, final boolean forced, Drawable image, String title, String message,
                                       int buttonRes, final View.OnClickListener positive, final View.OnClickListener negative) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_web_tip);
        dialog.setCancelable(!forced);
        ImageView imageView = dialog.findViewById(R.id.iv_dialog_image);
        if (image != null) {
            imageView.setImageDrawable(image);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        TextView positiveButton = dialog.findViewById(R.id.btn_dialog_positive);
        positiveButton.setText(buttonRes);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forced) {
                    dialog.dismiss();
                }
                positive.onClick(v);
            }
        });
        View negativeButton = dialog.findViewById(R.id.btn_dialog_negative);
        negativeButton.setVisibility(forced ? View.GONE : View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                negative.onClick(v);
            }
        });
        dialog.show();
    }
}
