package com.briterix.lcs.ghlt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.utils.UserSession;

import butterknife.internal.DebouncingOnClickListener;

import ghltserver.StubServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts a fresh server stand-in for each test on one port chosen per test JVM, which ApiUrls
 * reads once through the ghlt.api.host setting.
 */
public abstract class AppTestBase {
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";
    private static int port;
    protected StubServer server;

    static {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("ghlt.api.host", "127.0.0.1:" + port);
    }

    /** Also lets ButterKnife take clicks again if an earlier test left its shared switch off. */
    @Before
    public void startServer() throws IOException {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = StubServer.start(port);
    }

    /** Runs what the test left queued, such as ButterKnife's click re-enable shared by all tests. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting the HTTP threads answer. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Clicks as a user does, one click a frame: ButterKnife drops a click until a runnable it
     * posts re-enables clicks (a static flag, which an earlier click may have left off).
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
    }

    public static void click(Dialog dialog, int viewId) {
        click(dialog.findViewById(viewId));
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends one JSON request to the server stand-in and returns its "data" as text. */
    public static String call(String path, String token, JSONObject body) throws Exception {
        Request.Builder builder = new Request.Builder().url("http://127.0.0.1:" + port + "/api/" + path)
                .header("Authorization", "Bearer " + token);
        if (body != null) {
            builder.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            JSONObject envelope = new JSONObject(response.body().string());
            return envelope.getBoolean("status") ? envelope.getString("data") : envelope.getString("message");
        }
    }

    /** Logs the seeded user in with the server and keeps it in the session. */
    public static User login() throws Exception {
        User user = JsonUtils.fromJson(call("login", null,
                new JSONObject().put("mobile", MOBILE).put("password", PASSWORD)), User.class);
        UserSession.saveUser(user);
        return user;
    }
}
