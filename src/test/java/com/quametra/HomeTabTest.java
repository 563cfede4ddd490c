/*
 * Drives the home tab of the main screen under Robolectric and checks what it shows and where each
 * tap leads. Each test launches MainActivity and reaches the home fragment's data binding through
 * homeOf. It waits for content that loads asynchronously, then clicks views and reads extras such
 * as key_url from the next started intent. tile and texts find grid tiles by the text their views
 * show, while readCount and call query the server directly so the UI can be compared with what the
 * server returns. Tests that need a logged-in user log in before opening the tab.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;
import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;
import com.quametra.activity.GetListNewActivity;
import com.quametra.activity.MessageKindActivity;
import com.quametra.databinding.CustomSchoolHeighLayoutBinding;
import com.quametra.databinding.FragmentHomeTotalBinding;
import com.quametra.databinding.SpreadListItemBinding;
import com.quametra.module_login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The home tab of the main screen against the stand-in server, its tiles, ads, hot
 * news, popup, countdown and toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestBase {
    /**
     * Base URL that the web pages opened from the tab must start with; tests append paths such as
     * /school/list and compare the result with the key_url extra.
     */
    private static final String WEB = "https://web.service.example";

    @Test
    public void homeShowsTheServersContentAndPullToRefreshReloadsIt() {
        // Logging in first makes the tab load the user's saved schools and score line, which the
        // school assertions below rely on.
        loginAs("13800000001");
        FragmentHomeTotalBinding home = openHome();
        // Sections fill in asynchronously, so the test waits for the saved school rows to render
        // before it reads any section.
        await("the saved schools", () -> home.schoolBinding.schoolRecycler.getChildCount() > 0);
        // the channel configuration takes the offline tile out
        List<String> tiles = new ArrayList<>();
        // The first text of each grid child is taken as the tile title, because texts walks a
        // view's children in layout order.
        for (int i = 0; i < home.gridView.getChildCount(); i++) {
            tiles.add(texts(home.gridView.getChildAt(i)).get(0));
        }
        // List equality also checks order, so the tiles must appear in exactly this sequence.
        assertEquals(List.of("查大学", "查专业", "自我测评", "数据快报", "政策速递", "志愿VIP", "录取概率"), tiles);
        // Counts the pages the banner adapter holds, which is the number of banner ads, not the
        // number of child views created so far.
        assertEquals(2, home.bannerPager.getAdapter().getCount());
        assertEquals("搜索大学、专业", home.toolBarBinding.searchText.getText().toString());
        assertEquals("填报志愿常见的五个误区", texts(home.marqueeBinding.marqueeLayout).get(0));
        assertEquals(2, home.ad2Grid.getChildCount());
        assertEquals(5, home.nceeListBinding.recyclerView.getChildCount());
        assertEquals("没有更多了", home.nceeListBinding.title.getText().toString());
        // 12850 a month shows in hundreds, rounded
        CustomSchoolHeighLayoutBinding major = DataBindingUtil.getBinding(home.heighSchoolBinding.majorRecycler.getChildAt(0));
        assertEquals("计算机科学与技术", major.majorNameText.getText().toString());
        // 12850 / 100 = 128.5, which the tab shows rounded up as 129.
        assertEquals("129", major.salaryText.getText().toString());
        // Compared with the stored list rather than a fixed number, because the recycler must show
        // one row for each school in UserInfoStore.
        assertEquals(UserInfoStore.getSchoolList().size(), home.schoolBinding.schoolRecycler.getChildCount());
        assertEquals("河南 理科 本科 600分", home.schoolBinding.mScoreText.getText().toString());

        // The strip has to be closed first so that the reload below can be seen bringing it back.
        home.marqueeBinding.secondText.performClick();
        await("the strip to close", () -> home.marqueeBinding.container.getVisibility() == View.GONE);
        // Scrolling to the top first leaves the scroll view where a pull gesture reaches the
        // refresh layout.
        home.homeScrollView.scrollTo(0, 0);
        // Drags the refresh layout down by 590 pixels to start a reload; the strip turning visible
        // again shows the content was fetched anew.
        pull(home.stageRefreshLayout, 590);
        await("the reloaded strip", () -> home.marqueeBinding.container.getVisibility() == View.VISIBLE);
    }

    @Test
    public void functionTilesOpenPageLoginArticleListOrTheUpdatingTip() {
        FragmentHomeTotalBinding home = openHome();
        // Seven tiles is the count left once the offline tile is removed; waiting for it means the
        // tiles are in place before any tap.
        await("the tiles", () -> home.gridView.getChildCount() == 7);
        tile(home, "查大学").performClick();
        // No user is logged in here, so the school list opens directly while the login-gated tile
        // below is sent to LoginActivity.
        assertEquals(WEB + "/school/list", nextStarted().getStringExtra("key_url"));
        tile(home, "自我测评").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tile(home, "数据快报").performClick();
        Intent list = nextStarted();
        assertEquals(GetListNewActivity.class.getName(), list.getComponent().getClassName());
        // The news tile opens the article list with article_type 5 inside its nested bundle extra.
        assertEquals(5, list.getBundleExtra("bundle").getInt("article_type"));

        // an updating tile shows its tip before it asks a logged-out user to log in
        tile(home, "录取概率").performClick();
        // The tip is shown as a dialog, found as the latest one Robolectric recorded.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("该功能正在升级,即将上线", ((TextView) tip.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Tapping the positive button lets the tile go on to start its web page, here the
        // /question path.
        tip.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(WEB + "/question", nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void loggedInUserPassesTheLoginTilesToTheirPages() {
        // With a logged-in user, the same login-gated tiles open their web pages instead of
        // LoginActivity.
        loginAs("13800000001");
        FragmentHomeTotalBinding home = openHome();
        await("the tiles", () -> home.gridView.getChildCount() == 7);
        tile(home, "自我测评").performClick();
        assertEquals(WEB + "/ceping", nextStarted().getStringExtra("key_url"));
        tile(home, "志愿VIP").performClick();
        assertEquals(WEB + "/account/vip/introduce", nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void adsOpenTheirPagesAndTheStripCloses() {
        FragmentHomeTotalBinding home = openHome();
        // Both the second ad grid and the banner pager must have two children before their views
        // can be collected.
        await("the ads", () -> home.ad2Grid.getChildCount() == 2 && home.bannerPager.getChildCount() == 2);
        List<String> opened = new ArrayList<>();
        // Covers each ad slot: two banner pages, the top and bottom ads, the two grid ads and,
        // added below, the first item of the marquee strip.
        List<View> ads = new ArrayList<>(List.of(home.bannerPager.getChildAt(0), home.bannerPager.getChildAt(1),
                home.topAdView, home.bottomAdView, home.ad2Grid.getChildAt(0), home.ad2Grid.getChildAt(1)));
        ads.add(((ViewGroup) home.marqueeBinding.marqueeLayout.getChildAt(0)).getChildAt(0));
        for (View ad : ads) {
            ad.performClick();
            Intent page = nextStarted();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // Removing the shared prefix leaves only the path, so the sorted list below compares
            // paths alone.
            opened.add(page.getStringExtra("key_url").replace("http://m.app.example/", ""));
        }
        // Sorting makes the check independent of which slot holds which ad; each of the seven
        // paths must appear exactly once.
        opened.sort(null);
        assertEquals(List.of("activity/ceping", "activity/forecast", "activity/live", "activity/plan",
                "activity/salary", "activity/vip", "news/907"), opened);

        home.marqueeBinding.secondText.performClick();
        await("the strip to close", () -> home.marqueeBinding.container.getVisibility() == View.GONE);
    }

    @Test
    public void schoolAndMajorTilesOpenTheirWebPages() {
        loginAs("13800000001");
        FragmentHomeTotalBinding home = openHome();
        // Waiting for rendered rows is what keeps getChildAt(0) below from returning null.
        await("the saved schools", () -> home.schoolBinding.schoolRecycler.getChildCount() > 0);
        home.schoolBinding.schoolRecycler.getChildAt(0).performClick();
        // The expected id comes from the first stored school, so row order must match the order in
        // UserInfoStore.
        assertEquals(WEB + "/school/detail?sch_id=" + UserInfoStore.getSchoolList().get(0).getSch_id(),
                nextStarted().getStringExtra("key_url"));
        home.heighSchoolBinding.majorRecycler.getChildAt(0).performClick();
        assertEquals(WEB + "/major/detail?major_id=080901&tab=2", nextStarted().getStringExtra("key_url"));
        home.heighSchoolBinding.moreText.performClick();
        assertEquals(WEB + "/major/salary-rank", nextStarted().getStringExtra("key_url"));
        home.schoolBinding.mOpenWeb.performClick();
        Intent forecast = nextStarted();
        assertEquals(WEB + "/zhiyuan/forcast", forecast.getStringExtra("key_url"));
        // Besides the URL, the forecast page must also receive its title extra.
        assertEquals("智能预测", forecast.getStringExtra("key_title"));
    }

    @Test
    public void schoolAndMajorTilesAskALoggedOutUserToLogIn() {
        FragmentHomeTotalBinding home = openHome();
        await("the majors", () -> home.heighSchoolBinding.majorRecycler.getChildCount() > 0);
        // The add-score prompt shows while no user is logged in; the next test checks that it is
        // gone after login.
        assertEquals(View.VISIBLE, home.schoolBinding.addScoreLayout.getVisibility());
        // Each of the four taps must start LoginActivity; nextStarted takes one intent per tap, so
        // each check stays paired with its tap.
        for (View tap : List.of(home.schoolBinding.addScoreLayout, home.heighSchoolBinding.majorRecycler.getChildAt(0),
                home.heighSchoolBinding.moreText, home.schoolBinding.mOpenWeb)) {
            tap.performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void loggingInFromTheHomeTabBringsTheSavedSchools() {
        // The activity is kept so that the login result can be delivered to it later.
        MainActivity main = launch(MainActivity.class);
        FragmentHomeTotalBinding home = homeOf(main);
        // the majors end the start-up chain of a logged-out user
        await("the majors", () -> home.heighSchoolBinding.majorRecycler.getChildCount() > 0);
        home.schoolBinding.addScoreLayout.performClick();
        // The login intent is kept so it can be answered below as if the login page had returned.
        Intent login = nextStarted();
        // The session is stored before the result is delivered, so a reload set off by the result
        // finds a logged-in user.
        loginAs("13800000001");
        // The result code is RESULT_CANCELED, yet the saved schools must still appear, so the tab
        // has to act on the islogin extra.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, new Intent().putExtra("islogin", true));
        await("the saved schools", () -> home.schoolBinding.schoolRecycler.getChildCount() > 0);
        assertEquals(View.GONE, home.schoolBinding.addScoreLayout.getVisibility());
    }

    @Test
    public void hotNewsTapMarksTheArticleReadAndMoreOpensTheNewsPage() {
        // A new user on each run is a new reader of the article, so the read count below rises by
        // exactly one.
        newUser(randomMobile(), "abc123");
        FragmentHomeTotalBinding home = openHome();
        await("the hot news", () -> home.nceeListBinding.recyclerView.getChildCount() > 0);
        View row = home.nceeListBinding.recyclerView.getChildAt(0);
        String title = ((SpreadListItemBinding) DataBindingUtil.getBinding(row)).titleText.getText().toString();
        JSONObject article = null;
        // Finds the server's article whose title matches the first row; if titles repeat the last
        // match wins, and if none matches, article stays null and the test fails at getIntValue.
        for (Object item : call(null, "/gw/article/getList", new JSONObject().fluentPut("hot", 1)).getJSONArray("article_list")) {
            article = title.equals(((JSONObject) item).getString("title")) ? (JSONObject) item : article;
        }
        int id = article.getIntValue("id");
        // The count is read before the tap so that the wait below can require exactly one more
        // reader.
        int reads = readCount(id);
        row.performClick();
        assertEquals(article.getString("url"), nextStarted().getStringExtra("key_url"));
        // The read mark lands after the page opens, so the test polls instead of asserting at
        // once.
        await("the read mark", () -> readCount(id) == reads + 1);

        // a shorter first page than the app asks for leaves a next page
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("page_len", 2);
        page.put("hot", 1);
        // The request is tagged getlist; the footer change awaited below shows the tab reacted to
        // this two-row page.
        RequestClient.getInstance().getApi().post(ApiConfig.articleListUrl, page, "getlist");
        await("a next page", () -> "查看更多".equals(home.nceeListBinding.title.getText().toString()));
        // With a next page, the footer acts as a link to the full news page.
        home.nceeListBinding.title.performClick();
        assertEquals(WEB + "/news", nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void homePopupAdAndExamCountdown() {
        newUser(randomMobile(), "abc123");
        MainActivity main = launch(MainActivity.class);
        FragmentHomeTotalBinding home = homeOf(main);
        // The expected day count comes from the server, so the test does not depend on the current
        // date.
        String days = call(null, "/gw/get_ncee_distance", new JSONObject()).getString("distance_days");
        await("the countdown", () -> days.equals(home.toolBarBinding.badgeText.getText().toString()));

        // coming back to the home tab asks for the logged-in user's popup
        main.findViewById(R.id.ll_tab_item_second).performClick();
        main.findViewById(R.id.ll_tab_item_home).performClick();
        // A one-slot array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] popup = new Dialog[1];
        // A dialog counts as the popup only while it is showing and its content root is a
        // ViewPager, which tells it apart from other dialogs.
        await("the popup", () -> (popup[0] = ShadowDialog.getLatestDialog()) != null && popup[0].isShowing()
                && ((ViewGroup) popup[0].findViewById(android.R.id.content)).getChildAt(0) instanceof ViewPager);
        ViewPager pages = (ViewPager) ((ViewGroup) popup[0].findViewById(android.R.id.content)).getChildAt(0);
        // The pager holds a single page once the one popup image is loaded.
        await("the popup image", () -> pages.getChildCount() == 1);
        pages.getChildAt(0).performClick();
        assertEquals("http://m.app.example/activity/winter", nextStarted().getStringExtra("key_url"));
        // Tapping the image must open its page and also dismiss the popup.
        assertFalse(popup[0].isShowing());
    }

    @Test
    public void toolbarOpensTheSearchPageAndTheMessageCentreOnceLoggedIn() {
        FragmentHomeTotalBinding home = openHome();
        // Waiting for the hint text means the toolbar's content is in place before anything is
        // tapped.
        await("the search hint", () -> "搜索大学、专业".equals(home.toolBarBinding.searchText.getText().toString()));
        home.toolBarBinding.searchText.performClick();
        Intent search = nextStarted();
        assertEquals(WEB + "/search", search.getStringExtra("key_url"));
        // The search page receives the hint text as its title.
        assertEquals("搜索大学、专业", search.getStringExtra("key_title"));

        home.toolBarBinding.messageText.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tab is not reopened after logging in, so the second tap shows that the button checks
        // the login state at the moment it is tapped.
        loginAs("13800000001");
        home.toolBarBinding.messageText.performClick();
        assertEquals(MessageKindActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Starts the app's main screen and gives the binding of its home tab. */
    private FragmentHomeTotalBinding openHome() {
        return homeOf(launch(MainActivity.class));
    }

    private static FragmentHomeTotalBinding homeOf(MainActivity main) {
        // The pager's adapter and the home fragment's view both appear some time after launch, so
        // each one is awaited in turn.
        ViewPager tabs = main.findViewById(R.id.view_pager);
        await("the tabs", () -> tabs.getAdapter() != null);
        View[] page = new View[1];
        // The home tab is the adapter's item at position 0; its view exists only once the fragment
        // is attached, so the loop polls until getView is not null.
        await("the home tab", () -> (page[0] = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView()) != null);
        // DataBindingUtil.getBinding returns the binding attached to the root view, which gives
        // typed access to each section of the tab.
        return DataBindingUtil.getBinding(page[0]);
    }

    /**
     * Returns the first grid child whose texts include the title, whatever the nesting of its
     * layout; if none matches, the test fails with the missing title named.
     */
    private static View tile(FragmentHomeTotalBinding home, String title) {
        for (int i = 0; i < home.gridView.getChildCount(); i++) {
            if (texts(home.gridView.getChildAt(i)).contains(title)) {
                return home.gridView.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The texts shown in a view and its children, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth first: any TextView, including a subclass such as Button, is treated as a leaf,
        // and views that are neither a TextView nor a ViewGroup add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A mobile of the 139 range picked at random, so each run registers a new user. */
    private static String randomMobile() {
        // %08d pads to eight digits, so nextInt(100000000), which gives 0 to 99999999, always
        // yields 11 digits; for example, 42 becomes 13900000042.
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    /** How many users the server counts as readers of the article (user 0 adds none). */
    private static int readCount(int articleId) {
        // The count is read through the save endpoint itself, which is why a user id is passed
        // along with the article.
        return call(null, "/gw/article/save_article_user", new JSONObject().fluentPut("article_id", articleId)
                .fluentPut("user_id", 0)).getIntValue("read_count");
    }
}
