/*
 * Shows a toast styled by the message text: text containing "成功" (success) uses one builder entry
 * point, text containing "失败" (failure) another, and anything else a third. Each chain passes the
 * same arguments and the margin_45 dimension, and a null message shows nothing.
 */
package anno.httpconnection.httpslib.utils;

import android.content.Context;
import android.view.WindowManager;

import anno.httpconnection.httpslib.R;

public class ToastUtils {
    /**
     * 显示结果的Toast
     *
     * @param context 上下文
     * @param text    文本
     */
    public static void showResultToast(Context context, String text) {
        if (text != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            // "成功" is checked first, so a message containing both words takes the success branch.
            if (text.contains("成功")) {
                com.bravin.btoast.a_2.b(context).a(5).a(text).c(10).b(R.dimen.margin_45).a();
            } else if (text.contains("失败")) {
                com.bravin.btoast.a_2.c(context).a(5).a(text).c(10).b(R.dimen.margin_45).a();
            } else {
                com.bravin.btoast.a_2.a(context).a(5).a(text).c(10).b(R.dimen.margin_45).a();
            }
        }
    }

    /**
     * 显示普通的Toast
     *
     * @param context 上下文
     * @param text    文本
     */
    public static void showInfoToast(Context context, String text) {
        // Uses the same entry point as the success branch and has no null check, unlike
        // showResultToast.
        com.bravin.btoast.a_2.b(context).a(5).a(text).c(10).b(R.dimen.margin_45).a();
    }
}
