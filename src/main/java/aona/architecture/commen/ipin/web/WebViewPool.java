package aona.architecture.commen.ipin.web;

/**
 * Whether the next web page may take the preloaded web view (WebCache.preloadedWebView).
 */
public class WebViewPool {
    public static boolean reusable = false;
}
