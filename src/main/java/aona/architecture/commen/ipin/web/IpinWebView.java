package aona.architecture.commen.ipin.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the app's web pages.
 */
public class IpinWebView extends WebView {
    public IpinWebView(Context context) {
        super(context);
    }
}
