/*
 * Drives a three-page vertical pager inside a Robolectric activity. It checks that each drag or
 * page jump ends with the pager's scroll snapped to a whole page, and that the listener is told
 * the page each time.
 */
package cn.brisarex.ui.vdirectionview;

import static com.miriria.mydatepickerdialoglibray.DatePickersTest.drag;
import static com.miriria.mydatepickerdialoglibray.DatePickersTest.idleFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brisarex.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageViewsTest {

    /** Draws the window for a second of frames, which runs the pager's smooth scroll. */
    private static void frames(Activity a) {
        // Sixty frames spaced 16 ms apart cover about a second of clock time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void snapsPageByPageAndBack() {
        Activity a = Robolectric.setupActivity(Activity.class);
        MainScrollPageView pager = new MainScrollPageView(a);
        LinearLayout wrapper = new LinearLayout(a);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 3; i++) {
            ScrollViewPageView page = new ScrollViewPageView(a);
            // Pages after the first hand downward drags back to the pager, as tag 1 does.
            page.setTag(String.valueOf(Math.min(i, 1)));
            page.setFillViewport(true);
            page.addView(new TextView(a));
            wrapper.addView(page, new LinearLayout.LayoutParams(-1, -2));
        }
        pager.addView(wrapper);
        final List<Integer> pages = new ArrayList<>();
        pager.setOnChangeScrollListner(pages::add);
        // The pager gets the height that the next assertion expects of each page, so one page of
        // scroll equals exactly height pixels in the checks below.
        int height = a.getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(a, 48)
                - DensityUtil.dip2px(a, 50) - DensityUtil.dip2px(a, 25);
        a.setContentView(pager, new ViewGroup.LayoutParams(-1, height));
        idleFor(100);
        assertEquals(height, wrapper.getChildAt(1).getHeight());

        // The drag from 300 to 280 is too short to turn the page, so the pager settles back on
        // page 0; the drag from 300 to 100 reaches page 1.
        drag(pager, 300, 280);
        frames(a);
        assertEquals(0, pager.getScrollY());
        drag(pager, 300, 100);
        frames(a);
        assertEquals(height, pager.getScrollY());
        // On page 1, a short drag the other way, from 100 to 120, also leaves the page unchanged.
        drag(pager, 100, 120);
        frames(a);
        assertEquals(height, pager.getScrollY());
        pager.setCurrentPage(2);
        frames(a);
        assertEquals(2 * height, pager.getScrollY());
        // From page 2, each long drag from 100 to 300 goes back one page, first to height and then
        // to 0.
        drag(pager, 100, 300);
        frames(a);
        assertEquals(height, pager.getScrollY());
        drag(pager, 100, 300);
        frames(a);
        assertEquals(0, pager.getScrollY());
        // Each settle reports its page even when the page stays the same, so six moves give six
        // entries.
        assertEquals(Arrays.asList(0, 1, 1, 2, 1, 0), pages);
    }
}
