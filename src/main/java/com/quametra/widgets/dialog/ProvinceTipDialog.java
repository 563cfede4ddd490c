package com.quametra.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.quametra.R;
import com.quametra.widgets.MaterialDialog;

/**
 * Tells the user that the recommendation does not yet cover their province.
 */
public class ProvinceTipDialog extends MaterialDialog {

    /**
     * @param province the province's name, "" for the user's own
     * @param listener told when the user closes it; may be null
     */
    public ProvinceTipDialog(Context context, String province, final View.OnClickListener listener) {
        super(context);
        setTitle(R.string.dialog_title);
        setMessage(context.getString(R.string.province_unsupported_tip, province));
        setPositiveButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }
}
