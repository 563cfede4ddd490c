/*
 * Hosts a web page inside a fragment and connects it to native features. It builds or reuses a
 * WebView, configures it, and exposes NativeBridge to page scripts as NativeController. Bridge
 * calls arrive off the main thread and are posted to the main handler, where they share, pay, log
 * in, dial, open browsers or close the page. Results return to the page through callJs, which
 * dispatches a DOM event: EventBus messages, the pay handler and share results all go this way.
 * Lifecycle order matters: onCreate registers on EventBus, onCreateView builds the views,
 * onActivityCreated joins the share listeners, onDestroyView leaves them and schedules web view
 * destruction, and onDestroy unregisters.
 */
package aona.architecture.commen.ipin.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserManager;
import anno.httpconnection.httpslib.enity.WebInfoNotify;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.params.UrlParams;
import anno.httpconnection.httpslib.utils.AppConfig;
import anno.httpconnection.httpslib.utils.DebugUtils;
import anno.httpconnection.httpslib.utils.StringUtils;

import aona.architecture.commen.R;
import aona.architecture.commen.ipin.WebHost;
import aona.architecture.commen.ipin.bridge.BridgeManager;
import aona.architecture.commen.ipin.bus.EventHub;
import aona.architecture.commen.ipin.share.ShareContent;
import aona.architecture.commen.ipin.util.ImageUtils;
import aona.architecture.commen.ipin.util.PayUtils;
import aona.architecture.commen.ipin.util.ScoreUtils;
import aona.architecture.commen.ipin.widgets.WebProgressBar;
import aona.architecture.commen.ipin.widgets.dialog.ConfirmDialog;
import aona.architecture.commen.ipin.widgets.dialog.ImageActionDialog;
import aona.architecture.commen.ipin.widgets.dialog.LoadingDialog;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.payment.sdk.AliPay;
import com.payment.sdk.WechatPay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the toolbar buttons and the reload button. It is also a
 * ShareResultListener, so the static share subscription can reach each live instance.
 */
public class NewBaseWebFragment extends PageFragment implements View.OnClickListener, View.OnLongClickListener, ShareResultListener, ShareDialog.ShareDialogListener {

    /**
     * Static so that the static subscriber above can reach every live fragment. Instances are
     * added in onActivityCreated and removed in onDestroyView, and a HashSet keeps a fragment from
     * being added twice.
     */
    public static HashSet<ShareResultListener> listeners=new HashSet<>();

    static {
        // WXEntryActivity publishes each WeChat share result (true when shared) under ShareDialog.key
        EventHub.getInstance().subscribe(ShareDialog.key, value -> {
            // Each registered fragment gets the value as a string under the share type "wechat"; a
            // fragment with no activity or web view ignores it in onShareResult.
            for (ShareResultListener listener : listeners) {
                listener.onShareResult("wechat", String.valueOf(value));
            }
        });
    }

    /**
     * Page-independent fallbacks for shareAll: shareTitle and shareDescription replace a missing
     * meta tag, and a non-empty shareLink takes priority over the loaded page URL.
     */
    public String shareTitle;
    public String shareDescription;
    public String shareLink;

    /**
     * Either the pooled preloaded view or a fresh one, chosen in initWebView and destroyed after
     * onDestroyView.
     */
    protected IpinWebView webView;
    /**
     * The URL given to setUrl; shareAll falls back to it when neither shareLink nor pageUrl is
     * set.
     */
    protected String url;
    /**
     * The URL of the last page that finished loading, set in onPageFinished.
     */
    protected String pageUrl;
    protected String title;
    /**
     * The URL reloaded after user or payment updates; setUrl, openPayShop, login and
     * logoutAndCallback each overwrite it.
     */
    private String currentUrl;
    /**
     * When non-empty, added as a "diploma" parameter to URLs on the app's own hosts.
     */
    protected String diploma;

    protected boolean isLoaded = false;
    /**
     * Replaced only when loadPage receives a non-empty map; it is passed with each URL to
     * WebCache.syncCookies.
     */
    protected HashMap<String, String> extraParams = new HashMap<>();

    protected ImageView collectButton;
    protected ImageView shareButton;

    protected FrameLayout titleBarContainer;
    protected RelativeLayout toolbar;
    protected TextView titleView;

    private View rootView;
    private FrameLayout webContainer;
    protected WebProgressBar progressBar = null;

    /**
     * The leading space keeps the suffix separate from the default user agent it is appended to.
     */
    private final String userAgentSuffix = " webApp";

    /**
     * Single-file chooser callback for pre-Lollipop devices, answered in the non-Lollipop branch
     * of onActivityResult.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser and answered exactly once in onActivityResult, then cleared.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    /**
     * The "file:"-prefixed path of the camera output file, used as the upload result when the
     * chooser returns no data URI.
     */
    private String photoPath;
    private ImageActionDialog imageDialog;

    private ViewStub errorStub;
    /**
     * Inflated lazily from errorStub on first use and kept afterwards.
     */
    private View errorView;

    /**
     * Holds the last non-empty loc_name query value; a later URL without that parameter leaves it
     * unchanged.
     */
    private String locationName;

    public static void addListener(ShareResultListener listener){
        listeners.add(listener);
    }

    /**
     * Only notifications with code 0 are forwarded: the function name becomes the DOM event type
     * and the params string must be JSON text, because callJs parses it in the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayMessage(WebInfoNotify msg) {
        if (msg.getCode() == 0) {
            callJs(msg.getFunc_name(), msg.getParams_str());
        }
    }

    /**
     * Message 1200 carries an int result in obj, with 0 meaning success, and it is forwarded only
     * while PayUtils reports a pending payment. For example obj 0 gives {"isSuccess":true} as the
     * js_androidPayCallback event; a non-int obj throws and is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayMessage(Message message) {
        if(message.what == 1200){
            try{
                if(PayUtils.isPayPending()){
                    int resultCode = (int)message.obj;
                    JSONObject resultMap  = new JSONObject();
                    if (resultCode == 0) {
                        resultMap.put("isSuccess",true);
                    } else {
                        resultMap.put("isSuccess",false);
                    }
                    callJs("js_androidPayCallback", resultMap.toJSONString());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * "updata_user" reloads the current document, and "update_h5_stat" loads currentUrl, which may
     * differ from the page shown. "update_zyb_stat" uses the message data as the URL and navigates
     * only when the shown page path contains /zhiyuan/zyb. This fragment also receives the
     * updata_user it posts itself from onActivityResult and syncInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(JSNewMessage jsMessage) {
        if (jsMessage.getMessage().equals("updata_user")) {
            WebCache.syncCookies(this.currentUrl,this.extraParams);
            webView.reload();
        } else if (jsMessage.getMessage().equals("update_h5_stat")) {
            WebCache.syncCookies(this.currentUrl, this.extraParams);
            webView.loadUrl(this.currentUrl);
        } else if (jsMessage.getMessage().equals("update_zyb_stat")) {
            WebCache.syncCookies(jsMessage.getData(), this.extraParams);
            String loadedUrl = webView.getUrl();
            if (loadedUrl != null && loadedUrl.contains("/zhiyuan/zyb")) {
                webView.loadUrl(jsMessage.getData());
            }
        }
    }

    /**
     * Empty input is ignored. A URL containing that host substring but no "http:" or "https:"
     * makes the web view go back, or finish the page when there is no history, so that branch
     * needs the web view to exist; the URL is still stored afterwards.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.contains("mnew.webapp.example")) {
            if (!url.contains("https:") && !url.contains("http:")) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishPage();
                }
            }
        }
        LogUtil.print("setUrl url " + url);
        this.url = url;
        this.currentUrl = url;
        extractLocName(url);
    }

    /**
     * Assigned in onAttach and again in onCreateView; androidPay casts it to Activity for the
     * alipay branch.
     */
    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * initWebView must run first because it looks up toolbar, titleBarContainer and titleView,
     * which the toolbar hooks then receive. The fragment then registers itself with the bridge's
     * web host, and pendingAction is reset so a score notice from an earlier view is not repeated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_base_web, container, false);
        rootView = view;
        initWebView();
        onToolbarReady(toolbar);
        setupToolbar(titleBarContainer);
        context = getActivity();
        title = null;
        BridgeManager.getInstance().getWebHost();
        BridgeManager.getInstance().getWebHost().setWebFragment(this);
        this.pendingAction = null;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the CookieSyncManager singleton from the application context before any cookie
        // sync runs in this fragment.
        CookieSyncManager.createInstance(AppContextHolder.getInstance().getContext());
        LogUtil.e("webview", "NewBaseWebFragment#onActivityCreated");
        // From here on, WeChat share results published on the hub reach this fragment's page.
        NewBaseWebFragment.addListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login screen launched by NativeBridge.login. If the user is now
        // logged in, home and user updates are broadcast and the page reloads.
        if (requestCode == 0) {
            LogUtil.e("activity", "------------updata_home -------------------");
            if (UserManager.getInstance().isLogin()) {
                EventBus.getDefault().post(new JSNewMessage(0, "updata_home", ""));
                EventBus.getDefault().post(new JSNewMessage(4, "updata_user", ""));
                WebCache.syncCookies(this.currentUrl, this.extraParams);
                webView.reload();
            }
        }
        // Every result is forwarded to the web host, whatever its request code.
        BridgeManager.getInstance().getWebHost().onActivityResult(requestCode, resultCode, data);

        // Code 1007 only reloads, and the early return skips the back and upload handling below.
        if (requestCode == 1007) {
            WebCache.syncCookies(this.currentUrl, this.extraParams);
            webView.reload();
            return;
        }

        // A successful result for code 1 navigates back as though the user pressed back.
        if (resultCode == Activity.RESULT_OK && 1 == requestCode) {
            handleBack();
        }
        // Lollipop and later use the multi-URI callback. Results stay null unless this is a
        // successful 1011 result, so a non-null callback is answered with null for any other case,
        // which tells the page nothing was picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && requestCode == 1011) {
                if (uploadCallbacks == null) {
                    return;
                }
                // When the result has no data URI, the camera output path is used. Otherwise the
                // returned content URI is used, for example a gallery pick.
                if (data == null || data.getData() == null) {
                    if (photoPath != null) {
                        results = new Uri[]{Uri.parse(photoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            if (uploadCallbacks != null) {
                uploadCallbacks.onReceiveValue(results);
                uploadCallbacks = null;
            }
        } else {
            // Older devices use the single-URI callback, which gets the returned URI only on
            // RESULT_OK and null otherwise.
            if (requestCode == 1011) {
                if (uploadCallback == null) {
                    return;
                }

                Uri result = null;

                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }

                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    /**
     * Needs titleView, so call it only after onCreateView.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Hook for subclasses, called from onCreateView once initWebView has found the toolbar; empty
     * by default.
     */
    protected void onToolbarReady(RelativeLayout toolbar) {

    }

    /**
     * A ViewStub can be inflated only once, so the null check makes repeated calls reuse the
     * inflated view. The reload button is wired the first time.
     */
    private void ensureErrorView() {
        if (errorView == null) {
            errorStub = rootView.findViewById(R.id.error_stub);
            errorView = errorStub.inflate();
            errorView.findViewById(R.id.btn_reload).setOnClickListener(this);
        }
    }

    /**
     * Inflates the error layout on first call even when hiding it, because onPageStarted calls
     * this with false on every load.
     */
    private void showErrorView(boolean show) {
        ensureErrorView();
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initWebView() {
        try {
            // The preloaded view is taken only when no new tab was opened and the pool flag is
            // set. Clearing the flag keeps a second fragment from claiming the same view until
            // onDestroyView sets it again.
            if (WebCache.openedNewTab || !WebViewPool.reusable) {
                webView = new IpinWebView(getActivity());
            } else {
                WebViewPool.reusable = false;
                webView = WebCache.preloadedWebView;
            }
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webContainer = rootView.findViewById(R.id.web_container);
            webContainer.addView(webView);
        } catch (Exception ex) {
            // a new web view is added in the finally block when the first one was not added
        } finally {
            // Guarantees an attached view: if any step above threw, for instance adding a
            // preloaded view that still has a parent, a fresh view is created and added instead.
            if (webContainer == null || webView == null || webView.getParent() != webContainer) {
                webView = new IpinWebView(getActivity());
                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webContainer = rootView.findViewById(R.id.web_container);
                webContainer.addView(webView);
            }
        }

        // Added after the web view so the FrameLayout draws the bar on top of the page.
        progressBar = new WebProgressBar(getActivity());
        FrameLayout.LayoutParams pb0 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.web_progress_height));
        progressBar.setLayoutParams(pb0);
        webContainer.addView(progressBar);
        titleView = rootView.findViewById(R.id.tv_title);
        titleBarContainer = rootView.findViewById(R.id.fl_title_bar);
        toolbar = rootView.findViewById(R.id.rl_toolbar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Pages can recognise the app from the " webApp" suffix on the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + userAgentSuffix);

        String cacheDirPath = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        String databasePath = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setAppCachePath(cacheDirPath);
        // 15728640 bytes is 15 × 1024 × 1024, that is 15 MiB of application cache.
        webSettings.setAppCacheMaxSize(15728640);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        webSettings.getAllowFileAccess();

        webSettings.setAllowContentAccess(true);

        webSettings.setBlockNetworkLoads(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Page scripts reach the inner class as window.NativeController and can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new NativeBridge(), "NativeController");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Remote debugging of page contents is switched on only for debug builds on Android Q and
        // above.
        if (DebugUtils.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Long presses on images open the image action dialog, which is created once and reused.
        // An image hit with an empty URL is consumed silently, and any other hit returns false so
        // the default handling still runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String imgUrl = result.getExtra();
                    if (StringUtils.isEmpty(imgUrl)) {
                        return true;
                    }

                    if (imageDialog == null) {
                        imageDialog = new ImageActionDialog(getActivity());
                    }
                    imageDialog.setImageUrl(imgUrl);
                    imageDialog.show();
                    return true;
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Clearing pendingShow keeps onPageFinished, which still fires after an error,
                // from revealing the web view over the error screen.
                pendingShow = false;
                webContainer.setVisibility(View.GONE);
                showErrorView(true);
                super.onReceivedError(view, errorCode, description, failingUrl);
                LoadingDialog.hideLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The web view stays INVISIBLE from onPageStarted and is shown here only if no
                // error arrived in between.
                if (pendingShow) {
                    webView.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
                // Kept as the second choice for the share link in shareAll.
                pageUrl = url;
                LogUtil.e("webview", "onPageFinished  url = " + url);
                WebCache.syncCookies(url, extraParams);
                LoadingDialog.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every new load hides the error view and shows the container again, so a reload
                // from the error screen recovers the layout.
                showErrorView(false);
                webView.setVisibility(View.INVISIBLE);
                webContainer.setVisibility(View.VISIBLE);
                pendingShow = true;
                progressBar.setVisibility(View.VISIBLE);
                WebCache.syncCookies(url, extraParams);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("webview", "shouldOverrideUrlLoading  url = " + appendLocName(url));
                if (TextUtils.isEmpty(url)) return false;
                // Only the app's own pages and the site this page is on load here, where the bridge
                // answers; a link to another site opens in the browser.
                String host = Uri.parse(url).getHost();
                String pageHost = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                if ((url.contains("http://") || url.contains("https://")) && (isOwnHost(url) || (host != null && host.equals(pageHost)))) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(i);
                    return true;
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error cancels the load, and the loading dialog is hidden so it does not
                // stay on screen.
                handler.cancel();
                LogUtil.d("webview", "onReceivedSslError: ");
                LoadingDialog.hideLoading();
            }

            // Builds a log-only variant of the URL. Example: with locationName "X", "…?a=1&" gives
            // "…?a=1&loc_name=X" and "…?a=1" gives "…?a=1&loc_name=X".
            private String appendLocName(String url) {
                if (TextUtils.isEmpty(locationName)) {
                    return url;
                }

                StringBuilder builder = new StringBuilder(url);
                if (url.endsWith("&")) {
                    builder.append("loc_name=").append(locationName);
                } else {
                    builder.append("&loc_name=").append(locationName);
                }
                return builder.toString();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An earlier chooser request that is still open is answered with null before the
                // new callback replaces it.
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(null);
                }
                uploadCallbacks = filePathCallback;

                // The camera intent is offered only when some activity can take pictures and the
                // output file could be created.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", photoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" prefix lets Uri.parse in onActivityResult produce a file URI
                        // from this path.
                        photoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // The chooser's main intent picks any openable content, and the camera, when
                // available, is added as an extra initial choice.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Request code 1011 is the one onActivityResult matches to answer the upload
                // callbacks.
                startActivityForResult(chooserIntent, 1011);

                return true;
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards the 0–100 load progress to the bar, which onPageFinished hides.
                progressBar.setProgress(newProgress);

            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtil.e("webview", message + " -- From line " + lineNumber + " of " + sourceID);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                // Returning true means the app shows the alert itself. Both dialog buttons confirm
                // the JsResult, so the page script always resumes.
                ConfirmDialog.showDialog(getActivity(), true, getString(R.string.dialog_title), message,
                        R.string.confirm,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                result.confirm();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                result.confirm();
                            }
                        });
                return true;
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if none
                // does, the exception is only logged.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    protected void setupToolbar(ViewGroup container) {
        if (container != null) {
            // Inflating with the container as root attaches the action views to it. The collect
            // button starts hidden, and both buttons route to onClick.
            View view = View.inflate(container.getContext(), R.layout.layout_web_title_actions, container);
            collectButton = view.findViewById(R.id.iv_collect);
            collectButton.setVisibility(View.GONE);
            shareButton = view.findViewById(R.id.iv_share);
            shareButton.setOnClickListener(this);
            collectButton.setOnClickListener(this);
        }
    }

    protected void handleBack() {
        // Acts only when NavState.state is 0; in any other state the call does nothing.
        if (NavState.state == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else
                finishPage();
        }
    }

    /**
     * Overwrites locationName only when the URL has a non-empty loc_name value, so it is never
     * cleared.
     */
    private void extractLocName(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> params = parseQuery(url);
        if (params == null || params.isEmpty()) {
            return;
        }
        String locName = params.get("loc_name");
        if (TextUtils.isEmpty(locName)) {
            return;
        }
        locationName = locName;
    }

    private HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> maps = new HashMap<>();
        try {
            StringBuilder builder = new StringBuilder(url);
            String query = builder.toString().substring(builder.indexOf("?") + 1);
            int sp;
            while (true) {
                sp = query.indexOf('=');
                int ap = query.indexOf('&');
                if (ap == -1 || query.trim().length() <= 1) {
                    break;
                }
                maps.put(query.substring(0, sp), query.substring(sp + 1, ap));
                query = query.substring(ap + 1);
            }
            if (sp != -1) {
                maps.put(query.substring(0, sp), query.substring(sp + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return maps;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, static share results no longer reach this fragment.
        listeners.remove(this);
        // Lets the next fragment claim the pooled view in initWebView.
        WebViewPool.reusable = true;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Destruction waits for the zoom controls timeout. The Timer fires on its own thread, so
        // destroyWebView posts the work back to the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView(webView);
            }
        }, zoomControlsTimeout);
    }

    /**
     * WebView methods must run on the main thread, hence the post. The view stops loading and
     * loses its children and cache before destroy is called last; any exception is only logged.
     */
    private void destroyWebView(final WebView webView) {
        LogUtil.e("WebViewController", "destroyWebView: ");
        if (webView == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.clearCache(true);
                    webView.destroyDrawingCache();
                    webView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Extras use "key=value;key=value", for example "diploma=3". Empty extras pass an empty map,
     * so loadPage keeps the previously stored extraParams.
     */
    public void loadWithExtras(String url, String extras) {
        HashMap<String, String> params = new HashMap<>();
        if (StringUtils.isEmpty(extras)) {
            loadPage(url, params);
        } else {
            params = parseParams(extras);
            loadPage(url, params);
        }
    }

    /**
     * Example: "a=1;b=2=3;c" yields a→1 and b→"2=3". An entry with no "=" makes substring(0, -1)
     * throw, and that entry is skipped.
     */
    private HashMap<String, String> parseParams(String extras) {
        //diploma=3
        HashMap<String, String> params = new HashMap<>();
        String[] extrasParams = extras.split(";");
        for (String extra : extrasParams) {
            try {
                int sp = extra.indexOf("=");
                params.put(extra.substring(0, sp), extra.substring(sp + 1, extra.length()));
            } catch (Exception ignored) {
            }
        }
        return params;
    }

    /**
     * Non-empty params replace the stored extras, while null or empty params reuse them. The URL
     * gets auth parameters, its loc_name is captured, and it is passed with the params to
     * syncCookies before loading. A null or empty URL passes through appendAuthParams unchanged
     * and stops at the emptiness check.
     */
    protected void loadPage(String url, HashMap<String, String> params) {
        if (params != null && !params.isEmpty()) {
            this.extraParams = params;
        } else {
            params = this.extraParams;
        }

        String urlAuth = appendAuthParams(url);
        extractLocName(urlAuth);
        if (TextUtils.isEmpty(urlAuth)) {
            return;
        }

        WebCache.syncCookies(urlAuth, params);
        webView.loadUrl(urlAuth);
    }

    /**
     * Only URLs on the app's own hosts get the common parameters from UrlParams, plus diploma when
     * it is set; other URLs are returned untouched.
     */
    private String appendAuthParams(String url) {
        if (!isOwnHost(url)) {
            return url;
        }
        Map<String, String> authParams = UrlParams.getCommonParams();

        if (!TextUtils.isEmpty(diploma)) {
            authParams.put("diploma", diploma);

        }
        String urlAppend = UrlParams.append(url, authParams);

        return urlAppend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the @Subscribe methods above receive events for
        // the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        LogUtil.e("WebViewController", "onDestroy: newBaseWebFragment");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    static boolean isOwnHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (isHostOf(host, "webapp.example") || isHostOf(host, "cdn.example") || host.startsWith("192.168."));
    }

    /**
     * Matches the domain itself or a subdomain on a dot boundary, so "a.cdn.example" matches
     * "cdn.example" and "acdn.example" does not.
     */
    private static boolean isHostOf(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Page scripts call these methods on a thread other than the main thread. Most of them post
     * their work to mainHandler and check getActivity() there, because the fragment may be
     * detached by the time the runnable runs.
     */
    class NativeBridge {

        @JavascriptInterface
        public void logoutIpin(final String callbackUrl) {
            LogUtil.e("webview", "--logoutIpin");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // By the time this runs, logoutAndCallback will have set currentUrl to
                    // callbackUrl, so later user updates reload that URL.
                    if (getActivity() == null) {
                        return;
                    }
                    LogUtil.info("webview", "NativeController -> logoutIpin callbackUrl = " + callbackUrl);
                    logoutAndCallback(callbackUrl);
                }
            });
        }

        @JavascriptInterface
        public void openPayShop() {
            LogUtil.e("webview", "--openPayShop");
            if (getActivity() == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    LogUtil.e("webview", "openPayShop...........");
                    // Only records the page URL as currentUrl, so a later "update_h5_stat" message
                    // reloads this page.
                    currentUrl = webView.getUrl();
                }
            });
        }

        @JavascriptInterface
        public void shareUrl(final String title, String imgUrl, final String description, final String link, final String shareType) {
            LogUtil.e("webview", "--share");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    ShareContent content = new ShareContent(title, link, description, getActivity());
                    // "wechat" and "qq" share directly; any other type opens the share dialog with
                    // the same content.
                    if (shareType.equals("wechat")) {
                        content.shareToWechat();
                    } else if (shareType.equals("qq")) {
                        content.shareToQQ();
                    } else {
                        ShareDialog shareDialog = new ShareDialog(getActivity());
                        shareDialog.setShareContent(content);
                        shareDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareMiniProgram(final String title, final String imgUrl, final String path,final String miniProgramId) {
            LogUtil.e("webview", "--share-mini::" +imgUrl);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Sharing starts only once Glide delivers the bitmap, since the mini program
                    // share is built from the loaded image.
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(imgUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                              Transition<? super Bitmap> transition) {
                                    ShareContent shareContent=new ShareContent(title,resource,getActivity(),path,miniProgramId);
                                    shareContent.shareMiniProgram();
                                }
                            });

                }
            });
        }

        @JavascriptInterface
        public void shareImage(final String title, final String link, final String description, final String image) {
            LogUtil.e("webview", "--shareImage");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // The image string is decoded by ImageUtils.decode into the share content, and
                    // the dialog also receives the raw string.
                    ShareDialog shareDialog = new ShareDialog(getActivity(), image, title);
                    ShareContent content = new ShareContent(title, description, ImageUtils.decode(image), link, getActivity());
                    shareDialog.setShareContent(content);
                    shareDialog.show();
                }
            });
        }

        /**
         * 调用系统支付工具
         *
         * @param payWay  (微信:wechat，支付宝:alipay)
         * @param payInfo 支付数据
         */
        @JavascriptInterface
        public void androidPay(final String payWay, final String payInfo) {
            // The "wechat" branch marks a payment as pending, which the Message 1200 subscriber
            // requires before reporting back. The "alipay" branch reports through payHandler. Any
            // other payWay does nothing.
            LogUtil.e("webview", "--androidPay----payWay:" + payWay + " payData---" + payInfo);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.getBackground();
                    if (payWay.equals("wechat")) { // 微信支付
                        PayUtils.setPayPending(true);
                        WechatPay.pay(payInfo, context, payHandler);
                    } else if (payWay.equals("alipay")) { // 支付宝支付
                        AliPay.pay(payInfo, (Activity) context, payHandler);
                    }
                }
            });
        }

        @JavascriptInterface
        public void goDaoDaoApp() {
            LogUtil.e("webview", "--goDaoDaoApp---:");
            // Posted straight from the bridge thread; EventBus delivers it to MAIN-mode
            // subscribers on the main thread.
            EventBus.getDefault().post(new JSNewMessage(0, "go_daodao_app", ""));
        }

        @JavascriptInterface
        public void shareText(final String title, final String content) {
            LogUtil.e("webview", "--jumpToZNXZImPage");
        }

        @JavascriptInterface
        public void login() {
            LogUtil.e("webview", "--login");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }


                    // Recorded so that the reload after the login result shows the page that asked
                    // for login. The login screen is found by class name and started with request
                    // code 0, which onActivityResult handles; if the user is already logged in,
                    // nothing is started.
                    currentUrl = webView.getUrl();
                    try {
                        if (!UserManager.getInstance().isLogin()) {
                            Class<?> clazz = Class.forName("com.quametra.module_login.LoginActivity");
                            Intent intent = new Intent(getActivity(), clazz);
                            intent.putExtras(new Bundle());
                            startActivityForResult(intent, 0);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @JavascriptInterface
        public void syncInfo(String type) {
            LogUtil.info("webview", "--jumpToZNXZImPage " + type);
            // "scoreInfo" also sets pendingAction, which later makes closeWeb send a score-change
            // notice. Every branch posts a user or pay update, and this fragment's own subscriber
            // handles updata_user by reloading.
            if (type.equals("scoreInfo")) {
                pendingAction = "scoreInfo";
                EventBus.getDefault().post(new JSNewMessage(4, "updata_user", ""));
            } else if (type.equals("vipInfo")) {
                EventBus.getDefault().post(new JSNewMessage(4, "updata_pay", ""));
            } else {
                EventBus.getDefault().post(new JSNewMessage(4, "updata_user", ""));
            }
        }

        @JavascriptInterface
        public void trigger(final String type, final String info) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Travels over EventBus to getPayMessage(WebInfoNotify), which calls page
                    // function type with info when the notification's code is 0.
                    EventBus.getDefault().post(new WebInfoNotify(0, 1, type, info));
                }
            });
        }

        @JavascriptInterface
        public void doneScore(final String value) {
            LogUtil.e("webview", "--jumpToZNXZImPage");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    checkValue(value);
                }
            });
        }

        private void checkValue(String value) {
            if (StringUtils.isEmpty(value)) {
                return;
            }
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            LogUtil.e("webview", "--callPhone");
            final String mPhone = phone;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(mPhone)) {
                        return;
                    }
                    try {
                        String phone = mPhone;
                        // Only the first number of a list separated by "、" is dialled; for example
                        // "123、456" becomes "tel:123". ACTION_DIAL opens the dialer and does not
                        // place the call.
                        if (phone.contains("、")) {
                            String[] phoneArr = phone.split("、");
                            if (phoneArr.length > 0) {
                                phone = phoneArr[0];
                            }
                        }
                        Uri data = Uri.parse("tel:" + phone);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });

        }

        @JavascriptInterface
        public void goHome() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Posts go_home for the rest of the app, then closes this page through
                    // finishPage.
                    EventBus.getDefault().post(new JSNewMessage(0, "go_home", ""));
                    LogUtil.d("webview", "NativeController#goHome");
                    finishPage();
                }
            });
        }

        @JavascriptInterface
        public void callBrowser(String url) {
            LogUtil.e("webview", "--callBrowser");
            final String mUrl = url;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(mUrl)) {
                        return;
                    }

                    try {
                        String url = mUrl;
                        if (!AppConfig.keepRawUrl.booleanValue()) {
                            if (!url.contains("http") && !url.contains("https")) {
                                url = "http://" + url;
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWeb() {
            LogUtil.e("webview", "--closeWeb");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // A score sync requested during this page triggers the score-changed notice on
                    // close.
                    if(pendingAction != null){
                        ScoreUtils.notifyScoreChanged();
                    }
                    LogUtil.d("webview", "NativeController#closeWeb");
                    // A page opened as a new tab only clears the flag. Otherwise the cached web
                    // view is released and a new one is preloaded for the next page, before the
                    // activity finishes.
                    if (WebCache.openedNewTab) {
                        WebCache.setOpenedNewTab(false);
                    } else {
                        WebCache.release();
                        WebCache.preload(AppContextHolder.getInstance().getContext());
                    }
                    getActivity().finish();
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            LogUtil.e("webview", "--goBack");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    LogUtil.d("webview", "NativeController#goBack");
                    // Mirrors handleBack without the NavState check: it steps back through page
                    // history or closes the page when there is none.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishPage();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openNewTab(final String url) {
            LogUtil.e("webview", "--openNewTab");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    // Setting this before starting the activity makes the new page's initWebView
                    // build a fresh view instead of taking the pooled one.
                    WebCache.setOpenedNewTab(true);
                    Intent intent = new Intent(getActivity(),
                            WebActivity.class);
                    intent.putExtra("key_url", url);
                    Bundle data = new Bundle();

                    // URLs on that storage host get hidden_share_btn set to false in the extras
                    // bundle; other URLs get no such key.
                    if (url.contains("storage-oss.cdn.example")) {
                        data.putBoolean("hidden_share_btn", false);
                    }
                    intent.putExtra("bundle", data);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves long presses unconsumed; image presses are handled by the web
        // view's own listener.
        return false;
    }

    /**
     * Set when a load starts and cleared on error; decides whether onPageFinished reveals the web
     * view.
     */
    private boolean pendingShow;

    private void logoutAndCallback(String callbackUrl) {
        // Stored before the activity check, so the callback URL is kept even when the logout
        // itself is skipped. The loading dialog shown next is hidden by the page-finished and
        // error callbacks.
        currentUrl = callbackUrl;
        if (getActivity() == null) {
            return;
        }
        LoadingDialog.showLoading(getContext());
        WebHost webHost = BridgeManager.getInstance().getWebHost();
        if (webHost == null) {
            return;
        }
        webHost.logout(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_collect) {
            onCollectClick(v);
        } else if (id == R.id.iv_share) {
            shareAll();
        } else if (id == R.id.btn_reload) {
            // The reload is posted to the main looper; onPageStarted then hides the error view
            // again.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }
    }

    /**
     * Set by syncInfo("scoreInfo"), reset in onCreateView, and read by closeWeb.
     */
    public String pendingAction = null;
    /**
     * Only "collected" and "uncollected" make the collect button call the page; any other value,
     * including null, makes the click do nothing.
     */
    String collectState = null;
    private boolean collectPending = false;

    private void onCollectClick(View v) {
        // Collect clicks are ignored unless the web host reports a logged-in user. Both states
        // call the page's mobile_update_collect, and the uncollected case also sets
        // collectPending.
        boolean logged = BridgeManager.getInstance().getWebHost().isLogin();
        if (!logged) {
            return;
        }

        if ("collected".equals(collectState)) {
            webView.loadUrl("javascript:mobile_update_collect()");
        } else if ("uncollected".equals(collectState)) {
            collectPending = true;
            webView.loadUrl("javascript:mobile_update_collect()");
        }
    }

    /**
     * Expects msg.obj to be a HashMap with "resultStatus", where "9000" means success. For example
     * {"resultStatus":"9000"} gives {"isSuccess":true} as the js_androidPayCallback event, and a
     * missing key throws and is caught.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                HashMap<String, String> rsl = (HashMap<String, String>) msg.obj;
                JSONObject resultMap = new JSONObject();
                if (rsl.get("resultStatus").equals("9000")) {
                    resultMap.put("isSuccess", true);
                } else {
                    resultMap.put("isSuccess", false);
                }
                callJs("js_androidPayCallback", resultMap.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Delivers method as a DOM event type whose data is value parsed as JSON in the page. Example:
     * method "handleShareResult" and value {"a":1} are each quoted by JSON.toJSONString, so the
     * page runs JSON.parse("{\"a\":1}") and dispatches that event on document with evt.data {a:1}.
     * Value must therefore be valid JSON text, or the page script throws.
     */
    private void callJs(String method, String value) {
        if (getActivity() == null) {
            return;
        }
        if (webView == null) {
            return;
        }

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("(function () {");
            sb.append("var evt = document.createEvent('UIEvents');");
            sb.append("evt.data=JSON.parse(");
            sb.append(JSON.toJSONString(value));
            sb.append("); evt.initUIEvent(");
            sb.append(JSON.toJSONString(method));
            sb.append(", false, false);");
            sb.append("document.dispatchEvent(evt);");
            sb.append("})();");
            webView.evaluateJavascript(sb.toString(), null);
        } catch (Exception ignored) {
        }

    }

    private File createImageFile() throws IOException {
        // createTempFile appends random digits and ".jpg" to the timestamped prefix, so two photos
        // in the same second still get distinct files in the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * 用于处理第三方的分享结果
     * @param shareType 分享类型
     * @param shareResult 分享结果
     */
    @Override
    public void onShareResult(String shareType,String shareResult){
        if (getActivity() == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        // The page receives handleShareResult with data such as
        // {"share_type":"wechat","share_result":"true"}.
        JSONObject shareResultData = new JSONObject();
        shareResultData.put("share_type",shareType);
        shareResultData.put("share_result",shareResult);
        callJs("handleShareResult",shareResultData.toJSONString());
    }

    /**
     * Each observable reads one meta tag through evaluateJavascript, which returns a JSON-encoded
     * result, so strings arrive quoted and the outer quotes are stripped. A missing tag makes the
     * script fail, and the result is "null".
     */
    private void shareAll(){
        Observable<String> title= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                webView.evaluateJavascript("document.getElementsByName('share-title')[0].content",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                String titleStr=TextUtils.isEmpty(shareTitle)?getString(R.string.default_share_title):shareTitle;
                                if(value.isEmpty()){
                                    return;
                                }else if(value.equals("null") || value.substring(1,value.length()-1).equals("undefined")){
                                    value = titleStr;
                                }else{
                                    value = value.substring(1,value.length()-1);
                                }
                                e.onNext(value);
                            }
                        });
            }
        });
        Observable<String> description= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                webView.evaluateJavascript("document.getElementsByName('share-description')[0].content",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                String descriptionStr=TextUtils.isEmpty(shareDescription)?getString(R.string.default_share_description):shareDescription;
                                if(value.isEmpty()){
                                    return;
                                }else if(value.equals("null") || value.substring(1,value.length()-1).equals("undefined")){
                                    value = descriptionStr;
                                }else{
                                    value = value.substring(1,value.length()-1);
                                }
                                e.onNext(value);
                            }
                        });
            }
        });
        Observable<String> image= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                webView.evaluateJavascript("document.getElementsByName('share-img')[0].content",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // A missing image becomes the sentinel "无", which the zip step
                                // uses to choose the dialog without an image.
                                if(value.isEmpty() || value.equals("null")){
                                    value = "无";
                                }else{
                                    value = value.substring(1,value.length()-1);
                                }
                                e.onNext(value);
                            }
                        });
            }
        });
        // zip waits until the title, description and image have each emitted once. The link comes
        // from shareLink, then pageUrl, then url, whichever is first non-empty.
        Observable.zip(title,description,image,new Function3<String, String, String, String>() {
            @Override
            public String apply(final String title, final String description, String image) {
                LogUtil.e("分享","title:"+title+" --description:"+description+" --image:"+image);
                String shareLinkStr=TextUtils.isEmpty(shareLink)?pageUrl:shareLink;
                shareLinkStr=TextUtils.isEmpty(shareLinkStr)?url:shareLinkStr;
                if(image.equals("无")){
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    ShareContent content = new ShareContent(title, shareLinkStr, description, getActivity());
                    shareDialog.setShareContent(content);
                    shareDialog.show();
                }else{
                    String imageUrl=image;
                    if (!imageUrl.contains("https://") && !imageUrl.contains("http://")) {
                        imageUrl  = "https://storage-oss.cdn.example"+image;
                    }
                    final String finalLink=shareLinkStr;
                    final String finalImageUrl=imageUrl;
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(imageUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    ShareDialog shareDialog = new ShareDialog(getActivity());
                                    ShareContent shareContent=new ShareContent(title, finalLink, description, getActivity(), resource, finalImageUrl);
                                    shareDialog.setShareContent(shareContent);
                                    shareDialog.show();
                                }
                            });
                }

                return title+"|"+description+"|"+image;
            }
        }).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String msg) throws Exception {
                    }
                });

    }

}
