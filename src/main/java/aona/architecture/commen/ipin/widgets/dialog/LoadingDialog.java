/*
 * Holds one shared loading dialog in a static field. showLoading builds and shows a new one only
 * when none is showing. hideLoading dismisses it and clears the field, so the next call builds a
 * fresh one on the caller's context.
 */
package aona.architecture.commen.ipin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

import aona.architecture.commen.R;

/**
 * The "loading" dialog. showLoading/hideLoading keep one on screen for the whole app.
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog loadingDialog;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_web_loading);
        setCanceledOnTouchOutside(false);
    }

    public static void showLoading(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
