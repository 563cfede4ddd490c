package com.quametra.widgets;

import android.app.AlertDialog;
import android.content.Context;

import com.quametra.R;

/**
 * A tip with one button that closes it; the tip is the item of forms_tip_messages at its type.
 */
public class TipDialog {
    private final AlertDialog dialog;

    public TipDialog(Context context, int type) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getStringArray(R.array.forms_tip_messages)[type])
                .setPositiveButton(R.string.forms_tip_ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
