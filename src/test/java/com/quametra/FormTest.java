/*
 * Robolectric tests that walk a user's application forms from end to end: the cached offline form
 * uploaded by the list, adding a form by hand or by auto fill, filling and saving a slot in either
 * editor, renaming, picking a school or major for a slot, and the quick analysis. Server state is
 * read and changed directly with call, through the forms and loginWithoutForms helpers at the end,
 * so each test starts with an empty form list and can check what a screen saved. Screens started
 * by taps are only recorded; a test goes on by launching the recorded intent itself or by handing
 * a result back with receiveResult.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v3.application.AppAnalyzeBaseReportActivity;
import com.quametra.module.home_v3.application.AppAnalyzeDetailReportActivity;
import com.quametra.module.home_v3.application.AppAnalyzingActivity;
import com.quametra.module.home_v3.application.ApplicationFormDetailActivity;
import com.quametra.module.home_v3.application.EditFormRemarkActivity;
import com.quametra.module.home_v3.application.zy.ApplicationDetailActivity;
import com.quametra.module.home_v3.application.zyblist.ApplicationFormListActivity;
import com.quametra.module.home_v3.models.AppFormCacheModel;
import com.quametra.module.home_v3.volunteer.VolunteerCollectActivity;
import com.quametra.module.home_v3.volunteer.VolunteerSearchActivity;
import com.quametra.module.home_v3.volunteer.zj.VolunteerMajActivity;
import com.quametra.module.home_v3.volunteer.zj.VolunteerSchActivity;
import com.quametra.module.zyb.ZybDetailForZjActivity;
import com.quametra.widgets.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Against the stand-in server: the form list, the personal and the teachers' form
 * editors, the name and remarks, a slot's school and major, and the quick analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest extends AppTestBase {
    /** One slot of batch 2 with 软件工程 at 西江理工大学, as a save sends it. */
    private static final String ONE_SLOT = "{\"batch_list\":[{\"batch\":2,\"group_list\":[{\"zy_no\":1,\"major_no\":3,"
            + "\"zy_list\":[{\"sch_id\":\"52003\",\"adjust\":0,\"major_list\":[\"软件工程\"]}]}]}]}";

    @Test
    public void formListSendsTheCachedFormThenOpensAndDeletesIt() {
        // The account starts with no forms, so the cached one is the only form the server will
        // list.
        UserInfo user = loginWithoutForms("13800000001");
        // The cache entry is a JSON object holding a name and the form data as a JSON string.
        JSONObject cache = new JSONObject();
        cache.put("form_name", "离线志愿表");
        cache.put("form_data", ONE_SLOT);
        // commit writes synchronously, so the entry is stored before the list screen starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppFormCacheModel.FILE, Context.MODE_PRIVATE)
                .edit().putString(AppFormCacheModel.KEY, cache.toJSONString()).commit();
        launch(ApplicationFormListActivity.class);
        // The list screen uploads the cached form and clears the cache; read() returning null
        // marks the upload as done.
        await("the cached form sent", () -> AppFormCacheModel.read() == null);

        // A second list screen is launched to see the uploaded form listed.
        ApplicationFormListActivity list = launch(ApplicationFormListActivity.class);
        ListView rows = list.findViewById(R.id.mListView);
        // the first screen's reply fills the shared list too; the title shows this screen's own
        await("the form listed", () -> rows(rows) == 1 && !text(list, R.id.tv_topbar_title).equals("我的志愿表"));
        // Once the reply is in, the title carries the form count in brackets.
        assertEquals("我的志愿表(1)", text(list, R.id.tv_topbar_title));
        assertEquals("离线志愿表", rowText(rows, 0, R.id.tv_form_name));
        // The id is taken from the server's first and only form, to compare with the intent below.
        String id = forms(user).getJSONArray("zyb_list").getJSONObject(0).getString("zyb_id");

        // Tapping a row opens the form detail in type 1 with that form's id.
        rows.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals(ApplicationFormDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("application_form_type", -1));
        assertEquals(id, open.getStringExtra("application_form_id"));

        // The top-bar right button is pressed before the delete control of a freshly built row
        // view is used; the confirm dialog's positive button sends the delete.
        list.findViewById(R.id.fl_topbar_right).performClick();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_form_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_material_dialog_positive).performClick();
        await("the form deleted", () -> rows(rows) == 0);
        // The server list is read back to show that the delete reached the server, not only the
        // screen.
        assertEquals(0, forms(user).getIntValue("total"));
    }

    @Test
    public void addingAFormByHandOrAutoFillDependsOnTheTeacherRole() {
        loginWithoutForms("13800000001");
        ApplicationFormListActivity list = launch(ApplicationFormListActivity.class);
        // The add button shows a dialog with hand-fill and auto-fill entries; for an ordinary user
        // hand fill opens the form detail in type 0.
        list.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_application_hand_fill).performClick();
        Intent byHand = nextStarted();
        assertEquals(ApplicationFormDetailActivity.class.getName(), byHand.getComponent().getClassName());
        assertEquals(0, byHand.getIntExtra("application_form_type", -1));
        list.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_application_atuo_fill).performClick();
        // For an ordinary user auto fill shows a platform AlertDialog instead of starting a
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);

        UserInfo teacher = UserInfoStore.getUserInfo();
        // Role 2 is stored back so the still-open list sees it on the next click: hand fill then
        // goes to the teachers' editor with a suggested name, and auto fill to a web page.
        teacher.setOwnRole(2);
        UserInfoStore.saveUserInfo(teacher);
        list.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_application_hand_fill).performClick();
        Intent editor = nextStarted();
        assertEquals(ZybDetailForZjActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("我的志愿表1", editor.getStringExtra("zyb_name"));
        list.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_application_atuo_fill).performClick();
        assertEquals("https://mobile.app.example/auto-recommend", nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void formEditorFillsASlotSavesAnalysesAndAsksBeforeLeaving() {
        UserInfo user = loginWithoutForms("13800000004");
        makeVip(user);
        // Type 0 opens an empty new form.
        ApplicationFormDetailActivity editor = launch(new Intent(RuntimeEnvironment.getApplication(),
                ApplicationFormDetailActivity.class).putExtra("application_form_type", 0));
        ExpandableListView slots = editor.findViewById(R.id.elv_application);
        // The empty form shows three groups, and save stays disabled until a slot is filled.
        await("the empty form", () -> slots.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("我的志愿表1", text(editor, R.id.tv_form_name));
        assertFalse(editor.findViewById(R.id.btn_zyb_save).isEnabled());

        // A fresh child view for group 0, child 0 is built and clicked to pick a school for that
        // slot.
        slots.getExpandableListAdapter().getChildView(0, 0, false, null, slots).performClick();
        Intent choice = nextStarted();
        assertEquals(VolunteerSchActivity.class.getName(), choice.getComponent().getClassName());
        // The school search is launched with the picker intent's extras plus type sch, so it works
        // on the same slot.
        VolunteerSearchActivity search = launch(new Intent(choice).setClass(RuntimeEnvironment.getApplication(),
                VolunteerSearchActivity.class).putExtra("type", "sch"));
        ((EditText) search.findViewById(R.id.et_search)).setText("西江");
        ListView found = search.findViewById(R.id.lv_volunteer_search);
        await("the school found", () -> rows(found) == 1);
        // Picking the only match closes the search; a newly built child view then shows the school
        // in the slot.
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals("西江理工大学", ((TextView) slots.getExpandableListAdapter().getChildView(0, 0, false, null, slots)
                .findViewById(R.id.tv_slot_school)).getText().toString());

        // Save sends the form and then shows its analysis; the save bar is gone afterwards.
        editor.findViewById(R.id.btn_zyb_save).performClick();
        await("the analysis", () -> text(editor, R.id.tv_analyse_tip).equals("志愿表评测：非常合理"));
        assertEquals(View.GONE, editor.findViewById(R.id.ll_save).getVisibility());
        JSONObject saved = forms(user).getJSONArray("zyb_list").getJSONObject(0);
        // The server's copy holds one school, the one filled in.
        assertEquals(1, saved.getIntValue("sch_count"));
        // Reopening the saved form by id in type 1 shows the same name and analysis, read back
        // from the server.
        ApplicationFormDetailActivity view = launch(new Intent(RuntimeEnvironment.getApplication(), ApplicationFormDetailActivity.class)
                .putExtra("application_form_type", 1).putExtra("application_form_id", saved.getString("zyb_id")));
        await("the saved form", () -> text(view, R.id.tv_analyse_tip).equals("志愿表评测：非常合理"));
        assertEquals("我的志愿表1", text(view, R.id.tv_form_name));

        // Back on the editor asks first, and the dialog's negative button lets it close.
        editor.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_material_dialog_negative).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void teachersEditorFillsASlotSavesAndRenamesTheForm() {
        UserInfo user = loginWithoutForms("13800000001");
        // The teachers' editor gets the form's name from the zyb_name extra.
        ZybDetailForZjActivity editor = launch(new Intent(RuntimeEnvironment.getApplication(), ZybDetailForZjActivity.class)
                .putExtra("zyb_name", "高三一班方案").putExtra("isDisplay", false).putExtra("application_form_type", 0));
        // An empty form shows 0 of 20 slots filled.
        await("the empty slots", () -> text(editor, R.id.tv_process_tip).equals("已填写0/20个志愿"));

        ListView slots = editor.findViewById(R.id.lv_zyb_detail);
        // List row 1 is clicked, yet the result below fills position 0, so list rows sit one ahead
        // of slot positions.
        slots.getAdapter().getView(1, null, slots).performClick();
        Intent detail = nextStarted();
        assertEquals(ApplicationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result hands back the school and major as the slot detail would, and the counter
        // then reads 1 of 20.
        shadowOf(editor).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("position", 0)
                .putExtra("sch_id", "52003").putExtra("sch_name", "西江理工大学").putExtra("loc_city", "南宁")
                .putExtra("major_id", "080902").putExtra("major_name", "软件工程"));
        assertEquals("已填写1/20个志愿", text(editor, R.id.tv_process_tip));

        editor.findViewById(R.id.btn_zyb_save).performClick();
        await("the analysis", () -> text(editor, R.id.tv_analyse_tip).equals("志愿表评测：非常合理"));
        JSONObject saved = forms(user).getJSONArray("zyb_list").getJSONObject(0);
        assertEquals("高三一班方案", saved.getString("title"));
        // The saved form keeps the editor's name and has show_type 1.
        assertEquals(1, saved.getIntValue("show_type"));

        // The header opens the name and remarks editor with the current name.
        editor.findViewById(R.id.ll_zyb_header).performClick();
        Intent rename = nextStarted();
        assertEquals("高三一班方案", rename.getStringExtra("application_form_name"));
        shadowOf(editor).receiveResult(rename, Activity.RESULT_OK, new Intent()
                .putExtra("application_form_name", "冲刺方案").putExtra("application_form_remarks", "以本省为主"));
        // The new name and remarks from the result are sent after tv_edit is clicked; await waits
        // until the server lists the new title.
        editor.findViewById(R.id.tv_edit).performClick();
        await("the new name saved", () -> forms(user).getJSONArray("zyb_list").getJSONObject(0).getString("title").equals("冲刺方案"));
        assertEquals("备注：以本省为主", text(editor, R.id.tv_zyb_header_remarks));

        // The intelligent guide opens a web page.
        editor.findViewById(R.id.tv_guide_intelligen).performClick();
        assertEquals("https://mobile.app.example/auto-recommend-zhiyuan", nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void teachersEditorWithoutAScoreOffersARetry() {
        // This account has no score, so the editor shows a retry view and keeps the slot list
        // invisible.
        loginWithoutForms("13800000002");
        ZybDetailForZjActivity editor = launch(new Intent(RuntimeEnvironment.getApplication(), ZybDetailForZjActivity.class)
                .putExtra("zyb_name", "方案").putExtra("isDisplay", false));
        // The retry view is polled for until it exists in the tree.
        await("the retry", () -> editor.findViewById(R.id.tv_retry) != null);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.lv_zyb_detail).getVisibility());
    }

    @Test
    public void nameAndRemarksComeBackTrimmedAndANameIsNeeded() {
        EditFormRemarkActivity edit = launch(new Intent(RuntimeEnvironment.getApplication(), EditFormRemarkActivity.class)
                .putExtra("application_form_name", "我的志愿表1").putExtra("application_form_remarks", ""));
        assertEquals("我的志愿表1", ((EditText) edit.findViewById(R.id.et_form_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_form_name)).setText("   ");
        // A name of only spaces counts as empty, so saving leaves the screen open.
        edit.findViewById(R.id.fl_topbar_right).performClick();
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_form_name)).setText(" 冲刺方案 ");
        ((EditText) edit.findViewById(R.id.et_form_remarks)).setText("稳妥为主 ");
        // Both fields come back in the OK result with their leading and trailing spaces trimmed.
        edit.findViewById(R.id.fl_topbar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("冲刺方案", shadowOf(edit).getResultIntent().getStringExtra("application_form_name"));
        assertEquals("稳妥为主", shadowOf(edit).getResultIntent().getStringExtra("application_form_remarks"));
    }

    @Test
    public void slotDetailShowsTheSchoolLineAndTakesTheChosenMajor() {
        UserInfo user = loginWithoutForms("13800000004");
        makeVip(user);
        // The slot detail gets the user's location, subject, score and rank, the school, and a
        // two-major slot in batch 2 at position 0, with editing set to false.
        ApplicationDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ApplicationDetailActivity.class)
                .putExtra("editing", false).putExtra("location", "河南").putExtra("wenli", "li").putExtra("score", 600)
                .putExtra("score_rank", 21000).putExtra("score_type", "score").putExtra("sch_id", "52003")
                .putExtra("major_count", 2).putExtra("batch", 2).putExtra("position", 0));
        await("the school", () -> text(detail, R.id.mSchNameTv).equals("西江理工大学"));
        // The score line is matched loosely: any text may come between the year and the
        // minimum-score label, and the space before 595 is a no-break space, U+00A0, so a plain
        // space would not match.
        assertTrue(text(detail, R.id.mScoreTv).matches("2026年.*最低分\u00a0595"));
        assertEquals("录取概率：67%", text(detail, R.id.mTouchRationTv));
        ListView majors = detail.findViewById(R.id.lv_application);
        // Row 1 of the major list is the add-major entry.
        assertEquals("添加专业", rowText(majors, 1, R.id.tv_major_name));

        majors.getAdapter().getView(1, null, majors).performClick();
        Intent choice = nextStarted();
        assertEquals(VolunteerMajActivity.class.getName(), choice.getComponent().getClassName());
        // The recorded picker intent is launched to pick a major.
        VolunteerMajActivity picker = launch(choice);
        RecyclerView list = picker.findViewById(R.id.rv_volunteer_maj_list);
        await("the majors", () -> list.getAdapter().getItemCount() == 3);
        // A holder of view type 0 is created and bound to item 1 of 3; clicking it picks that
        // major and closes the picker, and the open detail then shows the major in row 0.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals("软件工程", rowText(majors, 0, R.id.tv_major_name));

        // A back key-up ends the detail with OK and the chosen major's id.
        detail.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("080902", shadowOf(detail).getResultIntent().getStringExtra("major_id"));

        // leaving the slot with its school and major unchanged cancels
        ApplicationDetailActivity unchanged = launch(new Intent(detail.getIntent())
                .putStringArrayListExtra("major_id", new ArrayList<>(Collections.singletonList("080902"))));
        // Copying the first detail's intent keeps the school and slot, so the only difference is a
        // preset major list holding the same id.
        await("the school", () -> text(unchanged, R.id.mSchNameTv).equals("西江理工大学"));
        unchanged.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
    }

    @Test
    public void collectedSchoolsCanBeChosenForASlot() {
        UserInfo user = loginWithoutForms("13800000004");
        makeVip(user);
        JSONObject favourite = new JSONObject();
        favourite.put("type", "sch");
        favourite.put("op", "add");
        favourite.put("id", "52002");
        // The school is first added to the favourites on the server, so the collected list has one
        // entry.
        call(user, "/gw/school/update_favorite", favourite);
        VolunteerCollectActivity collected = launch(new Intent(RuntimeEnvironment.getApplication(), VolunteerCollectActivity.class)
                .putExtra("type", "sch").putExtra("location", "河南").putExtra("wenli", "li"));
        ListView schools = collected.findViewById(R.id.lv_volunteer_collect);
        await("the collected school", () -> rows(schools) == 1);
        assertEquals("南湖师范大学", rowText(schools, 0, R.id.tv_search_name));
        schools.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(collected).getResultCode());
        // Besides the OK result, the pick is written to the app-wide application model.
        assertEquals("52002", AppGlobal.getInstance().getApplicationRepository().getApplicationModel().getSchId());
    }

    @Test
    public void quickAnalysisCountsTheProblemsAndOpensTheReport() {
        UserInfo user = loginWithoutForms("13800000001");
        JSONObject body = new JSONObject();
        body.put("name", "三所学校");
        // The form is saved straight through the server with three schools in one slot, and its id
        // is passed to the analysis screen.
        body.put("zy_info", "{\"batch_list\":[{\"batch\":2,\"group_list\":[{\"zy_no\":1,\"major_no\":1,\"zy_list\":["
                + "{\"sch_id\":\"52001\"},{\"sch_id\":\"52003\"},{\"sch_id\":\"52006\"}]}]}]}");
        String id = call(user, "/gw/zyb/save_zyb", body).getString("zyb_id");

        AppAnalyzingActivity analyzing = launch(new Intent(RuntimeEnvironment.getApplication(), AppAnalyzingActivity.class)
                .putExtra("application_form_id", id));
        // View report enables once the analysis has played.
        await("the analysis played", () -> analyzing.findViewById(R.id.tv_view_report).isEnabled());
        // Two of the three listed schools are counted as unreasonable.
        assertEquals("2个", text(analyzing, R.id.tv_unreasonable_num));
        assertEquals(3, ((ListView) analyzing.findViewById(R.id.mListView)).getCount());
        analyzing.findViewById(R.id.tv_view_report).performClick();
        Intent report = nextStarted();
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        // The report web page gets the form id in its query string.
        assertTrue(report.getStringExtra("key_url").startsWith("https://m.school-app.example/tools/rationality/rationality_base?"));
        assertTrue(report.getStringExtra("key_url").contains("zyb_id=" + id));

        // The base report screen links on to the detailed report.
        AppAnalyzeBaseReportActivity base = launch(AppAnalyzeBaseReportActivity.class);
        base.findViewById(R.id.ll_view_detail_analyze).performClick();
        assertEquals(AppAnalyzeDetailReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs the user in with their score (loginWithScore); the forms earlier tests left for the user are deleted. */
    private static UserInfo loginWithoutForms(String mobile) {
        UserInfo user = loginWithScore(mobile);
        // Each form listed at login time is deleted with its own call; with none listed, the loop
        // does nothing.
        for (Object form : forms(user).getJSONArray("zyb_list")) {
            JSONObject delete = new JSONObject();
            delete.put("zyb_id", ((JSONObject) form).getString("zyb_id"));
            call(user, "/gw/zyb/delete_zyb", delete);
        }
        return user;
    }

    /** The user's forms as the server lists them. */
    private static JSONObject forms(UserInfo user) {
        // A null body asks for the whole list; callers read zyb_list, total and the fields of its
        // entries.
        return call(user, "/gw/zyb/get_zyb_list", null);
    }
}
