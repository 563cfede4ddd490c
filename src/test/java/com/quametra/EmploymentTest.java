/*
 * Robolectric tests that drive the employment, ranking, employment-change, admission-situation and
 * chong/wen/bao screens through their real views, and check what they show and which screen each
 * tap starts. Each test logs in or stays a guest, launches a screen, then uses await to poll until
 * a network-filled list or label reaches an expected value before asserting. A screen started by a
 * tap is only recorded under Robolectric, so a test reads it with nextStarted and launches that
 * intent itself to go on. In several tests membership is switched with makeVip while a screen is
 * open, and the test checks that the open screen honours it on the next tap or by itself.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anno.httpconnection.httpslib.enity.UserInfo;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.module.home_v4.employment.MajEmploymentAnalyseActivity;
import com.quametra.module.home_v4.employment.SchEmploymentAnalyseActivity;
import com.quametra.module.home_v4.rankinglist.MajorRankActivity;
import com.quametra.module.home_v4.rankinglist.SchRankActivity;
import com.quametra.module.home_v5.EmployChange.EmployChangeActivity;
import com.quametra.module.home_v5.EmploySituation.EmploySituationActivity;
import com.quametra.module.home_v5.EmploySituation.EmploySituationIntroActivity;
import com.quametra.module.home_v5.EmploySituation.EmploySituationMajActivity;
import com.quametra.module.home_v5.EmploySituation.EmploySituationSchActivity;
import com.quametra.module.home_v5.EmploySituation.SituationMajorModel;
import com.quametra.module.home_v5.EmploySituation.SituationPickerDialog;
import com.quametra.module.home_v6.accecesch.AccessSchCommonActivity;
import com.quametra.module.home_v6.accecesch.base.AccessCWBSchActivity;
import com.quametra.module.major.detail.MajorDetailActivity;
import com.quametra.module.pay.VipCardShopActivity;
import com.quametra.module.school.base.SchoolDetailActivity;
import com.quametra.module.score.AddScoreActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.widgets.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Against the stand-in server: employment lists, rankings, employment change,
 * the paid admission situation, and the chong/wen/bao recommendation with its school list.
 */
@RunWith(RobolectricTestRunner.class)
public class EmploymentTest extends AppTestBase {

    @Test
    public void majorEmploymentListsMajorsBySalaryAndFiltersByCategory() {
        MajEmploymentAnalyseActivity screen = launch(MajEmploymentAnalyseActivity.class);
        ListView list = screen.findViewById(R.id.lv_maj_employ_analyse);
        await("the first page", () -> rows(list) == 20);
        assertEquals("计算机科学与技术", rowText(list, 0, R.id.tv_employment_row_name));
        assertEquals("14200元/月", rowText(list, 0, R.id.tv_employment_row_value));
        // Paging appends rather than replaces: the 20 rows of the first page plus a second page of
        // 4 give the 24 awaited next.
        loadMore(list);
        await("the second page", () -> rows(list) == 24);

        // The category picker is opened from the career text view; choosing an option replaces the
        // paged list with that category's majors, here a single row.
        screen.findViewById(R.id.career_text_view).performClick();
        pickOption("文学");
        await("the majors of the category", () -> rows(list) == 1);
        assertEquals("英语", rowText(list, 0, R.id.tv_employment_row_name));
        // The only row shows rank 7, so the rank cell keeps the major's overall place rather than
        // its position in the filtered list.
        assertEquals("7", rowText(list, 0, R.id.tv_employment_row_rank));
    }

    @Test
    public void schoolEmploymentListsSchoolsBySalaryAndFiltersByRegion() {
        SchEmploymentAnalyseActivity screen = launch(SchEmploymentAnalyseActivity.class);
        ListView list = screen.findViewById(R.id.lv_sch_employ_analyse);
        await("the first page", () -> rows(list) == 20);
        assertEquals("东岳大学 985 211", rowText(list, 0, R.id.tv_employment_row_name));
        loadMore(list);
        // The 20 rows of the first page plus a second page of 9 make 29.
        await("the second page", () -> rows(list) == 29);

        screen.findViewById(R.id.career_text_view).performClick();
        pickOption("河南");
        await("the schools of the region", () -> rows(list) == 1);
        assertEquals("中原医科大学", rowText(list, 0, R.id.tv_employment_row_name));
        // As with majors, the sole school of the region keeps its overall rank, 3, not row
        // position 1.
        assertEquals("3", rowText(list, 0, R.id.tv_employment_row_rank));
    }

    @Test
    public void employmentRowsOpenTheirDetailOnlyForMembers() {
        MajEmploymentAnalyseActivity majors = launch(MajEmploymentAnalyseActivity.class);
        ListView majorList = majors.findViewById(R.id.lv_maj_employ_analyse);
        await("the majors", () -> rows(majorList) > 0);
        // As a guest, tapping a row opens the web intro page rather than the detail.
        tapRow(majorList, 0);
        Intent intro = nextStarted();
        assertEquals(WebActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getStringExtra("key_url").contains("major-job.html"));

        // The same open screen is reused after login and membership, so the row tap decides by the
        // membership at tap time; no relaunch is needed.
        makeVip(loginWithScore("13800000004"));
        tapRow(majorList, 0);
        Intent detail = nextStarted();
        assertEquals(MajorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the major code and a page tag that names employment as the
        // page it came from.
        assertEquals("080901", detail.getStringExtra("major_id"));
        assertEquals("page_detail_to_employment", detail.getStringExtra("to_detail_which_page"));

        SchEmploymentAnalyseActivity schools = launch(SchEmploymentAnalyseActivity.class);
        ListView schoolList = schools.findViewById(R.id.lv_sch_employ_analyse);
        await("the schools", () -> rows(schoolList) > 0);
        tapRow(schoolList, 0);
        Intent school = nextStarted();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("52001", school.getStringExtra("sch_id"));
        // is_985 is true for the first school, matching the 985 mark shown in its row name.
        assertTrue(school.getBooleanExtra("is_985", false));
    }

    @Test
    public void majorRankingRanksTheMajorsOfTheChosenDiploma() {
        MajorRankActivity screen = launch(MajorRankActivity.class);
        ListView list = screen.findViewById(R.id.lv_maj_rank);
        await("the first page", () -> rows(list) == 20);
        assertEquals("计算机科学与技术", rowText(list, 0, R.id.tv_employment_row_name));
        loadMore(list);
        // The second page adds one row, 21 in total.
        await("the second page", () -> rows(list) == 21);

        TextView title = screen.findViewById(R.id.tv_topbar_title);
        // Tapping the title opens the diploma picker; choosing the junior college option retitles
        // the screen and reloads the ranking to 3 rows.
        title.performClick();
        pickOption("专科");
        await("the junior college ranking", () -> rows(list) == 3);
        assertEquals("专科专业排行", title.getText().toString());
        assertEquals("计算机应用技术", rowText(list, 0, R.id.tv_employment_row_name));
        tapRow(list, 0);
        Intent detail = nextStarted();
        assertEquals("510201", detail.getStringExtra("major_id"));
        // The diploma of the chosen ranking travels with the detail intent beside the major code.
        assertEquals("zk", detail.getStringExtra("diploma"));
    }

    @Test
    public void schoolRankingRanksByTheChosenTypeAndRegion() {
        SchRankActivity screen = launch(SchRankActivity.class);
        ListView list = screen.findViewById(R.id.lv_sch_rank);
        await("the first page", () -> rows(list) == 20);
        assertEquals("东岳大学 985 211", rowText(list, 0, R.id.tv_employment_row_name));
        assertEquals("南湖师范大学 211", rowText(list, 1, R.id.tv_employment_row_name));
        loadMore(list);
        // 20 + 8 = 28 rows over two pages; the tip names the default ranking type.
        await("the second page", () -> rows(list) == 28);
        assertEquals("按院校综合实力排名", text(screen, R.id.tv_rank_sch_type_tip));

        screen.findViewById(R.id.ll_rank_sch_select_type).performClick();
        pickOption("毕业薪资");
        // The wait is on the tip text rather than on the row count, because switching the ranking
        // type need not change how many rows there are.
        await("the salary ranking", () -> text(screen, R.id.tv_rank_sch_type_tip).equals("按毕业五年平均薪资排名"));
        assertEquals("北川财经大学 211", rowText(list, 1, R.id.tv_employment_row_name));
        // Under the salary ranking the value cell holds a percentile line instead of a salary, and
        // row 1 is now a different school.
        assertEquals("薪资高于100%的院校", rowText(list, 0, R.id.tv_employment_row_value));

        screen.findViewById(R.id.ll_rank_sch_select_location).performClick();
        // The region filter applies on top of the salary type and leaves one school, whose tap
        // opens its detail with id 52002.
        pickOption("湖北");
        await("the region's ranking", () -> rows(list) == 1);
        tapRow(list, 0);
        Intent detail = nextStarted();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("52002", detail.getStringExtra("sch_id"));
    }

    @Test
    public void employChangeFindsASchoolOpensItAndChangesTheScore() {
        loginWithScore("13800000001");
        EmployChangeActivity screen = launch(EmployChangeActivity.class);
        // For a logged-in user with a score, the location, subject and score labels are filled on
        // launch; done stays disabled until a school is chosen.
        assertEquals("河南理科", text(screen, R.id.tv_employ_change_loc_wl));
        assertEquals("600分", text(screen, R.id.tv_employ_change_score));
        View done = screen.findViewById(R.id.tv_employ_change_done);
        assertFalse(done.isEnabled());

        ListView results = screen.findViewById(R.id.lv_employ_change);
        ((EditText) screen.findViewById(R.id.et_employ_change_sch)).setText("东岳");
        // Setting the text is enough to start the search; the result list turns visible once
        // matches arrive.
        await("the schools found", () -> results.getVisibility() == View.VISIBLE);
        // Tapping a match copies the full school name into the input and enables done.
        tapRow(results, 0);
        assertEquals("东岳大学", text(screen, R.id.et_employ_change_sch));
        assertTrue(done.isEnabled());
        done.performClick();
        Intent detail = nextStarted();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("52001", detail.getStringExtra("sch_id"));

        // With a score on record, changing it goes straight to the score editor; the next test
        // shows the guest path.
        screen.findViewById(R.id.tv_employ_change_modify_score).performClick();
        assertEquals(AddScoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void employChangeKeepsResultsWhileTypingAndSendsGuestsToLogin() {
        EmployChangeActivity screen = launch(EmployChangeActivity.class);
        EditText input = screen.findViewById(R.id.et_employ_change_sch);
        ListView results = screen.findViewById(R.id.lv_employ_change);
        input.setText("大学");
        // A broad query comes first, so the list has several rows before the query is narrowed.
        await("the schools found", () -> results.getVisibility() == View.VISIBLE && results.getCount() > 1);
        input.setText("东岳大学");
        // Refining the query replaces the rows, down to 1, while the list stays visible instead of
        // being hidden between searches.
        await("the narrower results", () -> results.getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());

        screen.findViewById(R.id.tv_employ_change_modify_score).performClick();
        // As a guest the modify-score action shows a MaterialDialog, whose positive button leads
        // to login.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_material_dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void situationIntroStaysLockedUntilTheUserIsAMember() {
        UserInfo user = loginWithScore("13800000004");
        EmploySituationIntroActivity intro = launch(EmploySituationIntroActivity.class);
        intro.findViewById(R.id.tv_introduce_employ_situation_shop).performClick();
        Intent shop = nextStarted();
        assertEquals(VipCardShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("employ_situation_introduce_vip_shop", shop.getStringExtra("intent_from"));

        // receiveResult hands the shop intent back as if the shop returned; a cancel must neither
        // start the situation screen nor close the intro.
        shadowOf(intro).receiveResult(shop, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(intro.isFinishing());

        // Membership is set before the OK result arrives; in that order the intro opens the
        // situation screen and finishes itself.
        makeVip(user);
        shadowOf(intro).receiveResult(shop, Activity.RESULT_OK, null);
        assertEquals(EmploySituationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void situationSearchShowsTheSchoolsAdmissionsByBatchAndMajor() {
        makeVip(loginWithScore("13800000004"));
        EmploySituationActivity search = launch(EmploySituationActivity.class);
        View done = search.findViewById(R.id.tv_employ_situation_done);
        ListView results = search.findViewById(R.id.lv_employ_situation_sch);
        ((EditText) search.findViewById(R.id.et_employ_situation_sch)).setText("东岳");
        // Typing part of a name starts the search, and the first match is then picked.
        await("the schools found", () -> results.getVisibility() == View.VISIBLE);
        tapRow(results, 0);
        // Done enables only after the picked school's majors and years have loaded.
        await("the school's majors and years", done::isEnabled);
        done.performClick();
        Intent schoolPage = nextStarted();
        assertEquals(EmploySituationSchActivity.class.getName(), schoolPage.getComponent().getClassName());
        // The years extra is a comma-joined list, here three years.
        assertEquals("2013,2014,2015", schoolPage.getStringExtra("years"));

        // The started intent was only recorded, so it is launched here to continue on the school
        // page.
        EmploySituationSchActivity school = launch(schoolPage);
        await("the admissions", () -> text(school, R.id.tv_employ_situation_sch_count).equals("130"));
        ViewGroup content = school.findViewById(R.id.ll_employ_situation_sch_content);
        // The content area holds six child views: child 0 is a batch header and child 3 the
        // computer group, whose 60 admissions are part of the school's 130.
        assertEquals(6, content.getChildCount());
        assertEquals("提前批", ((TextView) content.getChildAt(0).findViewById(R.id.tv_employ_situation_maj_batch_second)).getText().toString());
        View computer = content.getChildAt(3);
        assertEquals("(60)", ((TextView) computer.findViewById(R.id.tv_employ_situation_sch_elv_group_count)).getText().toString());
        View rows = computer.findViewById(R.id.ll_employ_situation_sch_item);
        // Groups start collapsed, and clicking a group's bar shows its rows, 2 here.
        assertEquals(View.GONE, rows.getVisibility());
        computer.findViewById(R.id.ll_employ_situation_sch_bar).performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, ((ListView) computer.findViewById(R.id.lv_employ_situation_sch)).getCount());
    }

    @Test
    public void situationOfAMajorFollowsThePickedMajorAndYear() {
        makeVip(loginWithScore("13800000004"));
        EmploySituationActivity search = launch(EmploySituationActivity.class);
        ListView results = search.findViewById(R.id.lv_employ_situation_sch);
        ((EditText) search.findViewById(R.id.et_employ_situation_sch)).setText("东岳");
        await("the schools found", () -> results.getVisibility() == View.VISIBLE);
        tapRow(results, 0);
        await("the school's majors and years", search.findViewById(R.id.tv_employ_situation_done)::isEnabled);
        search.findViewById(R.id.rl_employ_situation_major).performClick();
        // The picker is a SituationPickerDialog whose list items are SituationMajorModel objects,
        // matched by major name.
        ListView majors = ((SituationPickerDialog) ShadowDialog.getLatestDialog()).getListView();
        // Each row whose major name matches is clicked with a null view, position i and id i; if
        // no row matched, no major would be chosen.
        for (int i = 0; i < majors.getCount(); i++) {
            if ("计算机科学与技术".equals(((SituationMajorModel) majors.getItemAtPosition(i)).getMajorName())) {
                majors.performItemClick(null, i, i);
            }
        }
        search.findViewById(R.id.tv_employ_situation_done).performClick();
        Intent majorPage = nextStarted();
        assertEquals(EmploySituationMajActivity.class.getName(), majorPage.getComponent().getClassName());
        assertEquals("080901", majorPage.getStringExtra("major_id"));
        // The diploma comes through as bk alongside the major code.
        assertEquals("bk", majorPage.getStringExtra("diploma"));

        EmploySituationMajActivity major = launch(majorPage);
        // The total of 60 equals the computer group count shown on the school page of the previous
        // test.
        await("the major's admissions", () -> text(major, R.id.tv_employ_situation_maj_count).equals("60"));
        ViewGroup content = major.findViewById(R.id.ll_employ_situation_maj_content);
        assertEquals(1, content.getChildCount());
        assertEquals(2, ((ListView) content.getChildAt(0).findViewById(R.id.lv_employ_situation_maj)).getCount());

        major.findViewById(R.id.career_text_view).performClick();
        // The year picker is a PopupWindow found through the application's shadow; a fresh view of
        // row 0 is built by its adapter and clicked.
        ListView years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_career);
        years.getAdapter().getView(0, null, years).performClick();
        // Row 0 holds 2013, the first of the years, and picking it lowers the count from 60 to 36.
        await("the admissions of 2013", () -> text(major, R.id.tv_employ_situation_maj_count).equals("36"));
    }

    @Test
    public void situationStaysLockedForUsersWhoHaveNotPaid() {
        // This account has not paid; the school page is opened directly with a school id, without
        // going through the search.
        loginAs("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmploySituationSchActivity.class);
        EmploySituationSchActivity school = launch(intent.putExtra("sch_id", "52001"));
        await("the refusal", () -> "开通VIP后可查看".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast the content stays hidden.
        assertEquals(View.GONE, school.findViewById(R.id.ll_employ_situation_sch_content).getVisibility());
    }

    @Test
    public void chongWenBaoOverviewCountsTheSchoolsOfTheBatchAndALevelPagesThroughThem() {
        loginWithScore("13800000001");
        AccessCWBSchActivity screen = launch(AccessCWBSchActivity.class);
        // The batch label carries the total, and the three level counts add up to it: 3 + 3 + 21 =
        // 27.
        await("the counts", () -> text(screen, R.id.tv_access_sch_batch).equals("提前批（共27所）"));
        assertEquals("3所", text(screen, R.id.tv_cwb_chong_count));
        assertEquals("3所", text(screen, R.id.tv_cwb_wen_count));
        assertEquals("21所", text(screen, R.id.tv_cwb_bao_count));
        assertEquals("我的成绩 河南理科600分 ›", text(screen, R.id.tv_access_sch_score));

        // The bao level opens the shared school-list screen.
        screen.findViewById(R.id.rl_access_bao).performClick();
        Intent bao = nextStarted();
        assertEquals(AccessSchCommonActivity.class.getName(), bao.getComponent().getClassName());
        ListView list = launch(bao).findViewById(R.id.recommend_listview);
        // Its 21 schools arrive as a page of 20 and a page of 1, matching the bao count above.
        await("the first page", () -> rows(list) == 20);
        assertEquals("太行大学", rowText(list, 0, R.id.tv_employment_row_name));
        loadMore(list);
        await("the second page", () -> rows(list) == 21);

        // The overview activity is still live after the list is launched, so its batch picker can
        // be used; a batch with 0 schools shows the tip.
        screen.findViewById(R.id.ll_access_sch_batch).performClick();
        pickOption("专科一批");
        await("the counts of the batch", () -> text(screen, R.id.tv_access_sch_batch).equals("专科一批（共0所）"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_access_cwb_tip).getVisibility());
    }

    @Test
    public void recommendedSchoolsFollowTheChosenLevelAndMembersFilterThem() {
        UserInfo user = loginWithScore("13800000004");
        AccessCWBSchActivity overview = launch(AccessCWBSchActivity.class);
        // Waiting on the wen count ensures the overview has loaded before its level is opened.
        await("the counts", () -> text(overview, R.id.tv_cwb_wen_count).equals("3所"));
        overview.findViewById(R.id.rl_access_wen).performClick();
        AccessSchCommonActivity screen = launch(nextStarted());
        ListView list = screen.findViewById(R.id.recommend_listview);
        // The wen level lists its 3 schools.
        await("the schools", () -> rows(list) == 3);
        assertEquals("西江理工大学", rowText(list, 0, R.id.tv_employment_row_name));
        assertEquals("北川财经大学 211", rowText(list, 1, R.id.tv_employment_row_name));
        View sort = screen.findViewById(R.id.ll_access_sch_sortby);
        // For a non-member the sort control is not clickable.
        assertFalse(sort.isClickable());

        makeVip(user);
        // After makeVip the open screen makes its filters clickable by itself, so the test waits
        // instead of asserting at once.
        await("the filters", sort::isClickable);
        sort.performClick();
        ListView sortList = screen.findViewById(R.id.lv_order_by);
        // Item 2 of the sort list is the salary ordering, which moves the second school of the
        // default order to the top.
        sortList.performItemClick(null, 2, 2);
        await("the schools by salary", () -> rowText(list, 0, R.id.tv_employment_row_name).equals("北川财经大学 211"));
        assertEquals("毕业薪资", text(screen, R.id.tv_access_sch_sortby));

        screen.findViewById(R.id.ll_access_sch_location).performClick();
        // The province list is the first child of the location frame.
        ListView provinces = (ListView) ((ViewGroup) screen.findViewById(R.id.fl_location)).getChildAt(0);
        // The list runs one position ahead of the province array, hence the 1 +: a name at array
        // index 5 is clicked at position 6, and a missing name would give indexOf -1 and click
        // position 0.
        int sichuan = 1 + Arrays.asList(screen.getResources().getStringArray(R.array.module_province_names)).indexOf("四川");
        provinces.performItemClick(null, sichuan, sichuan);
        await("the schools of the province", () -> rows(list) == 1);
    }

    @Test
    public void recommendedSchoolsWithoutAScoreShowTheErrorView() {
        loginAs("13800000002");
        AccessSchCommonActivity screen = launch(AccessSchCommonActivity.class);
        // The retry button is not in the view tree until the error view is shown, so await polls
        // for it to exist before its visibility is checked.
        await("the error view", () -> screen.findViewById(R.id.btn_fail_retry) != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_fail_retry).getVisibility());
    }

}
