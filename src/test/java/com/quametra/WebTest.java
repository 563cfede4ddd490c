/*
 * Opens the app's H5 page screen and drives it as its script would, calling the methods of its
 * NativeController bridge through reflection and checking the URLs, cookies, intents and scripts
 * that follow. A test starts the page with page(), finds its web view with webView(), calls the
 * bridge with js(), which then runs the main looper, and reads the page's answer with
 * assertEvent(), which takes apart the last script the app evaluated. Some tests open the main
 * shell first, because going home, paying and the web tabs act on it. Server-side state such as
 * the score is changed through the test API so that what the app fetches can be predicted.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.prefs.SharedPrefs;

import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.LoginActivity;
import com.quametra.welcome.WelcomeActivity;
import com.quametra.wxapi.WXEntryActivity;
import com.quametra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

/**
 * The H5 page, its JS bridge (called as the page calls it), pay results relayed to the
 * page, and the shell's three web tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTestBase {
    /**
     * The page's own site: links on this host stay inside the page, and the bridge's callbacks are
     * checked against pages loaded from it.
     */
    private static final String PAGE = "https://mnew.webapp.example/account/score?from=app";

    @Test
    public void pageLoadsWithSessionAndCookiesShowsProgressAndReloadsFromTheErrorView() {
        UserInfo user = loginAs("13800000001");
        Bundle options = new Bundle();
        options.putString("key_cookies", "diploma=3");
        // The cookie string in the options bundle is set on the page next to the app's own
        // cookies.
        WebActivity activity = launch(page(PAGE, options));
        WebView web = webView(activity.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The session's user id and token are appended to the page URL while its own query
        // parameter is kept.
        assertTrue(url, url.startsWith("https://mnew.webapp.example/account/score?") && url.contains("from=app")
                && url.contains("user_id=" + user.getUserID()) && url.contains("token=" + user.getToken()));
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("app_name=DemoApp") && cookies.contains("diploma=3"));

        WebViewClient client = shadow.getWebViewClient();
        ProgressBar progress = progressBar(activity);
        // Drives the clients by hand, since no real page load happens under Robolectric.
        client.onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(60, progress.getProgress());
        // A connection error switches the page to the error view with its reload button.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", url);
        View reload = activity.findViewById(R.id.btn_reload);
        assertTrue(reload.isShown());
        reload.performClick();
        await("the reload", () -> shadow.getReloadInvocations() == 1);
        // A new page start hides the error view again; its finish hides the progress bar and shows
        // the page.
        client.onPageStarted(web, url, null);
        assertFalse(reload.isShown());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void bridgeLoginSyncTriggerAndLogoutFollowTheSession() {
        // The main shell is opened first, so the page sits on top of it.
        launch(MainActivity.class);
        WebActivity activity = launch(page(PAGE, null));
        WebView web = webView(activity.getWindow().getDecorView());
        js(web, "login");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loginAs("13800000001");
        // the login screen always answers RESULT_CANCELED
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, new Intent().putExtra("islogin", true));
        int reloads = shadowOf(web).getReloadInvocations();
        // The page reloads at least once after a login so it picks up the new session.
        assertTrue(reloads > 0);

        js(web, "syncInfo", "scoreInfo");
        // Syncing the score info reloads the page exactly one more time.
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        js(web, "trigger", "score_changed", "{\"score\":600}");
        // trigger passes its event name and data through to the page unchanged.
        assertEvent(web, "score_changed", "{\"score\":600}");

        String callback = "https://mnew.webapp.example/home";
        js(web, "logoutIpin", callback);
        // Logging out through the bridge clears the stored session and loads the callback URL the
        // page gave.
        assertFalse(UserInfoStore.getUserInfo().isLogin());
        assertEquals(callback, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closingAPageThatSyncedTheScoreStoresTheServersScore() {
        // A real user on the test server, so the app can fetch that user's score.
        UserInfo user = newUser("13900000701", "abc123");
        launch(MainActivity.class);
        WebActivity activity = launch(page(PAGE, null));
        WebView web = webView(activity.getWindow().getDecorView());
        // The score is changed on the server, not on the device, so the stored score can only come
        // from a fetch.
        setScore(user, 588);
        js(web, "syncInfo", "scoreInfo");
        await("the synced score", () -> UserInfoStore.getUserScoreDetail() != null
                && UserInfoStore.getUserScoreDetail().getScore() == 588);

        // the page changes the score again, then closes
        setScore(user, 577);
        js(web, "closeWeb");
        assertTrue(activity.isFinishing());
        // Closing the page fetches the score again, so 577 replaces the 588 stored on the sync.
        await("the server's score", () -> UserInfoStore.getUserScoreDetail().getScore() == 577);
    }

    private static void setScore(UserInfo user, int score) {
        // Updates the score on the server through the test API with fixed province and wenli
        // values.
        call(user, "/gw/user_service/update_user_score", new JSONObject().fluentPut("score", score)
                .fluentPut("stu_province_id", "410000000000").fluentPut("wenli", 2));
    }

    @Test
    public void bridgeOpensTheDialerTheBrowserAndANewTab() {
        WebView web = webView(launch(page(PAGE, null)).getWindow().getDecorView());
        // Only the first number before the separator is passed to the dialer.
        js(web, "callPhone", "010-62000000、010-62000001");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62000000", dial.getDataString());

        js(web, "callBrowser", "www.example.org/guide");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // An address without a scheme opens in the browser with http added.
        assertEquals("http://www.example.org/guide", browser.getDataString());

        String report = "https://storage-oss.cdn.example/report/1.html";
        js(web, "openNewTab", report);
        Intent tab = nextStarted();
        assertEquals(WebActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(report, tab.getStringExtra("key_url"));
        // The default of true makes this fail unless the new tab explicitly sets the share button
        // to shown.
        assertFalse(tab.getBundleExtra("bundle").getBoolean("hidden_share_btn", true));

        // a followed link stays in the page on the page's own site, and goes to the browser elsewhere
        WebViewClient client = shadowOf(web).getWebViewClient();
        String news = "https://mnew.webapp.example/news/2";
        // A link on the page's own host is loaded in the same web view.
        assertTrue(client.shouldOverrideUrlLoading(web, news));
        assertEquals(news, shadowOf(web).getLastLoadedUrl());
        String other = "https://other.example.org/page";
        // A link to another host is handled too, but opens outside through an intent, and the page
        // keeps its last URL.
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(other, nextStarted().getDataString());
        assertEquals(news, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bridgeGoBackGoHomeAndCloseLeaveThePage() {
        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.view_pager);
        await("the tabs", () -> tabs.getAdapter() != null);
        // Switches to another tab first, so ending up on tab 0 shows that goHome moved the shell.
        main.findViewById(R.id.ll_tab_item_my).performClick();

        WebActivity first = launch(page(PAGE, null));
        WebView web = webView(first.getWindow().getDecorView());
        // goBack steps back in the page's history while it has one and closes the page once it has
        // none.
        shadowOf(web).setCanGoBack(true);
        js(web, "goBack");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(first.isFinishing());
        shadowOf(web).setCanGoBack(false);
        js(web, "goBack");
        assertTrue(first.isFinishing());

        WebActivity second = launch(page(PAGE, null));
        js(webView(second.getWindow().getDecorView()), "goHome");
        assertTrue(second.isFinishing());
        // Going home closes the page and selects the shell's first tab.
        assertEquals(0, tabs.getCurrentItem());

        WebActivity third = launch(page(PAGE, null));
        js(webView(third.getWindow().getDecorView()), "closeWeb");
        assertTrue(third.isFinishing());

        // a page shown as one of the shell's tabs goes home and leaves the shell open
        main.findViewById(R.id.ll_tab_item_my).performClick();
        // Tab 2 of the shell is a web page with its own bridge.
        Fragment tab = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2);
        await("the web tab", () -> tab.getView() != null);
        // From a shell tab, goHome only switches tabs; the shell must not finish.
        js(webView(tab.getView()), "goHome");
        assertEquals(0, tabs.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bridgeShareOffersTheSheetAndHandsTheWeChatResultToThePage() {
        WebView web = webView(launch(page(PAGE, null)).getWindow().getDecorView());
        String link = "https://mnew.webapp.example/news/1";
        // With no platform given, shareUrl opens the share sheet.
        js(web, "shareUrl", "News", "", "Today", link, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        Intent qq = nextStarted();
        // The QQ share may be wrapped in a chooser; the inner intent holds the text.
        Intent send = Intent.ACTION_CHOOSER.equals(qq.getAction()) ? qq.getParcelableExtra(Intent.EXTRA_INTENT) : qq;
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // The image arrives as a base64 data URI, and the sheet shows a preview of it.
        js(web, "shareImage", "Poster", link, "Today", "data:image/png;base64," + png());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_image).getVisibility());

        // Naming the platform skips the sheet and goes straight to WeChat.
        js(web, "shareUrl", "News", "", "Today", link, "wechat");
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the SDK request from the intent extras, to check the link WeChat receives.
        SendMessageToWX.Req request = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(link, ((WXWebpageObject) request.message.mediaObject).webpageUrl);
        // WeChat answers through the SDK's callback on WXEntryActivity
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        launch(WXEntryActivity.class).onResp(shared);
        // The share result reaches the page as an event naming the platform and a true result.
        assertEvent(web, "handleShareResult", "\"share_type\":\"wechat\"", "\"share_result\":\"true\"");
    }

    @Test
    public void payResultsReachThePage() {
        // pay pages open over the main shell, whose web tabs are pages too
        MainActivity main = launch(MainActivity.class);
        // The shell's tabs must exist before paying, as pay results are relayed to web pages.
        await("the tabs", () -> ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null);
        WebView web = webView(launch(page(PAGE, null)).getWindow().getDecorView());
        // An Alipay payment answers the page with a failed result.
        js(web, "androidPay", "alipay", "{\"order_id\":\"1\"}");
        // the billing stand-ins answer unpaid
        assertEvent(web, "js_androidPayCallback", "{\"isSuccess\":false}");

        js(web, "androidPay", "wechat", "{\"order_id\":\"2\"}");
        // WeChat's own answer comes back through the SDK's callback on WXPayEntryActivity
        WXPayEntryActivity weChat = launch(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        weChat.onResp(paid);
        assertEvent(web, "js_androidPayCallback", "{\"isSuccess\":true}");
        // The WeChat pay callback screen finishes after relaying the result.
        assertTrue(weChat.isFinishing());
    }

    @Test
    public void shellWebTabsLoadTheLinksOfTheHomeData() throws Exception {
        // Marks the basic info as entered so the start screen routes on past it.
        SharedPrefs.markBasicInfoInput(RuntimeEnvironment.getApplication());
        launch(WelcomeActivity.class);
        // the start screen stores the home data, routes on and leaves the bus
        nextStarted();
        await("the home data", () -> UserInfoStore.getHomeResult() != null);
        HomeResultMessage home = UserInfoStore.getHomeResult();

        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.view_pager);
        await("the tabs", () -> tabs.getAdapter() != null);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        // Tabs 1 to 3 are web pages whose views are created lazily, so the test waits for all
        // three.
        await("the web tabs", () -> adapter.getItem(1).getView() != null && adapter.getItem(2).getView() != null
                && adapter.getItem(3).getView() != null);
        // links outside the app's own hosts keep their scheme
        assertEquals(home.getGuihua_link(), loadedUrl(adapter.getItem(1)));
        // Each web tab loads the matching link of the home data exactly as stored.
        assertEquals(home.getZhiyuan_link(), loadedUrl(adapter.getItem(2)));
        assertEquals(home.getZhuanjia_link(), loadedUrl(adapter.getItem(3)));
    }


    private static Intent page(String url, Bundle options) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("key_url", url);
        // The options bundle is attached only when given; a page without one runs with its
        // defaults.
        if (options != null) {
            intent.putExtra("bundle", options);
        }
        return intent;
    }

    /** The web view a page shows (the one its bridge is on). */
    private static WebView webView(View root) {
        ViewGroup container = root.findViewById(R.id.web_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Picks the web view that has the bridge registered, because the container may hold
            // other children, other web views included.
            if (child instanceof WebView && shadowOf((WebView) child).getJavascriptInterface("NativeController") != null) {
                return (WebView) child;
            }
        }
        // Fails the test when no child of the container carries the bridge.
        throw new AssertionError("no web page");
    }

    private static ProgressBar progressBar(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.web_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Takes the first progress bar in the page's container.
            if (container.getChildAt(i) instanceof ProgressBar) {
                return (ProgressBar) container.getChildAt(i);
            }
        }
        throw new AssertionError("no progress bar");
    }

    private static String loadedUrl(Fragment tab) {
        return shadowOf(webView(tab.getView())).getLastLoadedUrl();
    }

    /** Calls a method of the page's bridge as the page's script does, then lets the main thread run. */
    private static void js(WebView page, String method, Object... args) {
        Object bridge = shadowOf(page).getJavascriptInterface("NativeController");
        try {
            // Matches by name, argument count and the JavascriptInterface annotation, since a web
            // view's script can only reach annotated methods; overloads of equal arity are not
            // told apart, so the first found is used.
            for (Method candidate : bridge.getClass().getMethods()) {
                if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length
                        && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                    // getMethods lists public methods of possibly non-public bridge classes, whose
                    // invocation would otherwise throw IllegalAccessException.
                    candidate.setAccessible(true);
                    candidate.invoke(bridge, args);
                    // Runs the main-thread work the bridge posted, so its effects can be checked
                    // as soon as js returns.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reached when no method matched, so a renamed bridge method fails loudly.
        throw new AssertionError("the bridge has no " + method);
    }

    /** The last script the app ran in the page raised the event with data holding these parts. */
    private static void assertEvent(WebView page, String event, String... parts) {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The app raises page events with initUIEvent, with the event name as its first argument.
        assertTrue(script, script.contains("initUIEvent(\"" + event + "\""));
        // The event data is the JSON string literal passed to JSON.parse in the script; 11 is the
        // length of the text before it, and the literal ends at the initUIEvent call. fastjson
        // parses the literal into the data string itself; for example, a literal holding
        // {"isSuccess":false} yields that text.
        String data = (String) JSON.parse(script.substring(script.indexOf("JSON.parse(") + 11, script.indexOf("); evt.initUIEvent")));
        for (String part : parts) {
            assertTrue(data, data.contains(part));
        }
    }

    private static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A tiny 4 by 4 PNG is enough for the share sheet to decode and show.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps line breaks out of the base64, so the data URI stays on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
