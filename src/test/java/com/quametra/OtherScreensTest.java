/*
 * Runs Robolectric tests over search, the school filter popup and its guide, score entry, the
 * dream school picker, score lines, rankings, careers, articles with comments, settings, feedback,
 * help, debug info and several custom views; the later tests cover login requirements, input
 * checks and filter reset. Each test launches an activity, or builds a view inside a
 * HelperActivity used only as a host, acts through clicks, text, editor actions and touch events,
 * then checks the started intents, toasts, dialogs or stored state. Work posted to the main looper
 * is run with explicit idle calls before results are read. Helpers at the end build chart data
 * from counts and batch pairs, lay charts out at 1000 x 500, and collect texts from child views.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.message.JSNewMessage;

import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;
import com.quametra.common.FadeScrollGridView;
import com.quametra.db.dao.ScoreDao;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.career.CareerItemModel;
import com.quametra.module.career.QueryCareerActivity;
import com.quametra.module.experience.ExpAnimCallback;
import com.quametra.module.experience.model.ExpAnalyseResultModel;
import com.quametra.module.experience.widgets.ExpRectangleUI;
import com.quametra.module.experience.widgets.ExpRectangleUI2;
import com.quametra.module.filter.FilterOverViewActivity;
import com.quametra.module.filter.filtersch.FilterSchPopupWindow;
import com.quametra.module.helper.HelperActivity;
import com.quametra.module.home.HomeActionView;
import com.quametra.module.home.HomeBannerView;
import com.quametra.module.home.OnActionItemClickListener;
import com.quametra.module.home.model.HomeModel;
import com.quametra.module.home.rank.RankActivity;
import com.quametra.module.home.score.QuaryScoreActivity;
import com.quametra.module.home.score.ScoreItemView;
import com.quametra.module.home_new.InputInfoActivity;
import com.quametra.module.home_new.InputScoreActivity;
import com.quametra.module.home_new.SettingDreamSchActivity;
import com.quametra.module.home_new.model.ScoreModel;
import com.quametra.module.home_v2.prospects.ZhiNengDetailActivity;
import com.quametra.module.information.ArticleDetailActivity;
import com.quametra.module.information.ImagePreViewAcitvity;
import com.quametra.module.ranks.RanksActivity;
import com.quametra.module.score.AddScoreActivity;
import com.quametra.module.score.ExperienceScoreActivity;
import com.quametra.module.search.SchoolModel;
import com.quametra.module.search.SearchActivity;
import com.quametra.module.search.SearchPagerAdapter;
import com.quametra.module.setting.DebugActivity;
import com.quametra.module.setting.FeedbackActivity;
import com.quametra.module.setting.SettingActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.widgets.AutoSwitchView;
import com.quametra.widgets.CommonAlertDialog;
import com.quametra.widgets.FemaleRatioData;
import com.quametra.widgets.FemaleRatioView;
import com.quametra.widgets.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Against the stand-in server: search, the school filter and its guide, scores, the
 * dream school, score lines, rankings, careers, articles with comments, settings, feedback, help,
 * debug info and the widgets; then the rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {

    @Test
    public void searchSuggestsKeepsHistoryAndListsSchoolsAndMajors() {
        // Typing one character is enough for the suggestion popup to offer a matching school.
        SearchActivity search = launch(SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("工");
        await("suggestions", () -> popupItems().contains("西江理工大学"));
        // The IME search action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // names reads through the list's header wrapper, so only result rows are compared.
        await("school results", () -> names(resultList(search, 0)).equals(Arrays.asList("西江理工大学")));

        search.findViewById(R.id.tv_search_tab_major).performClick();
        await("major results", () -> names(resultList(search, 1)).equals(
                Arrays.asList("计算机科学与技术", "软件工程", "电子信息工程")));
        // Position 1 of the major results is the second major; its detail page address carries
        // that major's id.
        shadowOf(resultList(search, 1)).performItemClick(1);
        assertEquals("https://web.service.example/major/detail?major_id=080902", nextStarted().getStringExtra("key_url"));

        // A second launch must show the earlier keyword in the history popup, so the keyword
        // outlives the first screen.
        launch(SearchActivity.class);
        await("the keyword in the history", () -> popupItems().contains("工"));
    }

    @Test
    public void filterPopupSendsTheChosenFiltersAndAddsAScore() {
        Activity host = launch(HelperActivity.class);
        // The popup is built directly, with the helper screen as host; null and 0 fill the other
        // constructor arguments.
        FilterSchPopupWindow popup = new FilterSchPopupWindow(host, null, 0);
        List<Object> sent = new ArrayList<>();
        // The listener stores the count and then the params, so index 0 holds the count and index
        // 1 the map.
        popup.setSearchListener((count, params) -> {
            sent.add(count);
            sent.add(params);
        });
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // Idling the main looper lets the grids lay out their children before they are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();
        ((GridView) content.findViewById(R.id.gv_filter_sch_popwindow_hot_city)).getChildAt(0).performClick();
        content.findViewById(R.id.tv_fp_985).performClick();
        ((GridView) content.findViewById(R.id.gv_fp_pici)).getChildAt(1).performClick();
        content.findViewById(R.id.tv_fp_enter).performClick();

        // The count of 3 matches the three choices made above: the first hot city, the 985 level
        // and the batch at grid position 1.
        assertEquals(3, sent.get(0));
        Map params = (Map) sent.get(1);
        assertEquals("北京", params.get("region"));
        assertEquals("985", params.get("sch_level"));
        assertEquals("bk1", params.get("batch"));
        // No score was chosen, so score is empty, and graduate_ratio keeps its whole default range
        // "0.0,0.7483", the same value the reset test expects.
        assertEquals("", params.get("score"));
        assertEquals("0.0,0.7483", params.get("graduate_ratio"));
        // Confirming sends the filters and closes the popup.
        assertFalse(popup.isShowing());

        // The content view is still usable after the popup closes, so the add-score button can be
        // tapped from it.
        content.findViewById(R.id.btn_fp_add_score).performClick();
        // The score screen is started for a result with request code 48 and an "add_score" marker
        // extra.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(48, started.requestCode);
        Intent add = started.intent;
        assertEquals(InputScoreActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add_score", add.getStringExtra("add_score"));
    }

    @Test
    public void filterGuideShowsItsSecondImageThenCloses() {
        FilterOverViewActivity guide = launch(FilterOverViewActivity.class);
        // The first tap swaps the top image for the lower one, and the second tap finishes the
        // guide.
        guide.findViewById(R.id.rl_fo_layout).performClick();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.iv_fo_top).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_fo_below).getVisibility());
        guide.findViewById(R.id.rl_fo_layout).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void addScoreSavesTheScoreWithTheServerAndTheSession() {
        // loginNew leaves the account without a score, so the values read below can only come from
        // this save.
        loginNew("13900000401");
        AddScoreActivity add = launch(AddScoreActivity.class);
        // Provinces are chosen by name through the array resource, as the spinner shows them.
        selectProvince(add.findViewById(R.id.sp_score_province), "河南");
        add.findViewById(R.id.rb_score_li).performClick();
        ((EditText) add.findViewById(R.id.et_score_score)).setText("612");
        ((EditText) add.findViewById(R.id.et_score_rank)).setText("15000");
        add.findViewById(R.id.btn_score_submit).performClick();
        // Saving goes through the server, so the screen finishes only once the answer arrives.
        await("the score saved", add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        assertEquals(612, account.getScore());
        assertEquals(15000, account.getScoreRank());
        assertEquals("河南", account.getLocation());
        // Choosing rb_score_li stores "li" as the account's subject track.
        assertEquals("li", account.getWenli());

        // The score screen opened afterwards shows the saved score, with its own title and no back
        // button.
        ExperienceScoreActivity mine = launch(ExperienceScoreActivity.class);
        assertEquals("我的成绩", ((TextView) mine.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_back).getVisibility());
        assertEquals("612", ((EditText) mine.findViewById(R.id.et_score_score)).getText().toString());
    }

    @Test
    public void infoThenScoreAreKeptForTheFilter() {
        // The info step and the score step run in one activity; the next button swaps in the score
        // fields.
        InputInfoActivity info = launch(InputInfoActivity.class);
        selectProvince(info.findViewById(R.id.sp_info_province), "广东");
        info.findViewById(R.id.rb_info_wen).performClick();
        info.findViewById(R.id.btn_info_next).performClick();
        // Idling lets the score step's views appear before they are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) info.findViewById(R.id.et_input_score)).setText("580");
        ((EditText) info.findViewById(R.id.et_input_grade_rank)).setText("12");
        ((EditText) info.findViewById(R.id.et_input_grade_cnt)).setText("300");
        info.findViewById(R.id.btn_input_score_save).performClick();

        // No wait is needed, since saving here finishes the screen without a server call.
        assertTrue(info.isFinishing());
        assertEquals("广东", UserInfoStore.getUserScoreDetail().getStu_province_id_desc());
        // The province is kept in UserInfoStore and the score row in ScoreDao, and the first
        // stored row is checked.
        ScoreModel saved = ScoreDao.getScores(info).get(0);
        assertEquals(580, saved.getScore());
        assertEquals(12, saved.getRankGrade());
        assertEquals(300, saved.getGradeCnt());
    }

    @Test
    public void dreamSchoolsOfTheScoreAndThePickedOneGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingDreamSchActivity.class);
        intent.putExtra("input_score", "600");
        intent.putExtra("wenli", "li");
        intent.putExtra("location", "河南");
        // Score, track and province arrive as string extras, and the tip names how many dream
        // schools were found for them.
        SettingDreamSchActivity dream = launch(intent);
        TextView tip = dream.findViewById(R.id.tv_header);
        await("the dream schools", () -> tip.getText().toString().equals("根据你的分数，为你找到5所梦想大学"));
        ListView list = dream.findViewById(R.id.lv_search_result);
        // The list is measured and laid out by hand, because a ListView only creates row views
        // during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 1 is tapped as the first school; the same launch in a later test counts 6 entries
        // for these 5 schools, so one entry is a header.
        list.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(dream).getResultCode());
        // The picked school goes back as a Serializable SchoolModel under "school", with
        // RESULT_OK.
        SchoolModel school = (SchoolModel) shadowOf(dream).getResultIntent().getSerializableExtra("school");
        assertEquals("南湖师范大学", school.getSchName());
        assertEquals(612, school.getScore());
        assertTrue(dream.isFinishing());
    }

    @Test
    public void scoreLinesOfAProvinceByBatchAndTheFullPage() {
        QuaryScoreActivity lines = launch(QuaryScoreActivity.class);
        // The province selected first has no score lines, so the empty label shows.
        await("no lines for the first province", () -> lines.findViewById(R.id.tv_score_query_empty).getVisibility() == View.VISIBLE);
        selectProvince(lines.findViewById(R.id.sp_score_query_province), "河南");
        LinearLayout rows = lines.findViewById(R.id.ll_score_query_result);
        // After choosing a province the result layout holds 5 batch rows.
        await("the batches", () -> rows.getChildCount() == 5);
        ScoreItemView first = (ScoreItemView) rows.getChildAt(0);
        // In a ScoreItemView, child 0 is the batch title and child 2 the container of year rows,
        // here 2 of them.
        assertEquals("本科一批 理科", ((TextView) first.getChildAt(0)).getText().toString());
        ViewGroup years = (ViewGroup) first.getChildAt(2);
        assertEquals(2, years.getChildCount());
        assertEquals("2025", ((TextView) years.getChildAt(0).findViewById(R.id.tv_score_quary_result_year)).getText().toString());
        assertEquals("511", ((TextView) years.getChildAt(0).findViewById(R.id.tv_score_quary_result_score)).getText().toString());

        lines.findViewById(R.id.tv_score_query_more).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The full-page address carries the chosen province in the loc_name parameter, checked in
        // its URL-encoded form.
        assertTrue(page.getStringExtra("key_url").contains("loc_name=%E6%B2%B3%E5%8D%97"));
    }

    @Test
    public void rankingsListAndOpenTheirPages() {
        RankActivity rank = launch(RankActivity.class);
        assertEquals("排行榜", ((TextView) rank.findViewById(R.id.tv_topbar_title)).getText().toString());
        ListView list = (ListView) ((ViewGroup) rank.findViewById(R.id.fl_container)).getChildAt(0);
        // Each ranking entry is a ready-made string of place, name and count.
        await("the rankings", () -> list.getAdapter().getCount() == 7);
        assertEquals("1. 计算机科学与技术 12850", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertEquals("https://web.service.example/major/detail?major_id=080901", nextStarted().getStringExtra("key_url"));

        // Saving a score detail with a province id makes the all-rankings screen show 13 entries,
        // so index 7 is a school row.
        loginAs("13800000003");
        UserScoreDetail score = new UserScoreDetail();
        score.setStu_province_id("440000000000");
        UserInfoStore.saveUserScoreDetail(score);
        RanksActivity ranks = launch(RanksActivity.class);
        ListView all = (ListView) ((ViewGroup) ranks.findViewById(R.id.fl_container)).getChildAt(0);
        await("the province's schools too", () -> all.getAdapter().getCount() == 13);
        assertEquals("1. 东岳大学 640分", all.getAdapter().getItem(7));
    }

    @Test
    public void careersByTabAndCategoryAndLoginForTheDetail() {
        // The career type travels in the "quary_career_type" extra; "all" lists 7 careers.
        QueryCareerActivity careers = launchCareers("all");
        ListView list = careers.findViewById(R.id.elv_quary_career);
        await("the careers", () -> list.getAdapter().getCount() == 7);
        assertEquals("软件开发工程师", careerName(list, 0));
        careers.findViewById(R.id.career_tab_education).performClick();
        // The education tab reorders the same list, so its first row changes.
        await("the master's ranking", () -> careerName(list, 0).equals("临床医生"));

        ((ViewGroup) careers.findViewById(R.id.fl_topbar_right)).getChildAt(0).performClick();
        // The category popup is taken from the application shadow, then idled so its list lays out
        // the category rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView categories = popup.getContentView().findViewById(R.id.listview_career);
        // Child 3 of the category list narrows the careers to two.
        categories.getChildAt(3).performClick();
        await("the medical careers", () -> list.getAdapter().getCount() == 2);
        assertEquals("临床医生", careerName(list, 0));
        assertEquals("护士", careerName(list, 1));

        // Opening a career's detail while logged out shows a loading dialog first.
        shadowOf(list).performItemClick(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void articleShowsItsContentTakesACommentAndPreviewsImages() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("article_id", "901");
        ArticleDetailActivity article = launch(intent);
        WebView web = article.findViewById(R.id.mArticleContentPageWebView);
        // onPageFinished is called by hand, since the WebView never loads the page itself; only
        // then does the screen push the article into the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The article reaches the page as a javascript: URL calling setContent with title, source
        // and date.
        await("the article", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setContent('2027年高考报名时间公布','志愿助手','2026"));
        // The tags are passed as a JSON array inside a quoted JS string, so its quotes arrive
        // escaped.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("'[\\\"报名\\\",\\\"政策\\\"]','1')"));

        article.findViewById(R.id.tv_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment_input)).setText("准考证什么时候打印？");
        box.findViewById(R.id.tv_comment_send).performClick();
        // A sent comment is added to the page through an addComment javascript call, carrying the
        // text and the masked phone.
        await("the comment", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:addComment("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("准考证什么时候打印？"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("138****0001"));

        // The page's JS bridge is fetched by its registered name and called by reflection;
        // setAccessible allows the call even if the bridge class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("NativeCommentController");
        Method preview = bridge.getClass().getMethod("previewImgs", int.class, String.class);
        preview.setAccessible(true);
        String host = System.getProperty("api.baseUrl");
        // Index 1 of two images should open the viewer on the second picture: "2/2", with pager
        // item 1.
        preview.invoke(bridge, 1, "[\"" + host + "/static/a.png\",\"" + host + "/static/b.png\"]");
        Intent images = nextStarted();
        assertEquals(ImagePreViewAcitvity.class.getName(), images.getComponent().getClassName());
        ImagePreViewAcitvity viewer = launch(images);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_pic)).getCurrentItem());
    }

    @Test
    public void settingsCheckUpdateOpenPagesAndLogOut() {
        // login also posts the login event, which the settings screen needs beyond the stored
        // session.
        login("13800000002");
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("当前版本 1.0.0", ((TextView) settings.findViewById(R.id.tv_setting_current_version)).getText().toString());
        settings.findViewById(R.id.rl_setting_check_update).performClick();
        // The update alert shows once the version check answers, titled with the newer version.
        await("the update alert", () -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        assertEquals("V1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_material_dialog_title)).getText().toString());
        // Dismissing the alert keeps it from being taken as the latest dialog in the logout step
        // below.
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.rl_setting_about_us).performClick();
        assertEquals("http://m.volunteer-app.example/about_us", nextStarted().getStringExtra("key_url"));
        settings.findViewById(R.id.rl_setting_feelback).performClick();
        // The feedback entry marks its intent with key_form "value_feed", the same extra the
        // feedback test launches with.
        assertEquals("value_feed", nextStarted().getStringExtra("key_form"));

        settings.findViewById(R.id.rl_setting_logout).performClick();
        // Logout asks first; only the dialog's positive button ends the session and finishes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_material_dialog_positive).performClick();
        assertFalse(AppGlobal.getInstance().getUserAccount().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackChecksTheContactAndSends() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        intent.putExtra("key_form", "value_feed");
        FeedbackActivity feedback = launch(intent);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tv_topbar_title)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_feedback_contact)).setText("abc");
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加更多省份的数据");
        // "abc" is not accepted as a phone, email or QQ contact, so sending is refused with a
        // toast.
        feedback.findViewById(R.id.fl_topbar_right).performClick();
        assertEquals("请填写正确的手机号、邮箱或QQ号", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback_contact)).setText("student@mail.example");
        feedback.findViewById(R.id.fl_topbar_right).performClick();
        // A valid email lets the feedback go to the server, and the screen finishes once it is
        // sent.
        await("the feedback sent", feedback::isFinishing);
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpCentreOpensItsPagesFeedbackAndTheHotline() {
        HelperActivity helper = launch(HelperActivity.class);
        helper.findViewById(R.id.rl_product_shop).performClick();
        Intent page = nextStarted();
        // Each help topic opens the help list page, chosen by its list_type parameter.
        assertTrue(page.getStringExtra("key_url").startsWith("http://m.app.example/tools/help_center_list?"));
        assertTrue(page.getStringExtra("key_url").contains("list_type=pro_buy"));
        helper.findViewById(R.id.ll_helper_feed_back).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        helper.findViewById(R.id.ll_helper_contact_server).performClick();
        Intent dial = nextStarted();
        // The hotline uses ACTION_DIAL, which only opens the dialler with the number filled in.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000000", dial.getDataString());
    }

    @Test
    public void debugInfoNamesTheServerAndTheUser() {
        loginAs("13800000001");
        DebugActivity debug = launch(DebugActivity.class);
        TextView content = debug.findViewById(R.id.tv_content);
        await("the debug info", () -> content.getText().length() > 0);
        // The debug text names the server from the api.baseUrl system property and the logged-in
        // user's id.
        assertTrue(content.getText().toString().contains("server: " + System.getProperty("api.baseUrl")));
        assertTrue(content.getText().toString().contains("user: 10001"));
    }

    @Test
    public void homeViewsShowTheBannersAndPassOnTaps() {
        Activity host = launch(HelperActivity.class);
        List<String> taps = new ArrayList<>();
        // The action view is built with no attributes; the listener records a name per callback,
        // so the list shows which ones the taps reached and in what order.
        HomeActionView actions = new HomeActionView(host, null);
        actions.setOnActionItemClickListener(new OnActionItemClickListener() {
            public void onScoreClick(View view) { taps.add("score"); }
            public void onSchoolClick(View view) { taps.add("school"); }
            public void onMajorClick(View view) { taps.add("major"); }
            public void onRankingClick(View view) { taps.add("ranking"); }
            public void onAnalysisReportClick(View view) { taps.add("report"); }
            public void onSchoolRecommendClick(View view) { taps.add("recommend"); }
        });
        actions.findViewById(R.id.ll_home_ranking).performClick();
        actions.findViewById(R.id.ll_home_school_recommond).performClick();
        assertEquals(Arrays.asList("ranking", "recommend"), taps);

        // The banner fills its AutoSwitchView from the server, and each page's content description
        // is its title.
        HomeBannerView banner = new HomeBannerView(host, null);
        List<HomeModel> opened = new ArrayList<>();
        banner.setOnRecommondItemClickListener(opened::add);
        AutoSwitchView pages = (AutoSwitchView) banner.getChildAt(0);
        await("the banners", () -> pages.getChildCount() == 4);
        assertEquals("志愿VIP限时优惠", pages.getCurScreen().getContentDescription());
        // Tapping the current page passes its HomeModel to the listener, with the page's web
        // address.
        pages.getCurScreen().performClick();
        assertEquals("http://m.app.example/activity/vip", opened.get(0).getWebUrl());
        pages.snapToNext(false);
        assertEquals("名师直播答疑", pages.getCurScreen().getContentDescription());
        // Two snaps bring the first title back, so the banners go round.
        pages.snapToNext(false);
        assertEquals("志愿VIP限时优惠", pages.getCurScreen().getContentDescription());
        // The banner is attached to a window and idled, because the layout-hold callback is
        // checked while attached.
        host.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> layoutHeld = new ArrayList<>();
        pages.setOnDisableRequestLayout(layoutHeld::add);
        pages.snapToNext(false);
        shadowOf(Looper.getMainLooper()).idle();
        // One snap reports the layout hold as on and then off: true, then false.
        assertEquals(Arrays.asList(true, false), layoutHeld);

        FadeScrollGridView grid = new FadeScrollGridView(host);
        grid.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measured at exactly 750, the grid reports 820, so its onMeasure sets a width of its own.
        assertEquals(820, grid.getMeasuredWidth());
    }

    @Test
    public void scoreChartAndRatioWidgetsDrawTheirData() {
        Activity host = launch(HelperActivity.class);
        ExpRectangleUI chart = new ExpRectangleUI(host);
        // 20 scores from 400 in steps of 10 run 400 to 590, and one batch line bk1 sits at 505;
        // the drawn texts include both ends, the ticks 450, 500 and 550, the batch name and the
        // "你" marker for 512.
        chart.setData(chartData(20, 400, "bk1", 505), 512);
        assertTrue(drawnTexts(chart).containsAll(Arrays.asList("400", "590", "450", "500", "550", "本科一批", "你")));

        FemaleRatioView ratio = new FemaleRatioView(host);
        // The shares are shown as whole percents, 0.62 as "62" and 0.38 as "38", and credibility
        // level 2 reads as "高".
        ratio.setRatioData(new FemaleRatioData(0.62f, 0.38f, 2), true);
        assertEquals("62", ((TextView) ratio.findViewById(R.id.tv_female_ratio_female)).getText().toString());
        assertEquals("38", ((TextView) ratio.findViewById(R.id.tv_female_ratio_male)).getText().toString());
        assertEquals("比例可信度：高", ((TextView) ratio.findViewById(R.id.tv_female_ratio_Credibility)).getText().toString());
    }

    @Test
    public void experienceChartRedrawsCleanlyWithNewDataAndCompletesOnce() {
        Activity host = launch(HelperActivity.class);
        ExpRectangleUI chart = new ExpRectangleUI(host);
        // A one-element array lets the anonymous callback count completions.
        int[] completions = new int[1];
        chart.setOnViewListener(new ExpAnimCallback() {
            @Override
            public void onMarkerAnimationStart() {
            }

            @Override
            public void onAnimationComplete() {
                completions[0]++;
            }
        });
        // The chart is attached at 1000 x 500 so that setData and the idle run as they would on
        // screen.
        host.addContentView(chart, new ViewGroup.LayoutParams(1000, 500));
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888));
        chart.setData(chartData(20, 400, "bk1", 505), 512);
        shadowOf(Looper.getMainLooper()).idle();
        chart.draw(canvas);
        // The new data runs 300 to 490; bk2 at 355 falls inside, while zk1 at 250 and tqp at 600
        // fall outside, and the score 280 is below the lowest, so no "你".
        chart.setData(chartData(20, 300, "zk1", 250, "bk2", 355, "tqp", 600), 280);
        chart.draw(canvas);
        // Only the new texts may remain after the redraw, so the children from the first data must
        // be gone.
        assertEquals(Arrays.asList("300", "490", "350", "400", "450", "本科二批"), childTexts(chart));

        chart.startBarAnimations();
        // Two seconds of looper time let the bar animation run to its end, and completion must be
        // reported exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, completions[0]);
    }

    @Test
    public void subjectChartDrawsShortAndChangedData() {
        Activity host = launch(HelperActivity.class);
        ExpRectangleUI2 eight = new ExpRectangleUI2(host);
        // 8 scores run 400 to 470 with a single tick at 450, plus the "你" marker for 432.
        eight.setData(chartData(8, 400), 432);
        assertEquals(Arrays.asList("400", "470", "450", "你"), drawnTexts(eight));
        ExpRectangleUI2 one = new ExpRectangleUI2(host);
        one.setData(chartData(1, 400), 400);
        // With one score the range is 400 to 400, so both ends read "400".
        assertEquals(Arrays.asList("400", "400", "你"), drawnTexts(one));

        ExpRectangleUI2 changed = new ExpRectangleUI2(host);
        changed.setData(chartData(20, 400, "bk1", 505), 512);
        drawnTexts(changed);
        // Data set again on a chart already drawn must give the same texts and child count as a
        // new chart given that data.
        changed.setData(chartData(18, 400, "bk1", 505), 512);
        ExpRectangleUI2 fresh = new ExpRectangleUI2(host);
        fresh.setData(chartData(18, 400, "bk1", 505), 512);
        assertEquals(drawnTexts(fresh), drawnTexts(changed));
        assertEquals(fresh.getChildCount(), changed.getChildCount());

        changed.setData(chartData(16, 400, "bk1", 505), 390);
        // A score of 390 lies below the lowest, 400, so no "你" marker is drawn.
        assertFalse(drawnTexts(changed).contains("你"));

        ExpRectangleUI2 above = new ExpRectangleUI2(host);
        // tqp at 650 lies above the 400 to 590 range and is not drawn, while bk1 at 505 is.
        above.setData(chartData(20, 400, "tqp", 650, "bk1", 505), 507);
        List<String> texts = drawnTexts(above);
        assertTrue(texts.contains("本科一批"));
        assertFalse(texts.contains("提前批"));
        View you = above.getChildAt(above.getChildCount() - 1);
        // The last child is the "你" marker, placed above child 11 by a RelativeLayout ABOVE rule.
        assertEquals(above.getChildAt(11).getId(),
                ((RelativeLayout.LayoutParams) you.getLayoutParams()).getRules()[RelativeLayout.ABOVE]);
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void favouriteCareersNeedALoginAndListWhatWasMarked() {
        // Logged out, the favourites list raises a token alert whose positive button opens the
        // login screen.
        QueryCareerActivity loggedOut = launchCareers("mark");
        await("the token alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_material_dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginNew("13900000402");
        QueryCareerActivity all = launchCareers("salary");
        ListView list = all.findViewById(R.id.elv_quary_career);
        await("the careers", () -> list.getAdapter().getCount() == 7);
        // Item 2 of the salary list is the career opened, and its name is passed as "zhineng_id".
        shadowOf(list).performItemClick(2);
        Intent detail = nextStarted();
        assertEquals("数据分析师", detail.getStringExtra("zhineng_id"));
        // The detail screen is kept open so that marking can be done after the favourites list is
        // showing.
        ZhiNengDetailActivity career = launch(detail);
        QueryCareerActivity marked = launchCareers("mark");
        ListView favourites = marked.findViewById(R.id.elv_quary_career);
        // Waiting for the loading view to hide tells an empty list that has loaded from one still
        // waiting.
        await("no favourites yet", () -> marked.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(0, favourites.getAdapter().getCount());
        career.findViewById(R.id.tv_zhineng_mark).performClick();
        // Marking in the detail screen must show up in the favourites list that is already open,
        // with no relaunch.
        await("the marked career listed", () -> favourites.getAdapter().getCount() == 1);
        assertEquals("数据分析师", careerName(favourites, 0));
    }

    @Test
    public void commentingNeedsALoginAndAMissingArticleOffersRetry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        // No article has id 999, so the screen shows its retry view.
        intent.putExtra("article_id", "999");
        ArticleDetailActivity article = launch(intent);
        WebView web = article.findViewById(R.id.mArticleContentPageWebView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // ll_retry is checked for null first, since it may not be in the tree until the failure is
        // handled.
        await("the retry view", () -> article.findViewById(R.id.ll_retry) != null
                && article.findViewById(R.id.ll_retry).getVisibility() == View.VISIBLE);

        article.findViewById(R.id.tv_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment_input)).setText("没登录也想评论");
        box.findViewById(R.id.tv_comment_send).performClick();
        // Sending a comment while logged out opens an alert saying login is needed, and no
        // addComment call reaches the page.
        assertEquals("登录后才能发表评论", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_material_dialog_message)).getText().toString());
        // The page still points at the template file, so no javascript call was loaded after it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/template/information.html"));
    }

    @Test
    public void aScoreOutOfRangeIsRefusedAndTheDreamSearchReplacesTheList() {
        loginNew("13900000403");
        AddScoreActivity add = launch(AddScoreActivity.class);
        ((EditText) add.findViewById(R.id.et_score_score)).setText("751");
        add.findViewById(R.id.btn_score_submit).performClick();
        assertEquals("请输入1-750之间的分数", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, AppGlobal.getInstance().getUserAccount().getScore());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingDreamSchActivity.class);
        intent.putExtra("input_score", "600");
        intent.putExtra("wenli", "li");
        intent.putExtra("location", "河南");
        SettingDreamSchActivity dream = launch(intent);
        ListView list = dream.findViewById(R.id.lv_search_result);
        // 6 entries here are the 5 dream schools plus a header row.
        await("the dream schools", () -> list.getAdapter().getCount() == 6);
        EditText input = dream.findViewById(R.id.et_search);
        input.setText("医科");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search replaces the list: the header is dropped and only the one match remains.
        await("the search result", () -> list.getHeaderViewsCount() == 0 && list.getAdapter().getCount() == 1);
        assertEquals("中原医科大学", ((SchoolModel) list.getAdapter().getItem(0)).getSchName());
    }

    @Test
    public void aFilterScoreNeedsALoginOnceScoresAreKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputScoreActivity.class);
        intent.putExtra("add_score", "add_score");
        // grade_nums prefills the grade size, so 320 shows in its field.
        intent.putExtra("grade_nums", 320);
        InputScoreActivity input = launch(intent);
        assertEquals("320", ((EditText) input.findViewById(R.id.et_input_grade_cnt)).getText().toString());
        ((EditText) input.findViewById(R.id.et_input_score)).setText("590");
        ((EditText) input.findViewById(R.id.et_input_grade_rank)).setText("400");
        // A rank of 400 is above the 320 students in the grade, so saving is refused; 40 is
        // accepted and the screen finishes.
        input.findViewById(R.id.btn_input_score_save).performClick();
        assertEquals("请填写年级排名和不小于排名的年级人数", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input_grade_rank)).setText("40");
        input.findViewById(R.id.btn_input_score_save).performClick();
        assertTrue(input.isFinishing());

        Activity host = launch(HelperActivity.class);
        FilterSchPopupWindow popup = new FilterSchPopupWindow(host, null, 0);
        // Once a score is kept, the add-score button asks for a login when nobody is logged in,
        // even with the popup not shown.
        popup.getContentView().findViewById(R.id.btn_fp_add_score).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aResetFilterSendsTheWholeRangesAgain() {
        Activity host = launch(HelperActivity.class);
        FilterSchPopupWindow popup = new FilterSchPopupWindow(host, null, 0);
        List<Map> sent = new ArrayList<>();
        popup.setSearchListener((count, params) -> sent.add(params));
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();
        // Child 0 of the duyuan bar container takes the touches; the drag goes from the right end
        // to the middle.
        View duyan = ((ViewGroup) content.findViewById(R.id.irsb_fp_duyuan)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float y = duyan.getHeight() / 2f;
        // Down, move and up are sent with one down time and rising event times, as a real drag
        // would be.
        duyan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, duyan.getWidth() - 1, y, 0));
        duyan.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, duyan.getWidth() / 2f, y, 0));
        duyan.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, duyan.getWidth() / 2f, y, 0));
        TextView label = content.findViewById(R.id.tv_fp_duyan);
        // The whole range, 0.7483, reads as 74%, so dragging the upper end to the middle shows
        // 37%.
        assertEquals(":0%-37%", label.getText().toString());

        // Reset puts the range back, so confirming sends the whole "0.0,0.7483" range and the
        // label reads 0%-74% again.
        content.findViewById(R.id.tv_fp_remove).performClick();
        content.findViewById(R.id.tv_fp_enter).performClick();
        assertEquals("0.0,0.7483", sent.get(0).get("graduate_ratio"));
        assertEquals(":0%-74%", label.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as the app does: the session is kept, then the app hears of the login. */
    private static void login(String mobile) {
        loginAs(mobile);
        // The "update_login1" message over EventBus is how the app hears of the login beyond the
        // stored session.
        EventBus.getDefault().post(new JSNewMessage(0, "update_login1", ""));
    }

    /** Logs a new mobile in with its SMS code, which registers it without a score, as login does. */
    private static void loginNew(String mobile) {
        // newUser is given no score, so the account starts without one.
        newUser(mobile, null);
        EventBus.getDefault().post(new JSNewMessage(0, "update_login1", ""));
    }

    private QueryCareerActivity launchCareers(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryCareerActivity.class);
        // The career list's type, such as "all", "salary" or "mark", travels in
        // "quary_career_type".
        intent.putExtra("quary_career_type", type);
        return launch(intent);
    }

    private static String careerName(ListView list, int position) {
        Object item = list.getAdapter().getItem(position);
        // The cast expects every list entry to be a CareerItemModel.
        return ((CareerItemModel) item).getCareer();
    }

    private static void selectProvince(Spinner spinner, String name) {
        // The name must be in module_province_names; otherwise indexOf gives -1 and no province is
        // chosen.
        spinner.setSelection(Arrays.asList(RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.module_province_names)).indexOf(name));
        // The spinner's selection callback runs through the main looper, so idling delivers it
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the latest suggestion popup; none before one shows. */
    private static List<String> popupItems() {
        // Returns an empty list until a popup is showing, so await conditions can poll it before
        // the popup appears.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        List<String> items = new ArrayList<>();
        if (popup != null && popup.isShowing() && popup.getListView() != null) {
            Adapter adapter = popup.getListView().getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Entries are cast to String, so the popup's adapter must hold plain strings.
                items.add((String) adapter.getItem(i));
            }
        }
        return items;
    }

    private static ListView resultList(SearchActivity search, int tab) {
        ViewPager pager = search.findViewById(R.id.vp_search_category);
        // Each search tab is a fragment whose root's first child is its result list.
        View page = ((SearchPagerAdapter) pager.getAdapter()).getFragment(tab).getView();
        return (ListView) ((ViewGroup) page).getChildAt(0);
    }

    /** That many scores from the lowest one up in steps of 10, and batch lines given as key, score pairs. */
    private static ExpAnalyseResultModel chartData(int count, int lowestScore, Object... lines) {
        // chartData(3, 400, "bk1", 505) gives scores 400, 410 and 420 with 100, 110 and 120
        // people, and one batch line bk1 at 505.
        JSONObject distribution = new JSONObject();
        List<JSONObject> scores = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JSONObject s = new JSONObject();
            s.put("score", lowestScore + 10 * i);
            s.put("people_cnt", 100 + 10 * i);
            scores.add(s);
        }
        distribution.put("score_list", scores);
        List<JSONObject> batches = new ArrayList<>();
        // Lines are read in key, score pairs, so an odd count runs past the end of the array.
        for (int i = 0; i < lines.length; i += 2) {
            JSONObject line = new JSONObject();
            line.put("batch", lines[i]);
            line.put("batch_score", lines[i + 1]);
            batches.add(line);
        }
        distribution.put("batch_list", batches);
        ExpAnalyseResultModel model = new ExpAnalyseResultModel();
        // decode fills the model from the same JSON shape as a server answer: score_list and
        // batch_list.
        model.decode(distribution);
        return model;
    }

    /** Lays a chart out at 1000 x 500 and draws it, then gives its texts. */
    private static List<String> drawnTexts(ViewGroup chart) {
        // Measuring, laying out and drawing at 1000 x 500 lets the chart create its text children
        // before they are read.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 500);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)));
        return childTexts(chart);
    }

    /** The texts of a view group's own text children, in child order. */
    private static List<String> childTexts(ViewGroup group) {
        // Only direct children are read, in child order, and non-text children are skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /** The texts of a list's rows, its footer left out. */
    private static List<String> names(ListView list) {
        // The list's adapter must be a HeaderViewListAdapter; reading its wrapped adapter leaves
        // the footer out of the names.
        Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }
}
