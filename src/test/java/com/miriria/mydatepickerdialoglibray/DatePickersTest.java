/*
 * Tests a date-picking dialog and a date-range calendar dialog, and also holds the touch and clock
 * helpers that the other Robolectric tests in the program import. The helpers advance the main
 * looper's clock with idleFor and synthesise MotionEvents, so wheel scrolling, settling and timed
 * work all run in test time. The date test scrolls the day wheel and compares the dialog's message
 * and listener output with dates computed from today. The calendar test taps day cells located
 * from the weekday of the current month's first day.
 */
package com.miriria.mydatepickerdialoglibray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miriria.mydatepickerdialoglibray.bean.DateType;
import com.miriria.mydatepickerdialoglibray.view.WheelView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatePickersTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due; idleFor(0)
     * runs only what is already due.
     */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A slow finger drag from y0 to y1, then the wheel's settling. */
    public static void drag(View v, float y0, float y1) {
        // Twenty moves 50 ms apart spread the drag over one second in equal steps, and the final
        // two seconds give any settling animation time to finish.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 20; i++) {
            idleFor(50);
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 20, 0));
        }
        idleFor(50);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, y1, 0));
        idleFor(2000);
    }

    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, with no moves between them.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Shows a dialog of the given type and format whose listener writes the date into got[0] and
     * its text into got[1].
     */
    private static DatePickDialog show(Activity a, DateType type, String format, final Object[] got) {
        DatePickDialog d = new DatePickDialog(a);
        d.setType(type);
        d.setFormat(format);
        d.setOnSelectListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(Date date, String text) {
                got[0] = date;
                got[1] = text;
            }
        });
        d.show();
        idleFor(0);
        return d;
    }

    @Test
    public void datePickDialogHandsTheScrolledDateAndItsText() {
        Activity a = Robolectric.setupActivity(Activity.class);
        Object[] got = new Object[2];
        DatePickDialog d = show(a, DateType.TYPE_YMD, "yyyy-MM-dd", got);
        TextView message = d.findViewById(R.Id.message);
        // Before any scroll the message shows today's date, and a year-month-day picker hides the
        // hour wheel.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), message.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.Id.dp_hour).getVisibility());
        WheelView day = d.findViewById(R.Id.dp_day);
        int h = day.getItemHeight();
        // Dragging up two rows moves the day two days forward.
        drag(day, 4 * h, 2 * h);
        Calendar expected = Calendar.getInstance();
        // The expected day wraps within the month: in a 30-day month, day 15 gives 17 and day 30
        // gives 2.
        expected.set(Calendar.DAY_OF_MONTH, (expected.get(Calendar.DAY_OF_MONTH) + 1) % expected.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
        String text = new SimpleDateFormat("yyyy-MM-dd").format(expected.getTime());
        assertEquals(text, message.getText().toString());
        d.findViewById(R.Id.sure).performClick();
        assertFalse(d.isShowing());
        assertEquals(text, got[1]);
        assertEquals(text, new SimpleDateFormat("yyyy-MM-dd").format((Date) got[0]));

        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // With every field shown and no scroll, committing returns roughly now, within two
        // minutes, and the text is exactly that date formatted.
        d = show(a, DateType.TYPE_ALL, "yyyy-MM-dd HH:mm", got);
        assertEquals(View.VISIBLE, d.findViewById(R.Id.dp_minute).getVisibility());
        d.findViewById(R.Id.sure).performClick();
        assertEquals(full.format((Date) got[0]), got[1]);
        assertTrue(Math.abs(((Date) got[0]).getTime() - System.currentTimeMillis()) < 120000);
    }

    @Test
    public void calendarPickerShowsThePickedRangeAndChecksIt() {
        Activity a = Robolectric.setupActivity(Activity.class);
        CalendarPickerDialog d = new CalendarPickerDialog(a);
        final String[] range = new String[1];
        d.setOnRangeSelectListener(new CalendarPickerDialog.OnRangeSelectListener() {
            @Override
            public void onRangeSelected(String startTime, String endTime) {
                range[0] = startTime + "~" + endTime;
            }
        });
        d.show();
        idleFor(0);
        // Committing with no range picked shows a toast and keeps the dialog open.
        d.findViewById(R.Id.sure).performClick();
        assertEquals("请选择正确时间段", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        Calendar now = Calendar.getInstance();
        ListView list = d.findViewById(R.Id.pickerView);
        // The list has one row per month counted from January 2000, so each year adds 12, and it
        // opens on the current month.
        assertEquals((now.get(Calendar.YEAR) - 2000) * 12 + now.get(Calendar.MONTH), list.getFirstVisiblePosition());
        View month = list.getChildAt(0);
        now.set(Calendar.DAY_OF_MONTH, 1);
        // Column of the month's first day, with Sunday as 0.
        int first = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Each day cell is 44 dp tall.
        float cell = 44 * a.getResources().getDisplayMetrics().density;
        String prefix = new SimpleDateFormat("yyyy-MM-").format(now.getTime());
        TextView message = d.findViewById(R.Id.message);
        // Day d sits at grid index first + d - 1, so day 20 is at column (first + 19) % 7 and row
        // (first + 19) / 7. Rows start two cells down, and the extra half centres the tap. If the
        // month starts on a Wednesday, first is 3 and day 20 lands at column 1, row 3, tapped 5.5
        // cells down.
        tap(month, month.getWidth() * ((first + 19) % 7 + 0.5f) / 7, cell * ((first + 19) / 7 + 2.5f));
        // A single tap sets both ends of the range to that day.
        assertEquals(prefix + "20~" + prefix + "20", message.getText().toString());
        tap(month, month.getWidth() * ((first + 9) % 7 + 0.5f) / 7, cell * ((first + 9) / 7 + 2.5f));
        // Tapping an earlier day makes it the start and keeps 20 as the end.
        assertEquals(prefix + "10~" + prefix + "20", message.getText().toString());
        d.findViewById(R.Id.sure).performClick();
        assertFalse(d.isShowing());
        assertEquals(prefix + "10~" + prefix + "20", range[0]);
    }
}
