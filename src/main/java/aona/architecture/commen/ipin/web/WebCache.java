package aona.architecture.commen.ipin.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anno.httpconnection.httpslib.api.ApiParamUtil;

import java.util.Map;

/**
 * Cookies of the web pages, the preloaded web view, and whether a page opened another one in a
 * new tab.
 */
public class WebCache {
    public static boolean openedNewTab = false;
    public static IpinWebView preloadedWebView;

    public static void setOpenedNewTab(boolean opened) {
        openedNewTab = opened;
    }

    /**
     * Sets the extra cookies (name=value pairs a caller handed to the page) for the URL, and the
     * app's device cookies when the URL is one of the app's own hosts.
     */
    public static void syncCookies(String url, Map<String, String> extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (NewBaseWebFragment.isOwnHost(url)) {
            ApiParamUtil.syncCookies(cookieManager, url);
        }
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                cookieManager.setCookie(url, entry.getKey() + "=" + entry.getValue());
            }
        }
        cookieManager.flush();
    }

    /**
     * Destroys the preloaded web view.
     */
    public static void release() {
        if (preloadedWebView != null) {
            preloadedWebView.destroy();
            preloadedWebView = null;
        }
    }

    /**
     * Makes a web view ready for the next page.
     */
    public static void preload(Context context) {
        preloadedWebView = new IpinWebView(context);
    }
}
