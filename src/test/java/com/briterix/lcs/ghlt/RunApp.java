/*
 * Runs the app from its launcher intent against the local test server and prints each screen's
 * class and visible texts. The splash is printed first, then the activity the splash starts after
 * seven seconds of main-looper time.
 */
package com.briterix.lcs.ghlt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app from its launcher against the server stand-in, lets
 * the splash run into the next screen and prints that screen with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.briterix.lcs.ghlt");
        System.out.println("Server stand-in at http://127.0.0.1:" + server.port() + "/");
        Activity splash = Robolectric.buildActivity(resolve(launcher), launcher).setup().get();
        print(splash);
        // Seven seconds of looper time run the splash's delayed tasks before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(resolve(next), next).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // Waits three seconds of real time while idling the main looper, so the screen's HTTP
        // replies can arrive and fill in its texts.
        waitFor(() -> System.currentTimeMillis() > end);
        print(shown);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            // The intent's component names the activity class, which is loaded so Robolectric can
            // build it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println(texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and other TextView subclasses are listed too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in order, so the texts come out depth first, from the top of the
        // tree down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
