/*
 * Drives the school screens in Robolectric against server data that the assertions expect. The
 * screens covered are the paged school list with its area, ratio and no-match filters, the finder
 * that starts that list with one filter, the detail screen with its favourite, batch popup and
 * tabs, the photo album with its preview, and the majors' employment list. Each test logs in or
 * not through the base class helpers, launches one screen and waits with await for its
 * asynchronous data. It then taps views and uses nextStarted to read the Intent the app started,
 * which shows where the app goes next. Private helpers at the end open a detail, switch to the
 * enrollment tab, read chart values and pick a category option.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.enity.UserInfo;

import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.c.c;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quametra.global.AppGlobal;
import com.quametra.module.pay.VipCardShopActivity;
import com.quametra.module.schmaj.SchMajActivity;
import com.quametra.module.school.base.SchAlbumPreviewAcitvity;
import com.quametra.module.school.base.SchOpenMajorEmployActivity;
import com.quametra.module.school.base.SchoolAlbumActivity;
import com.quametra.module.school.base.SchoolDetailActivity;
import com.quametra.module.school.base.SelectSchActivity;
import com.quametra.module.select.selectsch.SchSelectActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.module_login.databinding.ActivityLoginAccountBinding;
import com.quametra.module_login.databinding.ActivityLoginMainBinding;
import com.quametra.widgets.chartview.ScoreChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs SC1-SC6: the school list and finder, a school's detail with its tabs, album, majors'
 * employment and enrollment data, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest extends AppTestBase {

    /**
     * The list loads in pages of 20, so the first wait is for exactly 20 rows. loadMore then
     * appends the next page, and 29 rows means that page brought 9, fewer than a full 20, with the
     * last school at index 28.
     */
    @Test
    public void schoolListPagesThroughTheSchoolsAndFiltersThemByArea() {
        loginWithScore("13800000001");
        SelectSchActivity list = launch(SelectSchActivity.class);
        ListView schools = list.findViewById(R.id.schListView);
        await("the first page", () -> rows(schools) == 20);
        assertEquals("东岳大学", rowText(schools, 0, R.id.tv_sch_name));
        assertEquals("济南 · 综合", rowText(schools, 0, R.id.tv_sch_loc));
        loadMore(schools);
        await("the second page", () -> rows(schools) == 29);
        assertEquals("海滨职业技术学院", rowText(schools, 28, R.id.tv_sch_name));

        // The area panel has to be opened before pickCategory, because pickCategory searches
        // lv_category_options in the open panel and throws an AssertionError when no item matches.
        // Picking 湖北 replaces the rows instead of appending to them, and the area label takes the
        // chosen name and the primary colour.
        list.findViewById(R.id.areall).performClick();
        pickCategory(list, "湖北");
        await("the schools in 湖北", () -> rows(schools) == 1);
        assertEquals("南湖师范大学", rowText(schools, 0, R.id.tv_sch_name));
        assertEquals("湖北", text(list, R.id.areaTv));
        assertEquals(list.getColor(R.color.primary_color), ((TextView) list.findViewById(R.id.areaTv)).getCurrentTextColor());

        // Tapping a row starts the detail screen instead of showing it in place, so the test reads
        // that Intent and checks that the school's id travels as the sch_id string extra.
        tapRow(schools, 0);
        Intent detail = nextStarted();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("52002", detail.getStringExtra("sch_id"));
    }

    /**
     * Each finder entry starts the list screen with its filter inside a Bundle stored under the
     * extra "bundle". For the level entry the filter is the plain string 985 under
     * sch_level_filter, and launch(level) runs that same Intent so that the list's request carries
     * the filter.
     */
    @Test
    public void finderOpensTheListWithTheFilterTapped() {
        loginWithScore("13800000001");
        SchSelectActivity finder = launch(SchSelectActivity.class);
        finder.findViewById(R.id.tv_sch_select_985).performClick();
        Intent level = nextStarted();
        assertEquals("985", level.getBundleExtra("bundle").getString("sch_level_filter"));
        ListView schools = launch(level).findViewById(R.id.schListView);
        await("the 985 schools", () -> rows(schools) == 1);
        assertEquals("东岳大学", rowText(schools, 0, R.id.tv_sch_name));

        // The batch grid holds plain name strings, and position 4 is 专科一批. performItemClick passes
        // 4 both as the position and as the id, with no child view.
        GridView batches = finder.findViewById(R.id.gv_sch_select_batch);
        assertEquals("专科一批", batches.getItemAtPosition(4));
        batches.performItemClick(null, 4, 4);
        ListView vocational = launch(nextStarted()).findViewById(R.id.schListView);
        await("the schools of 专科一批", () -> rows(vocational) == 1);
        assertEquals("海滨职业技术学院", rowText(vocational, 0, R.id.tv_sch_name));
    }

    /**
     * School 52001 is the one whose 985 badge shows. The favourite is checked twice: once through
     * the icon's selected state, and once through is_collected read back from the server with the
     * same user. The test therefore fails if only the icon changes.
     */
    @Test
    public void detailShowsTheSchoolKeepsItAsFavouriteSwitchesBatchAndKeepsTheEmploymentTabLocked() {
        UserInfo user = loginWithScore("13800000001");
        SchoolDetailActivity detail = openDetail("52001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_select_sch_detail_985).getVisibility());
        assertEquals("本科", text(detail, R.id.tv_select_sch_diploma));
        assertEquals("排名 12", text(detail, R.id.tv_sch_ipin_rank));
        assertEquals("本科一批", text(detail, R.id.tv_batch));

        detail.findViewById(R.id.iv_collected).performClick();
        await("the favourite", () -> detail.findViewById(R.id.iv_collected).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(call(user, "/gw/school/get_sch_info?sch_id=52001", null).getBooleanValue("is_collected"));

        // The batch picker is a popup window outside the activity's view tree, so the test finds
        // its list through Robolectric's latest popup. Choosing item 0 rewrites tv_batch to 提前批 at
        // once, with no wait.
        detail.findViewById(R.id.rl_batch).performClick();
        ListView batches = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.mListView);
        batches.performItemClick(null, 0, 0);
        assertEquals("提前批", text(detail, R.id.tv_batch));

        // Tab 3 is employment, and for this unpaid user it carries the VIP mark. Tapping it starts
        // a web page about the feature while the pager stays on page 0, and that is how the test
        // checks that the tab is locked.
        View employTab = ((com.quametra.widgets.slidingTab.SlidingTabLayout) detail.findViewById(R.id.navig_tab)).getTabView(3);
        assertEquals(View.VISIBLE, employTab.findViewById(R.id.iv_vip).getVisibility());
        employTab.performClick();
        Intent intro = nextStarted();
        assertEquals(WebActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getStringExtra("key_url").startsWith("http://m.app.example/demo/funcintro/sch-job.html?"));
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.cvp_select_sch_detail)).getCurrentItem());
    }

    /**
     * No login is done here, because the album only needs sch_id. After the first 20 photos the
     * test selects the last item and waits until the grid cannot scroll further down, so the pull
     * starts from the grid's end. Pulling by -300 then brings the remaining 3 photos, 23 in all.
     */
    @Test
    public void albumPagesThroughThePhotosAndPreviewsOne() {
        SchoolAlbumActivity album = launch(new Intent(RuntimeEnvironment.getApplication(), SchoolAlbumActivity.class)
                .putExtra("sch_id", "52001"));
        PullToRefreshGridView pull = album.findViewById(R.id.pullToRefreshGridView);
        GridView grid = pull.getRefreshableView();
        await("the first page", () -> grid.getCount() == 20);
        grid.setSelection(19);
        await("the grid's end", () -> !grid.canScrollVertically(1));
        pull(pull, -300);
        await("the second page", () -> grid.getCount() == 23);

        // Position 5 is the sixth photo, so the counter reads 6/23, that is, the index plus one
        // over the total. Moving the pager to index 22 gives 23/23 and the last photo's title.
        grid.performItemClick(null, 5, 5);
        SchAlbumPreviewAcitvity preview = launch(nextStarted());
        assertEquals("6/23", text(preview, R.id.tv_num));
        assertEquals("实验楼", text(preview, R.id.tv_title));
        ((ViewPager) preview.findViewById(R.id.vp_pic)).setCurrentItem(22);
        assertEquals("23/23", text(preview, R.id.tv_num));
        assertEquals("校园全景", text(preview, R.id.tv_title));
    }

    /**
     * This screen takes its name, id, score, rank and batch only from the Intent, and no login is
     * done. Its title is the school name followed by a fixed suffix, and each of the 4 rows shows
     * the salary and the main industry for one major.
     */
    @Test
    public void majorsEmploymentListsTheSchoolsMajorsAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchOpenMajorEmployActivity.class)
                .putExtra("sch_name", "东岳大学").putExtra("sch_id", "52001").putExtra("score", 600)
                .putExtra("score_rank", 21000).putExtra("batch", "bk1");
        SchOpenMajorEmployActivity screen = launch(intent);
        assertEquals("东岳大学专业就业分析", text(screen, R.id.tv_topbar_title));
        ListView majors = screen.findViewById(R.id.lv_maj_employ_analyse);
        await("the majors", () -> rows(majors) == 4);
        assertEquals("计算机科学与技术", rowText(majors, 0, R.id.tv_major_name));
        assertEquals("毕业五年月薪 15600元", rowText(majors, 0, R.id.tv_major_salary));
        assertEquals("主要行业：互联网 48%", rowText(majors, 0, R.id.tv_major_industry));

        // Row 1 opens that major's screen. The score and batch given to this screen are passed on
        // unchanged, next to the major's id.
        tapRow(majors, 1);
        Intent major = nextStarted();
        assertEquals(SchMajActivity.class.getName(), major.getComponent().getClassName());
        assertEquals("080902", major.getStringExtra("major_id"));
        assertEquals(600, major.getIntExtra("score", 0));
        assertEquals("bk1", major.getStringExtra("batch"));
    }

    /**
     * Province, subject type, score and batch come as extras here instead of from a login. The
     * chart has one point per year, oldest first, and choosing 平均分 through pickOption swaps in the
     * average series, which the test reads without another wait.
     */
    @Test
    public void enrollmentTabChartsTheYearlyScoresAndLocksTheMajorTableUnpaid() {
        SchoolDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class)
                .putExtra("sch_id", "52001").putExtra("location", "河南").putExtra("wenli", "li")
                .putExtra("score", 600).putExtra("batch", "bk1"));
        View enroll = enrollTab(detail);
        ScoreChart chart = enroll.findViewById(R.id.sc_select_sch_admit);
        await("the chart", () -> chart.getData() != null);
        assertEquals(List.of("2023", "2024", "2025"), chart.getData().getXVals());
        assertEquals(List.of(641f, 645f, 648f), values(chart.getData()));
        assertEquals("本科一批", text(enroll, R.id.tv_sch_admit_score_batch));

        enroll.findViewById(R.id.tv_sch_admit_score_type).performClick();
        pickOption("平均分");
        assertEquals(List.of(650f, 653f, 657f), values(chart.getData()));

        // For a user without membership, the major table has no rows and shows a shop link in
        // their place. The link opens the membership shop, with intent_from naming the enrollment
        // tab as its source.
        await("the lock", () -> enroll.findViewById(R.id.tv_go_to_shop1) != null);
        assertEquals(View.VISIBLE, enroll.findViewById(R.id.tv_go_to_shop1).getVisibility());
        assertEquals(0, ((ViewGroup) enroll.findViewById(R.id.ll_select_sch_detail_admit_fragment)).getChildCount());
        enroll.findViewById(R.id.tv_go_to_shop1).performClick();
        Intent shop = nextStarted();
        assertEquals(VipCardShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("sch_detail_tab_enroll_major_score_vip_shop", shop.getStringExtra("intent_from"));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void paidMembersSeeEveryMajorsScoresOfTheNewestYear() {
        // makeVip runs after login so that the detail's requests carry a paid user. The enrollment
        // tab then lists 3 major rows for the newest year, 2025, with their lowest scores, and the
        // table has no shop link.
        UserInfo user = loginWithScore("13800000004");
        makeVip(user);
        View enroll = enrollTab(openDetail("52001"));
        ViewGroup table = enroll.findViewById(R.id.ll_open_major_parent);
        // The row container may not exist yet when the tab opens, so the condition checks it for
        // null before counting its children.
        await("the major rows", () -> enroll.findViewById(R.id.ll_select_sch_detail_admit_fragment) != null
                && ((ViewGroup) enroll.findViewById(R.id.ll_select_sch_detail_admit_fragment)).getChildCount() == 3);
        ViewGroup rows = enroll.findViewById(R.id.ll_select_sch_detail_admit_fragment);
        assertEquals("计算机科学与技术", text(rows.getChildAt(0), R.id.tv_major_name));
        assertEquals("658", text(rows.getChildAt(0), R.id.tv_major_min_score));
        assertEquals("2025年", text(enroll, R.id.tv_sch_admit_major_select_year));
        assertNull(table.findViewById(R.id.tv_go_to_shop1));
    }

    @Test
    public void ratioFiltersNarrowTheListAndMarkTheFilterTab() {
        loginWithScore("13800000001");
        SelectSchActivity list = launch(SelectSchActivity.class);
        ListView schools = list.findViewById(R.id.schListView);
        await("the schools", () -> rows(schools) == 20);
        list.findViewById(R.id.filterll).performClick();
        ViewGroup filters = list.findViewById(R.id.ll_category_filters);
        // The filter panel mixes RadioGroups with other views. Collecting only the groups makes
        // groups.get(2) mean the third group, whatever views sit between the groups.
        List<RadioGroup> groups = new ArrayList<>();
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (filters.getChildAt(i) instanceof RadioGroup) {
                groups.add((RadioGroup) filters.getChildAt(i));
            }
        }
        // 男女比例: 女生多
        groups.get(2).getChildAt(1).performClick();
        // After confirm, only the school with more women remains, and the filter tab label turns
        // the primary colour to mark an active filter.
        list.findViewById(R.id.tv_category_confirm).performClick();
        await("the schools with more women", () -> rows(schools) == 1);
        assertEquals("南湖师范大学", rowText(schools, 0, R.id.tv_sch_name));
        assertEquals(list.getColor(R.color.primary_color), ((TextView) list.findViewById(R.id.filterTv)).getCurrentTextColor());
    }

    @Test
    public void aFilterNoSchoolMatchesEmptiesTheListWithoutTheRetryView() {
        // Area 北京 matches no school. The list empties and its footer shows the no-match text, and
        // the retry button is absent, which tells an empty result apart from a failed request.
        loginWithScore("13800000001");
        SelectSchActivity list = launch(SelectSchActivity.class);
        ListView schools = list.findViewById(R.id.schListView);
        await("the schools", () -> rows(schools) == 20);
        list.findViewById(R.id.areall).performClick();
        pickCategory(list, "北京");
        await("the empty list", () -> rows(schools) == 0);
        assertEquals("没有符合条件的学校", text(list, R.id.tv_loadmore_listview));
        assertNull(list.findViewById(R.id.btn_fail_retry));
    }

    @Test
    public void vocationalSchoolShowsItsDiplomaAndItsOwnBatch() {
        // School 52006 is vocational, so both the diploma label and the default batch differ from
        // the ones 52001 shows.
        loginWithScore("13800000001");
        SchoolDetailActivity detail = openDetail("52006");
        assertEquals("专科", text(detail, R.id.tv_select_sch_diploma));
        assertEquals("专科一批", text(detail, R.id.tv_batch));
    }

    @Test
    public void loggingInOnTheDetailShowsTheUsersFavourite() {
        // The favourite is added on the server while logged in, and then the local account logs
        // out, so the detail first shows the icon unselected. A tap while logged out starts the
        // login screen instead of saving, and logging in through the account form must update the
        // detail screen that is still open.
        UserInfo user = loginAs("13800000001");
        JSONObject favourite = new JSONObject();
        favourite.put("type", "sch");
        favourite.put("op", "add");
        favourite.put("id", "52004");
        call(user, "/gw/school/update_favorite", favourite);
        AppGlobal.getInstance().getUserAccount().logout(false);

        SchoolDetailActivity detail = openDetail("52004");
        assertFalse(detail.findViewById(R.id.iv_collected).isSelected());
        detail.findViewById(R.id.iv_collected).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ((ActivityLoginMainBinding) binding(launch(login))).accountButton.performClick();
        ActivityLoginAccountBinding form = binding(launch(nextStarted()));
        form.phoneEdit.setText("13800000001");
        form.passwordEdit.setText("abc123");
        form.loginButton.performClick();
        await("the user's favourite", () -> detail.findViewById(R.id.iv_collected).isSelected());
    }

    // ---------------------------------------------------------------- helpers

    private SchoolDetailActivity openDetail(String schId) {
        SchoolDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class)
                .putExtra("sch_id", schId));
        // A filled name is the sign that the school's data has arrived, and callers read the other
        // fields only after this returns.
        await("the school", () -> !text(detail, R.id.tv_select_sch_detail_name).isEmpty());
        return detail;
    }

    /** Opens the enrollment tab and gives its page. */
    private static View enrollTab(SchoolDetailActivity detail) {
        ((com.quametra.widgets.slidingTab.SlidingTabLayout) detail.findViewById(R.id.navig_tab)).getTabView(1).performClick();
        // Tab 1 is enrollment, and the pager has to switch at once. Its page view is created
        // later, so the wait looks for sl_sch_admit_score, and the page is taken as that view's
        // parent, the root that callers search for their views.
        ViewPager pager = detail.findViewById(R.id.cvp_select_sch_detail);
        assertEquals(1, pager.getCurrentItem());
        await("the enrollment page", () -> detail.findViewById(R.id.sl_sch_admit_score) != null);
        return (View) detail.findViewById(R.id.sl_sch_admit_score).getParent();
    }

    /**
     * Collects the value of each entry in the first data set, in order, so the chart's series can
     * be compared with a plain list such as 641, 645, 648.
     */
    private static List<Float> values(a_2 data) {
        List<Float> values = new ArrayList<>();
        for (c entry : data.getDataSets().get(0).getEntries()) {
            values.add(entry.getVal());
        }
        return values;
    }

    /** Taps the option with that text in the list screen's open category panel. */
    private static void pickCategory(Activity list, String option) {
        ListView options = list.findViewById(R.id.lv_category_options);
        for (int i = 0; i < options.getCount(); i++) {
            // Each adapter item is compared by equals with the text, so only a String item equal
            // to it matches. The first match is clicked and the method returns.
            if (option.equals(options.getItemAtPosition(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }
}
