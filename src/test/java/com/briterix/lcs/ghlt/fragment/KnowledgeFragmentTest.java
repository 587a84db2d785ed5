/*
 * Tests the knowledge tab, which rb_2 switches to. The left list holds categories, and the right
 * grid starts empty. Tapping a category replaces the grid with that category's varieties and
 * colours the tapped row new_green and the other rows new_gary1. Tapping a variety starts
 * PlantKnowledgeActivity.
 */
package com.briterix.lcs.ghlt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.MainActivityTest;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.PlantKnowledgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeFragmentTest extends AppTestBase {

    /**
     * position is a child index among the laid-out rows, so it only works while the row is on
     * screen.
     */
    private static TextView row(AbsListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.text_name);
    }

    @Test
    public void categoryTapShowsItsVarietiesAndAVarietyOpensPlantKnowledge() {
        MainActivity activity = MainActivityTest.open();
        activity.findViewById(R.id.rb_2).performClick();
        // The tab switch is posted, so the looper has to run before left_lv and right_gv can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView left = activity.findViewById(R.id.left_lv);
        AbsListView right = activity.findViewById(R.id.right_gv);
        waitFor(() -> left.getChildCount() == 2);
        assertEquals("蔬菜", row(left, 0).getText().toString());
        assertEquals(0, right.getCount());

        // Tapping category 1 fills the grid with one variety. Tapping category 0 after it gives
        // two rows, which shows the grid contents are replaced and not appended.
        left.performItemClick(left.getChildAt(1), 1, 1);
        waitFor(() -> right.getChildCount() == 1);
        assertEquals("草莓", row(right, 0).getText().toString());
        int green = activity.getColor(R.color.new_green);
        assertEquals(green, row(left, 1).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.new_gary1), row(left, 0).getCurrentTextColor());

        left.performItemClick(left.getChildAt(0), 0, 0);
        waitFor(() -> right.getChildCount() == 2);
        assertEquals("黄瓜", row(right, 1).getText().toString());
        assertEquals(green, row(left, 0).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.new_gary1), row(left, 1).getCurrentTextColor());

        // The second variety of the first category is tapped, and it must start the plant
        // knowledge screen.
        right.performItemClick(right.getChildAt(1), 1, 1);
        assertEquals(PlantKnowledgeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
