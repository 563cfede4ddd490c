/*
 * Drives each login and password screen under Robolectric. It fills the data-bound form fields,
 * clicks the submit controls, then checks the toast, the next started activity and what
 * UserInfoStore holds afterwards. Outcomes that depend on the server are awaited, while local
 * validation failures are asserted right after the click. Helpers feed a built WeChat reply to
 * WXEntryActivity, seed a WeChat identity, build the bundle a password page expects and check a
 * password by logging in directly. ActivityStack.finishAll runs after each test to close any pages
 * left open.
 */
package com.quametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module_login.AccountLoginActivity;
import com.quametra.module_login.ChangePasswordActivity;
import com.quametra.module_login.ChangePhoneActivity;
import com.quametra.module_login.CompleteUserActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.module_login.LoginBindPhoneActivity;
import com.quametra.module_login.LoginFindPasswordActivity;
import com.quametra.module_login.LoginPhoneFastActivity;
import com.quametra.module_login.SetPasswordActivity;
import com.quametra.module_login.databinding.ActivityBindPhoneBinding;
import com.quametra.module_login.databinding.ActivityChangePsdBinding;
import com.quametra.module_login.databinding.ActivityCompleteUserBinding;
import com.quametra.module_login.databinding.ActivityFindPasswordBinding;
import com.quametra.module_login.databinding.ActivityLoginAccountBinding;
import com.quametra.module_login.databinding.ActivityLoginMainBinding;
import com.quametra.module_login.databinding.ActivityPhoneChangeBinding;
import com.quametra.module_login.databinding.ActivityPhoneFastBinding;
import com.quametra.module_login.databinding.ActivitySetPsdBinding;
import com.quametra.module_login.network.GeetestVerifier;
import com.quametra.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Against the stand-in server: WeChat login from the hub, password and SMS-code login,
 * binding a phone, resetting, changing and setting a password, completing the profile and the
 * captcha. Tests that write to the server use their own new mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /** Ends the login flow, as its last screen does, so no page of it hears the next test. */
    @After
    public void endTheFlow() {
        ActivityStack.finishAll();
    }

    @Test
    public void hubOpensTheLoginPagesAndWeChatLogsAKnownUserIn() {
        // The hub stays open while WXEntryActivity is launched, and the hub itself is expected to
        // finish and carry the islogin result.
        LoginActivity login = launch(LoginActivity.class);
        ActivityLoginMainBinding hub = binding(login);
        hub.accountButton.performClick();
        assertEquals(AccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        hub.phoneFastButton.performClick();
        assertEquals(LoginPhoneFastActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The reply's code must lead to the existing user 10003, so the hub logs that user in and
        // finishes.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-10003");
        await("the WeChat login", login::isFinishing);
        UserInfo user = UserInfoStore.getUserInfo();
        assertTrue(user.isLogin());
        assertEquals("10003", user.getUserID());
        assertEquals("wx-open-10003", user.getWx_open_id());
        assertEquals(login.getString(R.string.login_success), lastToast());
        // Callers such as the home tab read this islogin extra from the result.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("islogin", false));
    }

    @Test
    public void weChatRoutesANewIdentityToBindAPhoneAndShowsRefusals() {
        LoginActivity login = launch(LoginActivity.class);
        ActivityLoginMainBinding hub = binding(login);
        // No WeChat app is installed under Robolectric, so the button shows the not-installed
        // toast instead of sending a request.
        hub.wechatButton.performClick();
        assertEquals(login.getString(R.string.login_wx_not_installed), lastToast());

        // An identity with no user goes on to phone binding; only the WeChat ids are stored, and
        // the user is not logged in.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-new");
        assertEquals(LoginBindPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserInfo identity = UserInfoStore.getUserInfo();
        assertFalse(identity.isLogin());
        assertEquals("wx-open-new", identity.getWx_open_id());
        assertEquals("wx-union-new", identity.getUnion_id());

        // A cancelled reply carries no code and is refused locally, which is why its toast is
        // asserted without waiting.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(login.getString(R.string.thir_login_fail1), lastToast());
        // An expired code is refused by the server, so the toast arrives later, and the hub must
        // stay open.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-expired");
        await("the refusal", () -> "微信授权失败，请重试".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginPassesTheCaptchaAndGoesOnToTheMissingDetails() {
        ActivityLoginAccountBinding form = binding(launch(AccountLoginActivity.class));
        form.phoneEdit.setText("13800000002");
        form.passwordEdit.setText("abc123");
        // A single click runs the captcha and the login; a user with missing details is sent on to
        // CompleteUserActivity.
        form.loginButton.performClick();
        assertEquals(CompleteUserActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserInfo user = UserInfoStore.getUserInfo();
        assertTrue(user.isLogin());
        assertEquals("10002", user.getUserID());
        assertTrue(user.isNeedCompleteDetail());
    }

    @Test
    public void passwordLoginRefusesABadPhoneAndAWrongPassword() {
        AccountLoginActivity page = launch(AccountLoginActivity.class);
        ActivityLoginAccountBinding form = binding(page);
        // Ten digits fails the local phone check, so the toast is there at once and no request is
        // made.
        form.phoneEdit.setText("1380000000");
        form.passwordEdit.setText("abc123");
        form.loginButton.performClick();
        assertEquals(page.getString(R.string.login_phone_invalid), lastToast());

        // A valid phone with a wrong password reaches the server, and its refusal must leave the
        // user logged out and the page open.
        form.phoneEdit.setText("13800000001");
        form.passwordEdit.setText("abc124");
        form.loginButton.performClick();
        await("the refusal", () -> "手机号或密码错误".equals(lastToast()));
        assertFalse(loggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void smsCodeLoginOfAUserWithoutPasswordAsksForOne() {
        ActivityPhoneFastBinding form = binding(launch(LoginPhoneFastActivity.class));
        form.phoneEdit.setText("13800000003");
        form.getCodeText.performClick();
        // The code button disables itself while its countdown runs, which shows that the code was
        // sent.
        await("the code", () -> !form.getCodeText.isEnabled());
        // \d+ accepts any number of remaining seconds, since the countdown may already have
        // ticked.
        assertTrue(form.getCodeText.getText().toString().matches("\\d+秒后重发"));
        // Enters the code the server last issued for this mobile.
        form.codeEdit.setText(server.lastCode("13800000003"));
        form.loginButton.performClick();

        Intent next = nextStarted();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The nested bundle carries type 0 here, unlike the type 1 that passwordPageIntent builds.
        assertEquals(0, next.getBundleExtra("bundle").getInt("type"));
        UserInfo user = UserInfoStore.getUserInfo();
        assertEquals("10003", user.getUserID());
        assertEquals(2, user.getNeed_update_passwd());
    }

    @Test
    public void secondSmsCodePageLogsInWhateverThePasswordState() {
        // The same user 10003, whom the first SMS page sends on to set a password, is logged in
        // directly on this page, and the page finishes.
        ChangePhoneActivity page = launch(ChangePhoneActivity.class);
        ActivityPhoneChangeBinding form = binding(page);
        form.phoneEdit.setText("13800000003");
        form.getCodeText.performClick();
        await("the code", () -> !form.getCodeText.isEnabled());
        form.codeEdit.setText(server.lastCode("13800000003"));
        form.loginButton.performClick();
        await("the login", page::isFinishing);
        assertEquals("10003", UserInfoStore.getUserInfo().getUserID());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCode() {
        LoginPhoneFastActivity page = launch(LoginPhoneFastActivity.class);
        ActivityPhoneFastBinding form = binding(page);
        form.phoneEdit.setText("13800000001");
        form.getCodeText.performClick();
        await("the code", () -> !form.getCodeText.isEnabled());
        // Five digits fails the local code check before any request is sent.
        form.codeEdit.setText("12345");
        form.loginButton.performClick();
        assertEquals(page.getString(R.string.login_code_invalid), lastToast());

        String code = server.lastCode("13800000001");
        // Only the first digit changes, to 9, or to 0 if it already is 9, so the code keeps its
        // length but always differs from the real one.
        form.codeEdit.setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        form.loginButton.performClick();
        await("the refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(loggedIn());
    }

    @Test
    public void bindingAPhoneToTheWeChatIdentityLogsItsUserIn() {
        // Seeds the store with only WeChat ids and no login, the state the hub leaves behind after
        // an unknown identity.
        keepWeChatIdentity("wx-open-10003", "wx-union-10003");
        LoginBindPhoneActivity page = launch(LoginBindPhoneActivity.class);
        ActivityBindPhoneBinding form = binding(page);
        form.phoneEdit.setText("13800000003");
        form.getCodeText.performClick();
        await("the code", () -> !form.getCodeText.isEnabled());
        form.codeEdit.setText(server.lastCode("13800000003"));
        form.loginButton.performClick();
        await("the binding", page::isFinishing);
        assertEquals(page.getString(R.string.login_binded_success), lastToast());
        UserInfo user = UserInfoStore.getUserInfo();
        assertTrue(user.isLogin());
        assertEquals("10003", user.getUserID());
        assertEquals("wx-open-10003", user.getWx_open_id());
    }

    @Test
    public void bindingAPhoneOfAnotherWeChatIsRefused() {
        keepWeChatIdentity("wx-open-new", "wx-union-new");
        LoginBindPhoneActivity page = launch(LoginBindPhoneActivity.class);
        ActivityBindPhoneBinding form = binding(page);
        form.phoneEdit.setText("13800000003");
        // The expected refusal is about the existing binding, not the code, even though this code
        // was never issued.
        form.codeEdit.setText("123456");
        form.loginButton.performClick();
        await("the refusal", () -> "该手机号已绑定其他微信".equals(lastToast()));
        assertFalse(UserInfoStore.getUserInfo().isLogin());
        assertFalse(page.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        // The user returned here is kept so that its token can be compared with the one issued by
        // the reset.
        UserInfo before = newUser("13900000005", null);
        LoginFindPasswordActivity page = launch(LoginFindPasswordActivity.class);
        ActivityFindPasswordBinding form = binding(page);
        form.phoneEdit.setText("13900000005");
        form.getCodeText.performClick();
        await("the code", () -> !form.getCodeText.isEnabled());
        form.codeEdit.setText(server.lastCode("13900000005"));
        form.passwordEdit.setText("reset55");
        form.submitButton.performClick();
        await("the reset", page::isFinishing);
        assertEquals("找回密码成功", lastToast());
        assertTrue(passwordWorks("13900000005", "reset55"));
        UserInfo after = UserInfoStore.getUserInfo();
        // The reset must issue a new token, and the new token must work: the user detail call with
        // it returns code 0.
        assertNotEquals(before.getToken(), after.getToken());
        assertEquals(0, reply(after, "/gw/user_service/get_user_detail", new JSONObject()).getIntValue("code"));
    }

    @Test
    public void changingThePasswordKeepsTheSessionAndGoesOnToTheMissingDetails() {
        newUser("13900000006", "abc123");
        // passwordPageIntent supplies the nested bundle with type 1 that the page is opened with.
        ActivityChangePsdBinding form = binding(launch(passwordPageIntent(ChangePasswordActivity.class)));
        form.codeEdit.setText("13900000006");
        form.oldPsdEdit.setText("abc123");
        form.newPsdEdit.setText("new666");
        form.confirmPsdEdit.setText("new666");
        form.submitButton.performClick();
        assertEquals(CompleteUserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("修改成功", lastToast());
        assertTrue(passwordWorks("13900000006", "new666"));
        // The session must survive the change: the stored token still gets code 0 from the server.
        assertEquals(0, reply(UserInfoStore.getUserInfo(), "/gw/user_service/get_user_detail", new JSONObject())
                .getIntValue("code"));
    }

    @Test
    public void changingThePasswordRefusesAMismatchAndAWrongOldPassword() {
        newUser("13900000007", "abc123");
        ChangePasswordActivity page = launch(passwordPageIntent(ChangePasswordActivity.class));
        ActivityChangePsdBinding form = binding(page);
        // New and confirm passwords differ, so the local mismatch check answers first, before the
        // old password is ever sent.
        form.oldPsdEdit.setText("abc124");
        form.newPsdEdit.setText("new777");
        form.confirmPsdEdit.setText("new778");
        form.submitButton.performClick();
        assertEquals(page.getString(R.string.retrieve_input_pwd_no_match), lastToast());

        // With matching entries the request reaches the server, which refuses the wrong old
        // password, so the original password must still work.
        form.confirmPsdEdit.setText("new777");
        form.submitButton.performClick();
        await("the refusal", () -> "原密码错误".equals(lastToast()));
        assertTrue(passwordWorks("13900000007", "abc123"));
    }

    @Test
    public void firstPasswordIsSetForAnSmsUser() {
        newUser("13900000008", null);
        ActivitySetPsdBinding form = binding(launch(passwordPageIntent(SetPasswordActivity.class)));
        form.passwordEdit.setText("first8");
        form.confirmEdit.setText("first8");
        form.submitButton.performClick();
        assertEquals(CompleteUserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("设置成功", lastToast());
        // The stored user must no longer be flagged as needing a password.
        assertFalse(UserInfoStore.getUserInfo().isNeedSetPassword());
        assertTrue(passwordWorks("13900000008", "first8"));
    }

    @Test
    public void settingAPasswordRefusesOneWithoutLetters() {
        newUser("13900000009", null);
        SetPasswordActivity page = launch(passwordPageIntent(SetPasswordActivity.class));
        ActivitySetPsdBinding form = binding(page);
        // An all-digit password fails the local rule that it contain letters, so nothing reaches
        // the server and this password never becomes usable.
        form.passwordEdit.setText("123456");
        form.confirmEdit.setText("123456");
        form.submitButton.performClick();
        assertEquals(page.getString(R.string.login_pwd_invalid), lastToast());
        assertFalse(passwordWorks("13900000009", "123456"));
    }

    @Test
    public void profileIsCompletedWithAnAcademicYearAndTheScorePageFollows() {
        newUser("13900000010", null);
        CompleteUserActivity page = launch(CompleteUserActivity.class);
        ActivityCompleteUserBinding form = binding(page);
        // Three academic years are offered once they load, and the second must be the year after
        // the first.
        await("the academic years", () -> form.yearSpinner.getCount() == 3);
        long year = Long.parseLong(form.yearSpinner.getItemAtPosition(1).toString());
        assertEquals(Long.parseLong(form.yearSpinner.getItemAtPosition(0).toString()) + 1, year);
        // Back is ignored while the profile is incomplete, so the page stays open.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        form.yearSpinner.setSelection(1);
        form.saveButton.performClick();
        Intent score = nextStarted();
        assertEquals(WebActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(WebUrls.scoreUrl, score.getStringExtra("key_url"));
        UserInfo user = UserInfoStore.getUserInfo();
        assertFalse(user.isNeedCompleteDetail());
        assertEquals(year, user.getEcademicYear());
        // The chosen year must be saved both in the local store and on the server.
        assertEquals(year, call(user, "/gw/user_service/get_user_detail", new JSONObject()).getLongValue("academic_year"));
        // Once the profile is complete, back finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void captchaPassesWithTheChallengeOfEachRun() {
        // The counter listens on the default EventBus; unregistering in finally keeps a failed
        // wait from leaving it subscribed for later tests.
        Passes passes = new Passes();
        EventBus.getDefault().register(passes);
        try {
            launch(AccountLoginActivity.class);
            GeetestVerifier.startVerification();
            await("the first pass", () -> passes.count == 1);
            // The second verification must pass too, so each run has to use the challenge it
            // fetches itself.
            GeetestVerifier.startVerification();
            await("the second pass", () -> passes.count == 2);
        } finally {
            EventBus.getDefault().unregister(passes);
        }
    }

    /** Counts the captcha passes posted on the bus. */
    public static class Passes {
        int count;

        @Subscribe
        public void onResult(ResultMessage message) {
            // Only successful geetest_validate results are counted, so other messages on the bus
            // leave the count unchanged.
            if ("geetest_validate".equals(message.getUrlCode()) && message.getCode() == 0) {
                count++;
            }
        }
    }

    /** WeChat's answer to the login request, handed to the app's callback screen. */
    private void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        // Each reply launches a new WXEntryActivity and calls its onResp directly, in place of a
        // callback from WeChat.
        launch(WXEntryActivity.class).onResp(resp);
    }

    /** What the hub keeps of a WeChat identity that has no user yet. */
    private static void keepWeChatIdentity(String openId, String unionId) {
        UserInfo identity = new UserInfo();
        identity.setWx_open_id(openId);
        identity.setUnion_id(unionId);
        UserInfoStore.saveUserInfo(identity);
    }

    /** The intent the account page opens a password page with. */
    private static Intent passwordPageIntent(Class<?> page) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("bundle", bundle);
    }

    private static boolean loggedIn() {
        UserInfo user = UserInfoStore.getUserInfo();
        // A missing stored user counts as logged out.
        return user != null && user.isLogin();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The latest toast's view is read as a TextView; when there is no toast the result is
        // null, which matches no expected message.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static boolean passwordWorks(String mobile, String password) {
        // A password counts as working when a direct mobile login with is_pwd_login set to true
        // returns code 0.
        return reply(null, "/gw/user_service/mobile_login", new JSONObject().fluentPut("mobile", mobile)
                .fluentPut("is_pwd_login", true).fluentPut("password", password)).getIntValue("code") == 0;
    }
}
