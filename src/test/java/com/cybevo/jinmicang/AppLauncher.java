/*
 * Runs the app for manual inspection: it points AppConfig at local servers, drives the screens in
 * real time and prints the visible text of each screen. The run method repeatedly idles the main
 * looper and sleeps, so replies that arrive on other threads are delivered to the UI. The launcher
 * screen is followed to the activity it starts, and each bottom-navigation tab is then selected in
 * turn and printed.
 */
package com.cybevo.jinmicang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybevo.jinmicang.ui.AdvertPagesActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import shopserver.ChatPushServer;
import shopserver.ShopServer;

/**
 * The start, not a test: Robolectric (the app's host here) only runs inside a JUnit runner, so the README's
 * start command runs this class alone. It starts the server stand-ins on their default localhost ports,
 * opens the launcher AdvertPagesActivity, follows it to MainActivity and prints what each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(8080);
        ChatPushServer chat = ChatPushServer.start(8283);
        AppConfig.BASE_URL = server.url();
        AppConfig.WS_URL = "ws://127.0.0.1:8283/";

        Activity advert = Robolectric.buildActivity(AdvertPagesActivity.class).setup().get();
        run(2000);
        print("AdvertPagesActivity", advert);
        Intent next = null;
        // The launcher screen gets up to 20 rounds, each advancing its timers by one second and
        // letting replies arrive, before the start is treated as failed.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            run(100);
            next = shadowOf(advert).getNextStartedActivity();
        }
        if (next == null) throw new IllegalStateException("AdvertPagesActivity did not lead on");

        // MainActivity is built from the intent the launcher started, so it receives whatever
        // extras the launcher passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(3000);
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_nav);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            run(2000);
            print("MainActivity, tab " + nav.getMenu().getItem(i).getTitle(), main);
        }
        chat.stop();
        server.stop();
    }

    /** Lets the app run for the given real time, handing server answers to the main looper. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling runs everything posted to the main looper, including network callbacks that
            // arrived during the previous sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("===== " + title + " =====");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden views and views with no on-screen area are skipped together with all of their
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty EditText prints its hint in brackets, so input fields still appear in the
            // output.
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) text = "[" + tv.getHint() + "]";
            if (!text.isEmpty()) System.out.println(indent + text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + " ");
        }
    }
}
