package com.quametra.widgets;

import android.content.Context;

/**
 * An alert with a title, a message and up to two buttons, in the app's dialog style.
 */
public class CommonAlertDialog extends MaterialDialog {

    public CommonAlertDialog(Context context) {
        super(context);
    }
}
