/*
 * Checks that a span-aware movement method turns a tap on an image span into a handler message and
 * ignores other touches. A text view holds one image span over a single character, touches are
 * sent directly as down and up pairs, and the main looper is run so posted messages arrive.
 */
package com.briterix.lcs.ghlt.span;

import static com.miriria.mydatepickerdialoglibray.DatePickersTest.idleFor;
import static com.miriria.mydatepickerdialoglibray.DatePickersTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanClickMovementTest {

    @Test
    public void tapOnAnImageSpanReachesTheHandlerWithTheSpans() {
        Activity a = Robolectric.setupActivity(Activity.class);
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once it has been handled, so a copy is kept
                // instead of the original.
                got.add(Message.obtain(msg));
            }
        };
        ColorDrawable picture = new ColorDrawable(0xFF2E7D32);
        // The bounds give the image span a 60-pixel width, so a point 20 pixels past its start
        // lies inside it.
        picture.setBounds(0, 0, 60, 60);
        ImageSpan span = new ImageSpan(picture, "http://img.example/1.png");
        SpannableString text = new SpannableString("说明文字 X 结束");
        // The span covers the single character at offset 5.
        text.setSpan(span, 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(a);
        view.setText(text);
        // An earlier screen made its own movement with its own handler.
        SpanClickMovement.createInstance(new Handler(Looper.getMainLooper()), ImageSpan.class);
        // This second instance is the one installed, and the assertions below show that taps reach
        // its handler rather than the first one's.
        view.setMovementMethod(SpanClickMovement.createInstance(handler, ImageSpan.class));
        a.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        idleFor(100);
        // The vertical middle of the single-line view is used for every touch.
        float y = view.getHeight() / 2f;

        // A tap on plain text at offset 1 must send nothing.
        tap(view, view.getLayout().getPrimaryHorizontal(1), y);
        long t = SystemClock.uptimeMillis();
        float x = view.getLayout().getPrimaryHorizontal(5) + 20;
        // The press goes down 10 pixels before the span (20 - 30) and is released inside it; a
        // press that does not start on the span must not count as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 30, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(0);
        assertEquals(0, got.size());

        // A tap that starts and ends inside the span posts one message with what 200, carrying the
        // touched spans in a holder, and moves the selection to the span's start.
        tap(view, x, y);
        idleFor(0);
        assertEquals(1, got.size());
        assertEquals(200, got.get(0).what);
        assertArrayEquals(new Object[] {span}, (Object[]) ((SpanHolder) got.get(0).obj).getSpan());
        assertEquals(5, Selection.getSelectionStart(view.getText()));
    }
}
