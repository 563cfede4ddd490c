package com.quametra.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.quametra.R;
import com.quametra.widgets.MaterialDialog;

/**
 * Tells the user that the account lacks its province, so the recommendation can't be made.
 */
public class AccountAlertDialog extends MaterialDialog {

    /**
     * @param cancelable whether back or a touch outside closes it
     */
    public AccountAlertDialog(Context context, boolean cancelable) {
        super(context);
        setTitle(R.string.dialog_title);
        setMessage(R.string.account_abnormal_tip);
        setCancelable(cancelable);
        setPositiveButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
