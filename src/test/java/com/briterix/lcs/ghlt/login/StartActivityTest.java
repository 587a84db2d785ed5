/*
 * Tests the splash screen without AppTestBase, because no server is involved. The login_bt label
 * counts 跳过(5) down to 跳过(0) once a second, then the screen starts MainActivity and finishes.
 * Pressing the button opens MainActivity at the next one-second tick. A screen destroyed during
 * the countdown starts nothing.
 */
package com.briterix.lcs.ghlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * idleFor on this shadow moves the main looper clock forward, and that drives the countdown.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private static void assertOpensMain(StartActivity activity) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countsDownOnceASecondThenOpensMain() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        Button button = activity.findViewById(R.id.login_bt);
        // Six labels, 5 to 0, are checked one second apart with nothing started in between. Only
        // after the sixth second, six in all, is MainActivity started.
        for (int n = 5; n >= 0; n--) {
            assertEquals("跳过(" + n + ")", button.getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            looper.idleFor(Duration.ofSeconds(1));
        }
        assertOpensMain(activity);
    }

    @Test
    public void skipOpensMainAtTheNextTick() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.findViewById(R.id.login_bt).performClick();
        // At 900 ms after the click the screen is still open, and at 1000 ms it has opened main.
        // So skip takes effect on the next tick, not at once.
        looper.idleFor(Duration.ofMillis(900));
        assertFalse(activity.isFinishing());
        looper.idleFor(Duration.ofMillis(100));
        assertOpensMain(activity);
    }

    @Test
    public void backDuringTheCountdownOpensNothing() {
        // The activity is destroyed before any tick. Seven seconds covers more than the six-second
        // countdown, yet nothing may start.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().destroy().get();
        looper.idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
