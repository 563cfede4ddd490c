package com.quametra.error;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quametra.R;

/**
 * Tells the user of a failed request: the server's message, else a text for the error code.
 */
public class ErrorHandler {

    /**
     * @param code the reply's code; below 0 when the request got no reply
     */
    public static void handle(Context context, int code, String message) {
        if (TextUtils.isEmpty(message)) {
            message = context.getString(code < 0 ? R.string.module_error_network : R.string.module_error_server, code);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
