package com.cybevo.jinmicang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.http.RetrofitManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import shopserver.ShopServer;

/** Starts a fresh shop server stand-in on a free localhost port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until the main looper re-enables them; a looper reset between
        // tests can leave them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A device has an Android id (code requests send it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a7e21d04b68");
        server = ShopServer.start(0);
        AppConfig.BASE_URL = server.url();
        RetrofitManager.setGetInstance(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks and lets the main looper run, as a passing frame would (ButterKnife ignores a second click in the same frame). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Logs the seeded user in as the login screen would store it. */
    protected JsonObject login(String mobile) {
        JsonObject user = server.store().where("users", "mobile", mobile).get(0);
        BaseApplication.set("uid", user.get("id").getAsInt());
        BaseApplication.set("mobile", mobile);
        BaseApplication.set("token", server.store().newToken(user));
        return user;
    }
}
