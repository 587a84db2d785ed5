/*
 * Checks smaller screens on their own, without logging in: the placeholder screen's title, the
 * grouped list behind the more tab, the web view's page and alerts with its double-back exit, and
 * the calendar's date header as a day is tapped and months are turned. Time between steps is let
 * pass through idleFor, so the time-limited back-press behaviour can be stepped through.
 */
package com.briterix.lcs.ghlt.activity;

import static com.miriria.mydatepickerdialoglibray.DatePickersTest.idleFor;
import static com.miriria.mydatepickerdialoglibray.DatePickersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;
import com.haibin.calendarview.CalendarView;

import java.security.Permission;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyActivityShowsItIsUnderConstruction() {
        EmptyActivity a = Robolectric.setupActivity(EmptyActivity.class);
        assertEquals("建设中", text(a, R.id.tv_title_header));
    }

    @Test
    public void moreTabActivityListsItsGroupWithItsItems() {
        MoreTabActivity a = Robolectric.setupActivity(MoreTabActivity.class);
        idleFor(0);
        ListView list = a.findViewById(R.id.mListView);
        // The list has a single group row and its inner grid a single item; both checks read
        // laid-out children, so the rows must already be drawn.
        assertEquals(1, list.getCount());
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("蔬菜", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        ViewGroup grid = row.findViewById(R.id.content_gv);
        assertEquals(1, grid.getChildCount());
        assertEquals("小番茄", ((TextView) grid.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void webViewLoadsItsPageShowsAlertsAndExitsOnTwoBacks() {
        MyWebViewActivity a = Robolectric.setupActivity(MyWebViewActivity.class);
        WebView web = a.findViewById(R.id.mWebView);
        // The screen loads this fixed address and turns JavaScript on for it.
        assertEquals("https://erp.example/wap", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        final boolean[] confirmed = new boolean[1];
        // The alert goes straight to the screen's chrome client; the receiver sets the flag once
        // the JsResult is completed, which the screen has to do itself since nobody taps the
        // dialog.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://erp.example/wap", "保存成功",
                new JsResult(result -> confirmed[0] = true));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("保存成功", shadowOf(alert).getMessage().toString());
        assertTrue(confirmed[0]);

        // One down event serves all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the first press's window lapse, so the second press counts as a
        // first press again: it shows the toast once more and does not finish.
        idleFor(2100);
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The third press falls inside the window and ends in System.exit(0); the temporary
        // security manager turns that exit into a SecurityException so the test JVM keeps running,
        // and its empty checkPermission lets the old manager be restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exit threw before anything after it ran, so finishing must happen before the exit
        // call.
        assertTrue(a.isFinishing());
        // Lets the shared exit flag lapse for later screens.
        idleFor(2100);
    }

    @Test
    public void calendarActivityShowsThePickedDateAndTurnsMonths() {
        CalendarActivity a = Robolectric.setupActivity(CalendarActivity.class);
        // Waits 100 ms so the calendar has laid out its month pages before they are measured.
        idleFor(100);
        CalendarView view = a.findViewById(R.id.calendarView);
        com.haibin.calendarview.Calendar day = view.getSelectedCalendar();
        // The month pager is reached by child position inside the calendar library's view tree.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getChildAt(0);
        View month = null;
        int[] at = new int[2];
        // The pager also keeps neighbouring months as children; the one whose left edge sits at
        // window x 0 is the month on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).getLocationInWindow(at);
            if (at[0] == 0) {
                month = pager.getChildAt(i);
            }
        }
        // Tapping at 70% of the height hits a day in a lower week row, so the header must name a
        // day of the selected month other than the 1st, written as month, "月", day, "日", year.
        tap(month, month.getWidth() / 2f, month.getHeight() * 0.7f);
        String picked = text(a, R.id.top_yean_tv);
        assertTrue(picked, picked.matches(day.getMonth() + "月[0-9]+日" + day.getYear()) && !picked.startsWith(day.getMonth() + "月1日"));

        // c starts on day 1 of the selected month; Calendar months are zero-based, so one is
        // subtracted, and adding a month rolls over the year, so month 12 gives "1月1日" with the
        // next year.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, 1);
        c.add(Calendar.MONTH, 1);
        a.findViewById(R.id.next_tv).performClick();
        assertEquals((c.get(Calendar.MONTH) + 1) + "月1日" + c.get(Calendar.YEAR), text(a, R.id.top_yean_tv));
        // Two steps back from the next month land on the month before the selected one; idleFor(0)
        // before each click lets the previous turn settle.
        for (int i = 0; i < 2; i++) {
            idleFor(0);
            a.findViewById(R.id.pro_tv).performClick();
        }
        c.add(Calendar.MONTH, -2);
        assertEquals((c.get(Calendar.MONTH) + 1) + "月1日" + c.get(Calendar.YEAR), text(a, R.id.top_yean_tv));
    }
}
