/*
 * A WebView for article pages that turns on JavaScript, turns off caching, and sends JavaScript
 * alerts and console messages through its own chrome client. It also tracks whether the page is
 * scrolling. Each scroll change sets isScrolling, reschedules a delayed reset and passes the
 * offsets to an optional ScrollListener. On old platform versions the constructor also puts a
 * window manager into a static WebView callback through reflection.
 */
package com.quametra.module.information;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class ArticleContentPageWebView extends WebView {

	private ScrollListener scrollListener;

	public ArticleContentPageWebView(Context context) {
		// Passes the application context rather than the given one, and no attributes.
		this(context.getApplicationContext(), null);
	}

	public ArticleContentPageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
		this.onInit();
		setConfigCallback((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
	}

	// Sets the window manager of the WebView's static config callback through reflection
	public void setConfigCallback(WindowManager windowManager) {
		// Follows WebView.mWebViewCore, then mBrowserFrame, then the static sConfigCallback, and
		// replaces that callback's mWindowManager. This runs only on SDK 15 and below. A missing field or
		// access failure is swallowed and changes nothing.
		int sdkVersion = Build.VERSION.SDK_INT;
		try {
			if (sdkVersion <= 15) {
				Field field = WebView.class.getDeclaredField("mWebViewCore");
				field = field.getType().getDeclaredField("mBrowserFrame");
				field = field.getType().getDeclaredField("sConfigCallback");
				field.setAccessible(true);
				// The field is static, so it is read with a null receiver; a null value means no
				// callback exists yet, and nothing is changed.
				Object configCallback = field.get(null);

				if (null == configCallback) {
					return;
				}

				field = field.getType().getDeclaredField("mWindowManager");
				field.setAccessible(true);
				field.set(configCallback, windowManager);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * True from any scroll change until 500 ms pass with no further scroll change.
	 */
	boolean isScrolling = false;

	private Runnable scrollEndRunnable = new Runnable() {

		@Override
		public void run() {
			isScrolling = false;
			Log.e("computeScroll", "isScrolling：" + isScrolling);
		}
	};

	@Override
	@Deprecated
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Requests a redraw after every measure pass, so a change in size repaints the content.
		invalidate();
	}

	private void initSettings() {
		// Clears the flag that would make the framework skip this view's onDraw.
		setWillNotDraw(false);
		// The cache is cleared and LOAD_NO_CACHE is set, so each load fetches the content afresh.
		clearCache(true);
		WebSettings settings = getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setLightTouchEnabled(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		setScrollbarFadingEnabled(true);
		setFocusable(true);
		setupChromeClient();
		setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
	}

	protected void setupChromeClient() {
        WebChromeClient client = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Builds a dialog whose OK button confirms the pending JsResult; the method
                // returns what the default WebChromeClient handling returns.
                new AlertDialog.Builder(getContext())
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                return super.onJsAlert(view, url, message, result);
            }

            @SuppressWarnings("deprecation")
			@Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d("ArticleDetailActivity", "onConsoleMessage: " + message + ":" + lineNumber + ":" + sourceID);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

        };
        setWebChromeClient(client);
    }

	/**
	 * Hook called from the constructor after the settings are applied; it is empty here so that
	 * subclasses can override it.
	 */
	public void onInit() {

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// isScrolling is reset 500 ms after the last scroll event
		isScrolling = true;
		// Removing the pending reset before posting it again makes this a debounce: scrolls at 0
		// ms and 300 ms leave a single reset at 800 ms.
		removeCallbacks(scrollEndRunnable);
		postDelayed(scrollEndRunnable, 500);

		if (scrollListener != null) {
			// The listener sees each scroll change before the superclass handles it.
			scrollListener.onScrollChanged(l,  t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("computeScroll", "onTouchEvent");
		return super.onTouchEvent(event);
	}

    public ScrollListener getmOnScrollChanged() {
        return scrollListener;
    }

    public void setmOnScrollChanged(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
