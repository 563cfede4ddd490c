package com.quametra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;

import com.alibaba.fastjson.JSONObject;
import com.quametra.fragment.BaseTabFragment;
import com.quametra.helper.UserDataHandler;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

/**
 * Runs the app against the stand-in server: one server for the test JVM, its URL handed to the app
 * through the api.baseUrl setting before the app's network classes load.
 */
public abstract class AppTestBase {
    protected static StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.port());
        }
    }

    /**
     * Closes the test's screens and drops what they leave in this JVM that a new process would not
     * have: their event-bus registrations, the shell's static list of tab pages, and the replies
     * still on their way (the next test's looper would hand them to its own screens).
     */
    @After
    public void closeScreens() throws ReflectiveOperationException, InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().startsWith("OkHttp http"))) {
            Thread.sleep(10);
        }
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
            if (EventBus.getDefault().isRegistered(controller.get())) {
                EventBus.getDefault().unregister(controller.get());
            }
        }
        Field pages = BaseTabFragment.class.getDeclaredField("fragments");
        pages.setAccessible(true);
        ((List<?>) pages.get(null)).clear();
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting its clock and the server's replies go on, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The binding of a screen's layout. */
    protected static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Logs the user in with the stand-in server and keeps the session the way the app does. */
    protected static UserInfo loginAs(String mobile) {
        UserInfo user = session(call(null, "/gw/user_service/mobile_login", new JSONObject().fluentPut("mobile", mobile)
                .fluentPut("is_pwd_login", true).fluentPut("password", "abc123").fluentPut("mobile_ver_code", "")));
        UserInfoStore.saveUserInfo(user);
        return user;
    }

    /**
     * Registers a new mobile by logging it in with an SMS code, gives it the password (none when
     * null) and keeps the session the way the app does.
     */
    protected static UserInfo newUser(String mobile, String password) {
        call(null, "/gw/user_service/send_mobile_code", new JSONObject().fluentPut("mobile", mobile));
        UserInfo user = session(call(null, "/gw/user_service/mobile_login", new JSONObject().fluentPut("mobile", mobile)
                .fluentPut("is_pwd_login", false).fluentPut("mobile_ver_code", server.lastCode(mobile))));
        user.setNeedSetPassword(password == null);
        UserInfoStore.saveUserInfo(user);
        if (password != null) {
            call(user, "/gw/user_service/setup_passwd", new JSONObject().fluentPut("password", password));
        }
        return user;
    }

    /** The stored session taken over by the user of a login reply's data, not saved yet. */
    private static UserInfo session(JSONObject login) {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        userInfo.setUserID(login.getString("user_id"));
        userInfo.setToken(login.getString("token"));
        userInfo.setNeedCompleteDetail(login.getBooleanValue("need_complete_detail"));
        userInfo.setNeedCompleteScore(login.getBooleanValue("need_complete_score"));
        userInfo.setLogin(true);
        return userInfo;
    }

    /** Logs the user in and keeps the score the server has for them (if any), as the start-up chain does. */
    protected static UserInfo loginWithScore(String mobile) {
        UserInfo user = loginAs(mobile);
        JSONObject score = call(user, "/gw/user_service/get_user_info_perm", null).getJSONObject("user_score");
        ResultMessage message = new ResultMessage();
        message.setData(score == null ? "{}" : score.toJSONString());
        UserDataHandler.saveUserScore(message);
        return user;
    }

    /** Makes the user a paid member on the server and stores the membership as the app does. */
    protected static void makeVip(UserInfo user) {
        server.grantVip(user.getUserID());
        ResultMessage message = new ResultMessage();
        message.setData(call(user, "/gw/permission_service/user_perm_display_info", null).toJSONString());
        UserDataHandler.savePermDisplayInfo(message);
    }

    /** The data of the server's reply (see reply). */
    protected static JSONObject call(UserInfo user, String path, JSONObject body) {
        return reply(user, path, body).getJSONObject("data");
    }

    /**
     * The server's whole reply to a POST of the body as JSON (a GET when the body is null), sent with
     * the user's session when a user is given.
     */
    protected static JSONObject reply(UserInfo user, String path, JSONObject body) {
        Request.Builder request = new Request.Builder().url(System.getProperty("api.baseUrl") + path);
        if (body != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), body.toJSONString()));
        }
        if (user != null) {
            request.header("Authorization", user.getUserID() + " " + user.getToken());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSONObject.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a view's content by dy (down from its top > 0, up from its end < 0) and lets go. */
    protected static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** Scrolls the list to its end and drags it up there, as the user does to load the next page. */
    protected static void loadMore(ListView list) {
        list.setSelection(list.getCount() - 1);
        await("the list's end", () -> !list.canScrollVertically(1));
        pull(list, -300);
    }

    /** The rows of a list, its header and footer views left out. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** The text of the view with that id in a row (counted after the header views). */
    protected static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list), id);
    }

    /** Taps a row (counted after the header views). */
    protected static void tapRow(ListView list, int position) {
        int item = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the option with that text in the drop-down shown last. */
    protected static void pickOption(String option) {
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview_career);
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Answers the permission dialog that a screen opened, handing the answer back as the system does. */
    protected static void answerPermission(Activity screen, Intent dialog, int result) {
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    /** The next activity the app started, waiting for it; the system's permission dialogs are left aside. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }
}
