package com.quametra.utils;

import android.content.Context;
import android.content.Intent;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.global.AppGlobal;
import com.quametra.network.UrlBuilder;

import java.util.HashMap;

/**
 * Opens H5 pages of the module screens in the app's web screen.
 */
public class WebViewLauncher {
    /** The analysis report's pages: the detailed one for members, else the basic one. */
    private static final String REPORT_DETAIL_URL = "https://m.school-app.example/tools/rationality/rationality_detail?";
    private static final String REPORT_BASE_URL = "https://m.school-app.example/tools/rationality/rationality_base?";
    /** The paid feature of the detailed report. */
    private static final int FEATURE_REPORT_DETAIL = 5;

    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * The analysis report of a form. The page reads the form from its id, so whether it is the
     * user's own form (personal) and whether a teacher made it (zj) are not sent.
     */
    public static void openAnalysisReport(Context context, String formId, String formName, boolean personal, boolean zj) {
        HashMap<String, String> params = UrlBuilder.getBaseParams();
        params.put("zyb_id", formId);
        String base = AppGlobal.getInstance().getVipManager().hasPermission(FEATURE_REPORT_DETAIL) ? REPORT_DETAIL_URL : REPORT_BASE_URL;
        openWebView(context, formName, UrlBuilder.buildUrl(base, params));
    }
}
