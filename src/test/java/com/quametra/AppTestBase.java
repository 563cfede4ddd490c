package com.quametra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import com.alibaba.fastjson.JSONObject;
import com.quametra.fragment.BaseTabFragment;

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
     * have: their event-bus registrations and the shell's static list of tab pages.
     */
    @After
    public void closeScreens() throws ReflectiveOperationException {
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
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        body.put("is_pwd_login", true);
        body.put("password", "abc123");
        body.put("mobile_ver_code", "");
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("api.baseUrl") + "/gw/user_service/mobile_login")
                .post(RequestBody.create(MediaType.get("application/json"), body.toJSONString())).build()).execute()) {
            JSONObject data = JSONObject.parseObject(response.body().string()).getJSONObject("data");
            UserInfo userInfo = UserInfoStore.getUserInfo();
            userInfo.setUserID(data.getString("user_id"));
            userInfo.setToken(data.getString("token"));
            userInfo.setNeedCompleteDetail(data.getBooleanValue("need_complete_detail"));
            userInfo.setNeedCompleteScore(data.getBooleanValue("need_complete_score"));
            userInfo.setLogin(true);
            UserInfoStore.saveUserInfo(userInfo);
            return userInfo;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }
}
