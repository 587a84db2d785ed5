/*
 * Tests the time-axis screen reached from my farm, and holds helpers other screen tests import:
 * building the screen a click started, finding views by text, collecting texts by id, turning the
 * date dialog's wheels and reading which drawable a view was made from. The tests check the
 * project header, the growth-cycle tabs and their events, the camera entry that appears once an
 * event is chosen, and how each event is styled by its group and flag.
 */
package com.briterix.lcs.ghlt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.miriria.mydatepickerdialoglibray.view.WheelView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeAxisActivityTest extends AppTestBase {

    /** Builds the screen that the last click on from started. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Asserting the target before building catches a click that started a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The first shown view whose text contains s, or null. */
    static TextView text(View root, String s) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by contained text, so part of a longer label, such as "种植第", finds the whole
        // label; only the first match in traversal order is returned.
        root.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    static TextView text(Activity activity, String s) {
        return text(activity.getWindow().getDecorView(), s);
    }

    /** The texts of the shown views with this id under root, in order. */
    static List<String> texts(View root, int id) {
        return texts(root, id, new ArrayList<>());
    }

    private static List<String> texts(View root, int id, List<String> into) {
        // A matching view is taken whatever its own visibility, but hidden groups are not entered,
        // so rows under a gone container are skipped; every match must be a TextView.
        if (root.getId() == id) {
            into.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                texts(((ViewGroup) root).getChildAt(k), id, into);
            }
        }
        return into;
    }

    /** Turns the wheels of the shown DatePickDialog to the date and confirms it. */
    static void pickDate(LocalDate date) {
        // The latest dialog must be the date picker just opened; the year wheel puts the current
        // year at item 10, so a date last year picks item 9, and month and day wheels are
        // zero-based, so the 5th is item 4.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.dp_year)).setCurrentItem(date.getYear() - LocalDate.now().getYear() + 10);
        ((WheelView) dialog.findViewById(R.id.dp_month)).setCurrentItem(date.getMonthValue() - 1);
        ((WheelView) dialog.findViewById(R.id.dp_day)).setCurrentItem(date.getDayOfMonth() - 1);
        // Confirming is what hands the chosen date to the screen.
        dialog.findViewById(R.id.sure).performClick();
    }

    /** The drawable resource of the view's picture (image) or background. */
    static int res(View view, boolean image) {
        // Reads the resource id the shadow recorded when the drawable was created from a resource.
        return shadowOf(image ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /** My farm, once its projects have come. */
    static MyFramerActivity farm() {
        // Built without an intent, as a first screen would be; the project name showing means the
        // projects have loaded.
        MyFramerActivity farm = Robolectric.buildActivity(MyFramerActivity.class).setup().get();
        waitFor(() -> text(farm, "千禧小番茄") != null);
        return farm;
    }

    /** My farm's time-axis row opens the axis of its first project. */
    static TimeAxisActivity openAxis() {
        MyFramerActivity farm = farm();
        click(farm.findViewById(R.id.hint_ll));
        TimeAxisActivity axis = open(farm, TimeAxisActivity.class);
        waitFor(() -> text(axis, "播种育苗") != null);
        return axis;
    }

    /** The event row holding the title: its flag icon, or with tap the row is tapped. */
    static View event(Activity axis, String title, boolean tap) {
        // The title sits two levels below the list row.
        View row = (View) text(axis, title).getParent().getParent();
        if (tap) {
            ListView list = (ListView) row.getParent();
            // The row's position is asked of the list, since a child index need not equal the
            // adapter position.
            list.performItemClick(row, list.getPositionForView(row), 0);
        }
        return row.findViewById(R.id.right_content_iv);
    }

    @Test
    public void showsTheProjectItsCyclesAndEventsAndOpensTheFarmRecord() throws Exception {
        login();
        TimeAxisActivity axis = openAxis();
        assertEquals("千禧小番茄", text(axis, "千禧").getText().toString());
        // Planted 30 days ago counts as day 31, the planting day being day 1.
        assertEquals("种植第31天", text(axis, "种植第").getText().toString());
        View tabs = axis.findViewById(R.id.recyclerView_tab);
        assertEquals("[育苗期, 生长期, 采收期]", texts(tabs, R.id.name_tv).toString());
        assertEquals("[播种育苗, 苗期追肥]", texts(axis.findViewById(R.id.mListView), R.id.content_title_tv).toString());
        // One of the first cycle's events shows the date 21 days back.
        assertNotNull(text(axis, LocalDate.now().minusDays(21).toString()));

        View camera = axis.findViewById(R.id.camera_iv);
        assertEquals(View.GONE, camera.getVisibility());
        // The camera stays hidden until an event is chosen; tapping the second event shows it, and
        // the record screen then gets that event's schedule id.
        event(axis, "苗期追肥", true);
        assertEquals(View.VISIBLE, camera.getVisibility());
        click(camera);
        Intent intent = shadowOf(axis).getNextStartedActivity();
        assertEquals(FarmRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("projectId", 0));
        assertEquals(2, intent.getIntExtra("scheduleId", 0));
    }

    @Test
    public void stylesGroupsByIdAndEventsByFlag() throws Exception {
        login();
        TimeAxisActivity axis = openAxis();
        text(axis.findViewById(R.id.recyclerView_tab), "生长期").performClick();
        waitFor(() -> text(axis, "病害预防") != null);
        // The chosen cycle's tab turns green while the others stay grey.
        assertEquals(axis.getColor(R.color.text_green), text(axis, "生长期").getCurrentTextColor());
        assertEquals(axis.getColor(R.color.new_gary1), text(axis, "育苗期").getCurrentTextColor());
        // overdue: group 2, flag 2; next due: group 1, flag 1; done: group 3, flag 0
        Object[][] expected = {
                {"开花前追肥", R.drawable.axis_item_white_bg, R.drawable.axis_dot_red_icon, R.drawable.text_red_icon, R.color.new_gary2},
                {"病害预防", R.drawable.axis_item_green_bg, R.drawable.axis_dot_green_icon, R.drawable.text_white_icon, R.color.white},
                {"播种育苗", R.drawable.axis_item_white_bg, R.drawable.axis_dot_grey_icon, R.drawable.text_black_icon, R.color.new_gary2}};
        // The table's last row belongs to the first cycle, so that tab is chosen again before the
        // row is checked.
        for (Object[] e : expected) {
            if (e[0].equals("播种育苗")) {
                text(axis, "育苗期").performClick();
                waitFor(() -> text(axis, "播种育苗") != null);
            }
            TextView title = text(axis, (String) e[0]);
            // Four levels up from the title is the coloured content box; its parent also holds the
            // dot.
            View content = (View) title.getParent().getParent().getParent().getParent();
            assertEquals(e[0] + " group", e[1], res(content, false));
            assertEquals(e[0] + " dot", e[2], res(((View) content.getParent()).findViewById(R.id.dot_1), false));
            assertEquals(e[0] + " flag", e[3], res(event(axis, (String) e[0], false), true));
            assertEquals(e[0] + " text", axis.getColor((Integer) e[4]), title.getCurrentTextColor());
        }
    }
}
