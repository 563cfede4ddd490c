package aona.architecture.commen.ipin.widgets.dialog;

import android.content.Context;
import android.view.View;

/**
 * A dialog with a title, a message, a button and a cancel button; see DialogUtils.showImageDialog.
 */
public class ConfirmDialog {

    public static void showDialog(Context context, boolean cancelable, String title, String message, int buttonRes,
                                  View.OnClickListener positive, View.OnClickListener negative) {
        DialogUtils.showImageDialog(context, !cancelable, null, title, message, buttonRes, positive, negative);
    }
}
