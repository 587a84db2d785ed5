/*
 * Drives a pull-to-refresh container through Robolectric touch drags and checks its header, its
 * load-more footer and its empty-state switching. The first test inflates a layout holding the
 * container and a list, and registers counters for header refreshes and load-more requests. It
 * then asserts each gesture's effect on the header's top margin and label, the footer's visibility
 * and the list's footers. The second test builds the container in code around a scroll view and
 * checks that pulling up leaves the header alone.
 */
package com.briterix.lcs.ghlt.refersh;

import static com.miriria.mydatepickerdialoglibray.DatePickersTest.drag;
import static com.miriria.mydatepickerdialoglibray.DatePickersTest.idleFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

    @Test
    public void refreshesLoadsMoreEndsAndShowsNoData() {
        Activity a = Robolectric.setupActivity(Activity.class);
        a.setContentView(R.layout.activity_plant_info);
        PullToRefreshView view = a.findViewById(R.id.pull_to_refresh_view);
        ListView list = a.findViewById(R.id.mListView_info);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Collections.nCopies(10, "row")));
        // calls[0] counts header refreshes and calls[1] counts load-more requests; an array is
        // used because lambdas can only capture effectively final locals.
        final int[] calls = new int[2];
        view.setOnHeaderRefreshListener(v -> calls[0]++);
        view.bindListView(list, () -> calls[1]++);
        idleFor(100);
        View header = view.getChildAt(0);
        TextView headerText = header.findViewById(R.id.pull_to_refresh_text);
        // The header rests above the container with a negative top margin equal to its height, so
        // hidden is the margin the later asserts expect it to return to.
        int hidden = -header.getHeight();

        // A 50-pixel pull is too short for a refresh: no callback fires and the header springs
        // back to the hidden margin.
        drag(view, 100, 150);
        assertEquals(0, calls[0]);
        assertEquals(hidden, ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin);
        // A 300-pixel pull passes the threshold, so the listener runs once and the header switches
        // to its refreshing label.
        drag(view, 100, 400);
        assertEquals(1, calls[0]);
        assertEquals("正在刷新…", headerText.getText().toString());
        // resetHeader ends a refresh by restoring the pull label and hiding the header again.
        view.resetHeader();
        assertEquals("下拉刷新", headerText.getText().toString());
        assertEquals(hidden, ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin);

        // The load-more footer is the container's last child.
        View loadMore = view.getChildAt(view.getChildCount() - 1);
        idleFor(100);
        // Pulling up by 280 pixels asks for more data once and shows the footer.
        drag(view, 300, 20);
        assertEquals(1, calls[1]);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // A second pull-up while loading is still under way must not request again, so the count
        // stays at one.
        drag(view, 300, 200);
        assertEquals(1, calls[1]);
        view.onLoadMoreComplete();
        assertEquals(View.GONE, loadMore.getVisibility());
        // Adding the end footer twice still leaves a single list footer.
        view.addEndFooter();
        view.addEndFooter();
        assertEquals(1, list.getFooterViewsCount());

        // The empty state swaps the list for the no-data text, and hiding it brings the list back.
        view.showNoDataView();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_no_data).getVisibility());
        view.hideNoDataView();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pullUpOnAScrollViewSnapsBack() {
        Activity a = Robolectric.setupActivity(Activity.class);
        // The container is built in code with a null attribute set, not inflated, so the step the
        // framework runs after inflation has to be triggered by hand below.
        PullToRefreshView view = new PullToRefreshView(a, null);
        view.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(a);
        scroll.addView(new TextView(a));
        view.addView(scroll, new LinearLayout.LayoutParams(-1, -1));
        // The framework calls onFinishInflate only after XML inflation; calling it here, after the
        // scroll view is added, runs it with that child already in place, as inflation would.
        ReflectionHelpers.callInstanceMethod(view, "onFinishInflate");
        a.setContentView(view);
        idleFor(100);
        View header = view.getChildAt(0);
        // The resting margin is read back here instead of being computed from the header's height.
        int hidden = ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin;

        // An upward drag over the scroll view must leave the header exactly where it rested.
        drag(view, 300, 100);
        assertEquals(hidden, ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin);
    }
}
