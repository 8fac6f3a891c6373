package com.bradelin.jjb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.unit.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on the port that the jjb.base setting names, and
 * drives the app's screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PASS = "secret12";
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(Integer.getInteger("stub.port"));
        // The tap debounce remembers the last tap across tests, while the clock starts anew.
        Utils.isFastClick();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (replies come on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long last = System.currentTimeMillis();
        long end = last + 10000;
        while (!condition.getAsBoolean()) {
            if (last > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** Lets the requests in flight come back. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Opens the screen that the activity started last, as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, a second after the last one (the app ignores taps that come too fast). */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls the server as another client would (plain form), to arrange what a test starts from. */
    protected JsonObject api(String cgi, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/cgi-bin/" + cgi + ".cgi").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user on the server, binds the given devices and keeps the session as the app does. */
    protected String signedIn(String phone, String... devices) {
        api("hpSendMsg", "phone", phone, "action", "0", "area_code", "+86");
        api("hpRegister", "phone", phone, "pass", PASS, "msgcode", server.lastCode(phone), "area_code", "+86");
        String token = api("hpLogin", "phone", phone, "pass", PASS).getAsJsonObject("result").get("token").getAsString();
        for (String device : devices) {
            api("hpBind", "token", token, "codenum", device);
        }
        UserCache.save(phone, token, devices.length);
        return token;
    }
}
