/*
 * Tests a banner view that cycles three adapter items on a timer, turns pages on a horizontal
 * swipe and reports taps, along with the delayed task queue. The clock is advanced with idleFor so
 * that auto-play runs in test time, and detaching the banner must stop it.
 */
package com.privelia.banner;

import static com.miriria.mydatepickerdialoglibray.DatePickersTest.idleFor;
import static com.miriria.mydatepickerdialoglibray.DatePickersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void autoPlaysTurnsOnSwipesAndReportsTaps() {
        Activity a = Robolectric.setupActivity(Activity.class);
        BannerView banner = new BannerView(a, null);
        final List<String> clicks = new ArrayList<>();
        banner.setAdapter(new BannerAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override
            public void onItemClicked(int position, String item) {
                clicks.add(position + item);
            }

            @Override
            public void bindTitle(TextView textView, String item) {
                // Item b gets an empty title, and the banner then hides that label.
                textView.setText(item.equals("b") ? "" : "标题" + item);
            }

            @Override
            public void bindImage(ImageView imageView, String item) {
                imageView.setImageDrawable(new ColorDrawable(0xFF2E7D32));
            }
        });
        a.setContentView(banner, new ViewGroup.LayoutParams(600, 300));
        idleFor(0);
        // Each page is a ViewGroup whose second child is the title label.
        assertEquals("标题a", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, ((ViewGroup) banner.getChildAt(1)).getChildAt(1).getVisibility());
        assertEquals(0, banner.getDisplayedChild());
        // One page turn happens after a little over three seconds.
        idleFor(3100);
        assertEquals(1, banner.getDisplayedChild());
        // Another 6.2 seconds gives two more turns, 1 to 2 and then back to 0, so the pages wrap
        // around.
        idleFor(6200);
        assertEquals(0, banner.getDisplayedChild());

        tap(banner, 100, 100);
        // A tap reports the page position joined with its item.
        assertEquals(Arrays.asList("0a"), clicks);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 300-pixel move to the right turns back from page 0 and wraps to the last page, 2.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 110, 0));
        assertEquals(2, banner.getDisplayedChild());

        // Replacing the content view detaches the banner, and ten more seconds must not turn the
        // page.
        a.setContentView(new View(a));
        idleFor(10000);
        assertEquals(2, banner.getDisplayedChild());
    }

    @Test
    public void cancelAllDropsEveryPostedTask() {
        DelayedTaskQueue queue = new DelayedTaskQueue();
        final int[] runs = new int[1];
        // cancelAll drops every task already posted, whether it is called with a token or with
        // null, including the delayed task posted between the two calls.
        queue.post(() -> runs[0]++);
        queue.postDelayed(() -> runs[0]++, 100);
        queue.cancelAll("banner");
        queue.postDelayed(() -> runs[0]++, 100);
        queue.cancelAll(null);
        idleFor(200);
        assertEquals(0, runs[0]);
        // Once everything is cancelled, the queue's list holds nothing after head.
        assertNull(queue.head.next);
    }
}
