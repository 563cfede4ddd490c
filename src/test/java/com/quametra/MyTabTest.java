/*
 * Drives the app's my tab and the screens reached from it, under Robolectric, by tapping views and
 * checking what they show and which intent each tap starts. Most tests first set the session with
 * loginAs or newUser, or make no login call at all, then call openMyTab to get the tab's data
 * binding. nextStarted hands back the started intents one at a time, so each tap is followed by
 * exactly one read. Many views are reached by their child position in a layout, so reordering
 * those layouts in the app breaks these tests. The two find helpers walk a view tree depth first,
 * one by type and one by text.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mylhyl.superdialog.SuperDialog;
import com.quametra.activity.AccountManageActivity;
import com.quametra.activity.GetListNewActivity;
import com.quametra.activity.MessageKindActivity;
import com.quametra.activity.MessageKindListActivity;
import com.quametra.activity.MySetingActivity;
import com.quametra.adapter.ViewPagerTabAdapter;
import com.quametra.databinding.ActivityAccountActionBinding;
import com.quametra.databinding.FragmentMyTotalNewBinding;
import com.quametra.databinding.ProfiteListItemBinding;
import com.quametra.fragment.TabMyFragment;
import com.quametra.module_login.ChangePasswordActivity;
import com.quametra.module_login.CompleteUserActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.module_login.SetPasswordActivity;
import com.quametra.module_login.databinding.ActivitySetPsdBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Against the stand-in server: the my tab with its profile rows and popup, settings,
 * account management, the message centre and the article list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestBase {

    /**
     * Logs in before the tab opens, so the first load already has the user; the four function
     * entries each open a web page whose address travels in the "key_url" extra.
     */
    @Test
    public void myPageShowsTheUnpaidUserAndOpensItsPages() {
        loginAs("13800000001");
        FragmentMyTotalNewBinding my = openMyTab();
        // The phone is shown masked, first three and last four digits kept, so "13800000001" must
        // appear as "138****0001".
        await("the user", () -> my.nameEdit.getText().toString().equals("138****0001")
                && my.nameText.getText().toString().equals("高三 中原实验中学"));
        await("the membership", () -> my.titleText.getText().toString().equals("开通VIP，解锁志愿推荐"));
        assertEquals("开通会员", my.descriptionText.getText().toString());
        // For a user without a membership the expiry hint stays hidden; the paid-user test checks
        // the opposite case.
        assertEquals(View.GONE, my.hintText.getVisibility());

        ((ViewGroup) my.topBar.getRoot()).getChildAt(0).performClick();
        // Child 0 of the top bar's root is the settings entry, which opens MySetingActivity.
        assertEquals(MySetingActivity.class.getName(), nextStarted().getComponent().getClassName());
        my.avatarImage.performClick();
        assertEquals(CompleteUserActivity.class.getName(), nextStarted().getComponent().getClassName());
        my.vipCardLayout.performClick();
        // The VIP card opens a web page, so the check is on its URL extra rather than on the
        // activity class.
        assertEquals(WebUrls.goodsUrl, nextStarted().getStringExtra("key_url"));
        ViewGroup functions = my.getRoot().findViewById(R.id.my_function_layout);
        functions.getChildAt(0).performClick();
        assertEquals(WebUrls.scoreUrl, nextStarted().getStringExtra("key_url"));
        functions.getChildAt(1).performClick();
        assertEquals(WebUrls.zybListUrl, nextStarted().getStringExtra("key_url"));
        // The third function entry takes its address from the home data, so the tap has to wait
        // until UserInfoStore holds a home result.
        await("the home data", () -> UserInfoStore.getHomeResult() != null);
        functions.getChildAt(2).performClick();
        // This address comes from the server's home data, not from a WebUrls constant like the
        // other three entries.
        assertEquals("http://mnew.example/ceping", nextStarted().getStringExtra("key_url"));
        functions.getChildAt(3).performClick();
        assertEquals(WebUrls.cdkeyUrl, nextStarted().getStringExtra("key_url"));
    }

    /**
     * Grants VIP to a freshly made user, so the tab must show the paid plan text and a visible
     * expiry hint.
     */
    @Test
    public void paidUserSeesTheVipPlanAndItsExpiry() {
        // The VIP is granted on the server before the tab opens, so the first load of the tab
        // already sees it.
        server.grantVip(newUser("13900000303", null).getUserID());
        FragmentMyTotalNewBinding my = openMyTab();
        // The expected description starts with a space, so an exact comparison is needed and
        // trimming would fail it.
        await("the membership", () -> my.descriptionText.getText().toString().equals(" 志愿VIP"));
        assertEquals("尊享志愿推荐", my.titleText.getText().toString());
        // The expiry is computed as now plus 365 days; the long literal keeps 365 × 86400000 =
        // 31,536,000,000 ms from overflowing int, and the date is formatted as yyyy/MM/dd with "
        // 到期" appended.
        String expiry = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 365 * 86400000L));
        assertEquals(expiry + " 到期", my.hintText.getText().toString());
        assertEquals(View.VISIBLE, my.hintText.getVisibility());
    }

    /**
     * Makes no login call, so every entry that needs a user must send the tap to the login screen
     * instead.
     */
    @Test
    public void loggedOutMyPageSendsItsCommandsToLogin() {
        FragmentMyTotalNewBinding my = openMyTab();
        // With nobody logged in, the name field holds the login prompt and the avatar is hidden.
        assertEquals("登录/注册", my.nameEdit.getText().toString());
        assertEquals(View.GONE, my.avatarImage.getVisibility());
        ViewGroup functions = my.getRoot().findViewById(R.id.my_function_layout);
        // Child 2 of the top bar is the message centre entry; the message centre test taps the
        // same child.
        View messages = ((ViewGroup) my.topBar.getRoot()).getChildAt(2);
        // Each of the six entries is tapped in turn, and each must start LoginActivity;
        // nextStarted takes one intent per tap, so a tap that starts nothing fails here.
        for (View entry : new View[] {my.headImage, messages, functions.getChildAt(0), functions.getChildAt(1),
                functions.getChildAt(2), functions.getChildAt(3)}) {
            entry.performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    /**
     * Opens the login screen from the tab, logs in behind it, then hands a result back to the tab
     * to see it refresh.
     */
    @Test
    public void comingBackFromLoginShowsTheUser() {
        FragmentMyTotalNewBinding my = openMyTab();
        // The head image starts the login intent, which is kept so a result can be delivered
        // against it.
        my.headImage.performClick();
        Intent login = nextStarted();
        loginAs("13800000001");
        // A cancelled result is delivered on purpose: the tab must reload the user whatever the
        // result code says.
        shadowOf((Activity) my.getRoot().getContext()).receiveResult(login, Activity.RESULT_CANCELED, null);
        await("the user", () -> my.nameEdit.getText().toString().equals("138****0001"));
        assertEquals(View.VISIBLE, my.avatarImage.getVisibility());
    }

    /**
     * Pulls the tab down to refresh and checks that the user is loaded again and the refresh
     * header closes afterwards.
     */
    @Test
    public void pullToRefreshReloadsTheUserAndClosesTheHeader() {
        loginAs("13800000001");
        FragmentMyTotalNewBinding my = openMyTab();
        await("the user", () -> my.nameEdit.getText().toString().equals("138****0001"));
        // Blanks the stored phone, so the masked name can only come back through a reload from the
        // server, not from the store.
        UserInfo stale = UserInfoStore.getUserInfo();
        stale.setPhone("");
        UserInfoStore.saveUserInfo(stale);
        // A positive distance pulls down from the top, which starts a refresh rather than loading
        // more.
        pull(my.refreshLayout, 600);
        // Child 0 of the refresh layout is its header, visible while the refresh runs and hidden
        // again once loading ends.
        View header = my.refreshLayout.getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        await("the reloaded user", () -> my.nameEdit.getText().toString().equals("138****0001"));
        await("the header to close", () -> header.getVisibility() != View.VISIBLE);
    }

    /**
     * Logged out at first, so rows 1 and 2 go to login; after loginAs the same binding is reused
     * and row 1 opens its page.
     */
    @Test
    public void profileRowsOpenTheirPagesAndOrdersAndCouponsNeedLogin() {
        FragmentMyTotalNewBinding my = openMyTab();
        // A view holder exists for position 6 only once all seven rows, 0 to 6, are bound; row()
        // would fail on a null holder before that.
        await("the seven rows", () -> my.profitRecycler.findViewHolderForAdapterPosition(6) != null);
        row(my, 0).performClick();
        // Row 0 opens a share dialog rather than starting an activity, so the latest dialog is
        // checked instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row(my, 1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(my, 2).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(my, 3).performClick();
        assertEquals(WebUrls.researchTeamUrl, nextStarted().getStringExtra("key_url"));
        row(my, 4).performClick();
        Intent about = nextStarted();
        // Row 4 opens the about page; its bundle extra must carry hidden_share_btn as false, so
        // the share button stays available there.
        assertEquals("http://storage.example/oss-data/article202002282136515501213.html", about.getStringExtra("key_url"));
        assertFalse(about.getBundleExtra("bundle").getBoolean("hidden_share_btn"));
        row(my, 5).performClick();
        assertEquals(WebUrls.questionUrl, nextStarted().getStringExtra("key_url"));
        row(my, 6).performClick();
        // Row 6 opens the market page, whose address is the intent's data rather than a key_url
        // extra.
        assertEquals("market://details?id=com.quametra", nextStarted().getDataString());

        // Logging in without reopening the tab is enough for row 1 to stop asking for login and
        // open the order page.
        loginAs("13800000001");
        row(my, 1).performClick();
        assertEquals(WebUrls.orderUrl, nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void myPopupShowsForALoggedInUserAndItsTapOpensThePage() {
        // A freshly made user gets the my popup; the popup is found as the showing dialog that
        // contains a ViewPager.
        newUser("13900000301", null);
        openMyTab();
        // A one-element array lets the lambda store the dialog it finds, since a lambda can only
        // capture effectively final locals.
        Dialog[] popup = new Dialog[1];
        // Requiring a ViewPager inside a showing dialog keeps any other dialog from passing as the
        // popup.
        await("the my popup", () -> (popup[0] = ShadowDialog.getLatestDialog()) != null && popup[0].isShowing()
                && find(popup[0].getWindow().getDecorView(), ViewPager.class) != null);
        ViewPager ads = find(popup[0].getWindow().getDecorView(), ViewPager.class);
        // Pages are added to the pager after the ad loads, so the tap waits for at least one
        // child.
        await("the ad image", () -> ads.getChildCount() > 0);
        ads.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.app.example/activity/vip", page.getStringExtra("key_url"));
        // Tapping the ad both starts the web page and dismisses the popup.
        assertFalse(popup[0].isShowing());
    }

    @Test
    public void settingsUpdateCheckOffersTheNewerVersionFromTheMarket() {
        // Checks the version row, then the update dialog and its button that sends the user to the
        // market page.
        Activity settings = launch(MySetingActivity.class);
        // Child 1 of the binding root is the update row, and child 1 of that row holds the current
        // version text.
        ViewGroup updateRow = (ViewGroup) ((ViewGroup) binding(settings).getRoot()).getChildAt(1);
        assertEquals("V1.0.0", ((TextView) updateRow.getChildAt(1)).getText().toString());
        updateRow.performClick();
        Dialog[] update = new Dialog[1];
        // The update dialog appears only after the version check answers, hence the wait.
        await("the update dialog", () -> (update[0] = ShadowDialog.getLatestDialog()) != null && update[0].isShowing());
        assertEquals("V1.1.0", ((TextView) update[0].findViewById(R.id.tv_dialog_title)).getText().toString());
        update[0].findViewById(R.id.btn_dialog_positive).performClick();
        // The positive button opens the market page through the intent's data, as row 6 of the my
        // tab does.
        assertEquals("market://details?id=com.quametra", nextStarted().getDataString());
    }

    @Test
    public void accountManagementShowsThePhoneChangesThePasswordAndExplainsDeletion() {
        loginAs("13800000001");
        // With a password already set, the secondary button reads as change password and opens
        // ChangePasswordActivity with type 1 in its bundle.
        ActivityAccountActionBinding account = binding(launchAccountManagement());
        // The phone is shown masked, behind the "手机号：" prefix.
        assertEquals("手机号：138****0001", account.titleView.getText().toString());
        assertEquals("修改密码", account.secondaryButton.getText().toString());
        account.secondaryButton.performClick();
        Intent change = nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getBundleExtra("bundle").getInt("type"));

        // The primary button does not delete the account; it shows a SuperDialog whose text tells
        // the user to contact service.
        account.primaryButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SuperDialog && dialog.isShowing());
        // find by text returns the text view or a clickable ancestor of it, so a non-null result
        // only proves the text is present.
        assertTrue(find(dialog.getWindow().getDecorView(), "如需注销账号，请联系客服处理") != null);
    }

    @Test
    public void accountWithoutPasswordSetsOneAndThenOffersToChangeIt() {
        // A newly made user has no password, so the secondary button first offers to set one.
        newUser("13900000302", null);
        AccountManageActivity screen = launchAccountManagement();
        ActivityAccountActionBinding account = binding(screen);
        assertEquals("设置密码", account.secondaryButton.getText().toString());
        account.secondaryButton.performClick();
        Intent set = nextStarted();
        assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());

        // The SetPasswordActivity intent is launched by hand, because the started intent is only
        // recorded and not run.
        ActivitySetPsdBinding setPassword = binding(launch(set));
        setPassword.passwordEdit.setText("abc12345");
        setPassword.confirmEdit.setText("abc12345");
        setPassword.submitButton.performClick();
        // Saving succeeds once the stored user no longer needs a password.
        await("the password to be set", () -> !UserInfoStore.getUserInfo().isNeedSetPassword());
        // The result is delivered back to the account screen, which must then relabel its button
        // as change password.
        shadowOf(screen).receiveResult(set, Activity.RESULT_OK, null);
        await("the change-password label", () -> account.secondaryButton.getText().toString().equals("修改密码"));
    }

    /**
     * Opens the message centre from the my tab, checks the counts of both kinds, then pages
     * through the service list and refreshes it.
     */
    @Test
    public void messageCentreListsEachKindAndARowOpensItsPage() {
        loginAs("13800000001");
        FragmentMyTotalNewBinding my = openMyTab();
        ((ViewGroup) my.topBar.getRoot()).getChildAt(2).performClick();
        // The top bar's message entry only records an intent, so it is launched to get the message
        // centre screen.
        Activity centre = launch(nextStarted());
        assertTrue(centre instanceof MessageKindActivity);
        ViewGroup kinds = (ViewGroup) binding(centre).getRoot();
        // Rows 1 and 2 of the centre are the service and activity kinds, and child 1 of each row
        // holds its count.
        TextView serviceCount = (TextView) ((ViewGroup) kinds.getChildAt(1)).getChildAt(1);
        // The service count of 12 is checked later as two pages, 10 then 2, in the list itself.
        await("the service notices' count", () -> "12".equals(serviceCount.getText().toString()));
        TextView activityCount = (TextView) ((ViewGroup) kinds.getChildAt(2)).getChildAt(1);
        await("the activity notices' count", () -> "2".equals(activityCount.getText().toString()));

        kinds.getChildAt(2).performClick();
        Activity notices = launch(nextStarted());
        assertTrue(notices instanceof MessageKindListActivity);
        RecyclerView list = find(notices.getWindow().getDecorView(), RecyclerView.class);
        await("the activity notices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        kinds.getChildAt(1).performClick();
        Activity service = launch(nextStarted());
        RecyclerView serviceList = find(service.getWindow().getDecorView(), RecyclerView.class);
        // The first page of service notices holds 10 items.
        await("the service notices", () -> serviceList.getAdapter() != null && serviceList.getAdapter().getItemCount() == 10);
        TwinklingRefreshLayout refresh = find(service.getWindow().getDecorView(), TwinklingRefreshLayout.class);
        // Scrolls 1000 px on each try until the list cannot scroll down; loading more only starts
        // from the bottom.
        await("the end of the list", () -> {
            serviceList.scrollBy(0, 1000);
            return !serviceList.canScrollVertically(1);
        });
        // A negative pull distance pulls up from the bottom, which loads the next page instead of
        // refreshing.
        pull(refresh, -600);
        // The second page adds the 2 remaining notices: 10 + 2 = 12.
        await("the second page", () -> serviceList.getAdapter().getItemCount() == 12);
        // Child 2 of the binding root is the no-more label, shown once the last page is in.
        View noMore = ((ViewGroup) binding(service).getRoot()).getChildAt(2);
        assertEquals(View.VISIBLE, noMore.getVisibility());
        await("the last row in sight", () -> {
            serviceList.scrollBy(0, 1000);
            // Position 11 is the twelfth and last notice, which must be reachable by scrolling.
            return ((LinearLayoutManager) serviceList.getLayoutManager()).findLastVisibleItemPosition() == 11;
        });

        // Back at the top, a positive pull refreshes, which must bring the list back to the first
        // 10 and drop the second page.
        await("the top of the list", () -> {
            serviceList.scrollBy(0, -1000);
            return !serviceList.canScrollVertically(-1);
        });
        pull(refresh, 600);
        await("the refreshed notices", () -> serviceList.getAdapter().getItemCount() == 10 && find(serviceList, "新功能上线") != null);
        // find by text returns the clickable ancestor of the row text, so the tap lands on the row
        // itself.
        find(serviceList, "新功能上线").performClick();
        assertEquals("http://m.app.example/major/salary", nextStarted().getStringExtra("key_url"));
    }

    @Test
    public void articleListPagesRefreshesAndOpensAnArticle() {
        // The article screen reads its title and article type from a bundle stored under the
        // "bundle" key.
        Bundle extras = new Bundle();
        extras.putString("title", "政策速递");
        extras.putInt("article_type", 1);
        Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), GetListNewActivity.class)
                .putExtra("bundle", extras));
        TwinklingRefreshLayout refresh = find(screen.getWindow().getDecorView(), TwinklingRefreshLayout.class);
        RecyclerView list = find(refresh, RecyclerView.class);
        // Child 1 of the list's parent is the no-more label, hidden while more pages remain.
        View noMore = (View) ((ViewGroup) list.getParent()).getChildAt(1);
        await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, noMore.getVisibility());

        // The list sits inside a ScrollView, so the scrolling is done on the ScrollView, not on
        // the RecyclerView.
        ScrollView content = find(refresh, ScrollView.class);
        await("the end of the list", () -> {
            content.fullScroll(View.FOCUS_DOWN);
            return !content.canScrollVertically(1);
        });
        pull(refresh, -600);
        // The second page holds a single article, 10 + 1 = 11, and since it is the last page the
        // label shows.
        await("the second page", () -> list.getAdapter().getItemCount() == 11);
        assertEquals(View.VISIBLE, noMore.getVisibility());

        await("the top of the list", () -> {
            content.fullScroll(View.FOCUS_UP);
            return !content.canScrollVertically(-1);
        });
        pull(refresh, 600);
        // A refresh returns to the first 10 and hides the no-more label again.
        await("the refreshed list", () -> list.getAdapter().getItemCount() == 10 && noMore.getVisibility() == View.GONE);
        find(list, "2027年高考报名时间公布").performClick();
        // The tapped article opens its page, with the page address carried in the key_url extra.
        assertEquals("http://storage-oss.example/oss-data/article901.html", nextStarted().getStringExtra("key_url"));
    }

    /** Starts the app's main screen and switches to the my tab. */
    private FragmentMyTotalNewBinding openMyTab() {
        // Waits for the pager's adapter before tapping the my tab item, then takes the fragment at
        // index 4 from the adapter and waits for its view.
        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.view_pager);
        await("the tabs", () -> tabs.getAdapter() != null);
        main.findViewById(R.id.ll_tab_item_my).performClick();
        TabMyFragment my = (TabMyFragment) ((ViewPagerTabAdapter) tabs.getAdapter()).getItem(4);
        await("the my page", () -> my.getView() != null);
        // getBinding works only on a view that was inflated through data binding, so it returns
        // the binding the fragment created, not a new one.
        return DataBindingUtil.getBinding(my.getView());
    }

    /** The account screen, by its intent, once the main screen has loaded the user as the app does. */
    private AccountManageActivity launchAccountManagement() {
        // The main screen is launched first because it loads the user; the account screen reads
        // the phone from the store.
        launch(MainActivity.class);
        // A non-empty phone in the stored user shows the load has finished.
        await("the user's details", () -> !UserInfoStore.getUserInfo().getPhone().isEmpty());
        return launch(AccountManageActivity.class);
    }

    /** The clickable part of a profile row. */
    private static View row(FragmentMyTotalNewBinding my, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so callers
        // wait for the rows first, as the profile rows test does.
        View item = my.profitRecycler.findViewHolderForAdapterPosition(position).itemView;
        return ((ProfiteListItemBinding) DataBindingUtil.getBinding(item)).itemLayout;
    }

    /** The first view of that type in the tree, or null. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Pre-order search: the root is tested before its children, and children in index order,
        // so the first match in layout order wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The clickable view that holds a text, or null. */
    private static View find(View root, String text) {
        // Matches the whole text exactly, after toString, so a partial or styled match does not
        // count.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View view = root;
            // Climbs to the nearest ancestor with a click listener; when the parent is no longer a
            // View, the climb stops and returns the topmost view, which may have none.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Children are searched depth first in index order, and the first hit is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
