/*
 * Checks the search screen's input bar, opened from the home screen's search row: the clear icon
 * tracks whether the input holds text other than spaces, clearing empties the input and hides the
 * icon, and the back icon closes the screen.
 */
package com.briterix.lcs.ghlt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.MainActivityTest;
import com.briterix.lcs.ghlt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestBase {

    @Test
    public void clearIconFollowsTheInputAndClearAndBackWork() {
        MainActivity main = MainActivityTest.open();
        click(main.findViewById(R.id.search_ll));
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.inout_et);
        View clear = activity.findViewById(R.id.clear_iv);
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("番茄");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Spaces alone count as empty, so the icon hides.
        input.setText("   ");
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("黄瓜");
        // Clearing non-empty text also hides the icon.
        click(clear);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        click(activity.findViewById(R.id.left_finish_iv));
        assertTrue(activity.isFinishing());
    }
}
