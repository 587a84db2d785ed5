/*
 * Drives the farm screen end to end against the test server: each test logs in, opens the screen,
 * then waits for tabs and rows built from asynchronous replies before asserting on them. Expected
 * values come from calling the same API the screen uses, so the checks follow whatever data the
 * server holds. The two static helpers are shared with other screen tests: loadMore imitates a
 * scroll that comes to rest at the list's end, and images counts the picture views in a row's
 * strip.
 */
package com.briterix.lcs.ghlt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.refersh.PullToRefreshView;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFramerActivityTest extends AppTestBase {

    @Test
    public void myTabOpensFarmWithProjectTabsLogsAndLinks() throws Exception {
        User user = login();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The fourth bottom tab builds the page that holds the farm entry, so that view can only
        // be found after the click, hence the wait.
        main.findViewById(R.id.rb_4).performClick();
        waitFor(() -> main.findViewById(R.id.my_farm_ll) != null);
        click(main.findViewById(R.id.my_farm_ll));
        // Robolectric records a started activity without launching it, so the intent is taken from
        // the shadow and the screen is built from it by hand, keeping its extras.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFramerActivity.class.getName(), opened.getComponent().getClassName());
        MyFramerActivity activity = Robolectric.buildActivity(MyFramerActivity.class, opened).setup().get();

        // The first variety in this reply is the project the screen opens on, so its id selects
        // the logs to compare with.
        JSONArray mine = new JSONArray(call("my-varieties", user.getToken(), null));
        JSONArray logs = new JSONObject(call("work-schedule-job-logs?project_id=" + mine.getJSONObject(0).getInt("id"),
                user.getToken(), null)).getJSONArray("farms");
        GridView tabs = activity.findViewById(R.id.tab_gv);
        ListView list = activity.findViewById(R.id.mListView);
        // The grid holds one cell per variety plus a trailing extra cell, so three varieties give
        // four children; both counts must match before any row is read.
        waitFor(() -> tabs.getChildCount() == mine.length() + 1 && list.getChildCount() == logs.length());
        assertEquals(mine.getJSONObject(0).getString("name"), text(activity.getWindow().getDecorView(), R.id.name_info_tv));
        assertEquals("更多", text(tabs.getChildAt(mine.length()), R.id.text_name));
        for (int i = 0; i < logs.length(); i++) {
            View row = list.getChildAt(i);
            assertEquals(logs.getJSONObject(i).getString("title"), text(row, R.id.title_tv));
            assertEquals(logs.getJSONObject(i).getString("content"), text(row, R.id.content_tv));
            assertEquals(logs.getJSONObject(i).getString("detail"), text(row, R.id.content2_tv));
            // The length of each log's image array must equal the picture views found recursively
            // in that row's strip.
            assertEquals(logs.getJSONObject(i).getJSONArray("images").length(),
                    images(row.findViewById(R.id.image_rv)));
        }

        int projectId = mine.getJSONObject(0).getInt("id");
        click(activity.findViewById(R.id.hint_ll));
        Intent axis = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeAxisActivity.class.getName(), axis.getComponent().getClassName());
        // The time-axis screen receives the id under "project_id", while the info screen below
        // reads it as "projectId".
        assertEquals(projectId, axis.getIntExtra("project_id", 0));
        click(activity.findViewById(R.id.plantInfo_ll));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(projectId, info.getIntExtra("projectId", 0));
        click(activity.findViewById(R.id.right_ll));
        assertEquals(AddNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesOfFiveLoadMoreRefreshAndNoDataView() throws Exception {
        User user = login();
        // Five job logs are posted for project 1 first, so the first page is full and a next page
        // gets requested.
        for (int i = 0; i < 5; i++) {
            call("work-schedule-job-logs", user.getToken(), new JSONObject().put("project_id", 1)
                    .put("work_schedule_id", 3).put("remark", "巡田" + i).put("plot_ids", new JSONArray().put(1))
                    .put("date", LocalDate.now().toString()));
        }
        MyFramerActivity activity = Robolectric.setupActivity(MyFramerActivity.class);
        ListView list = activity.findViewById(R.id.mListView);
        PullToRefreshView pull = activity.findViewById(R.id.pulltuRefersh_view);
        waitFor(() -> list.getCount() == 5);

        // The first load-more grows the list from five to seven rows; the second finds nothing
        // more and adds the end footer, which getCount includes, giving eight.
        loadMore(list);
        waitFor(() -> list.getCount() == 7);
        loadMore(list);
        waitFor(() -> list.getFooterViewsCount() == 1);
        assertEquals(8, list.getCount());

        // A refresh reloads from the first page and drops the rows loaded later.
        pull.startRefreshing();
        waitFor(() -> list.getCount() == 5);

        GridView tabs = activity.findViewById(R.id.tab_gv);
        // Picking the second project tab moves the header name to that project; the list then
        // hides and the no-data view's container shows instead.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(text(tabs.getChildAt(1), R.id.text_name), text(activity.getWindow().getDecorView(), R.id.name_info_tv));
        assertEquals(View.VISIBLE, ((View) pull.findViewById(R.id.tv_no_data).getParent()).getVisibility());
    }

    /** Scrolls to the end of the list and lets it come to rest, as a user's fling does. */
    static void loadMore(ListView list) {
        // setSelection moves the list but fires no scroll callbacks, so the listener the screen
        // registered is called by hand with the current window of rows and then told scrolling has
        // stopped, as the end of a real fling would.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The image views shown in a row's image strip. */
    static int images(View view) {
        // The view itself counts if its id is image_show, then every descendant is searched, so
        // nested strips are counted too; a plain view with another id gives zero.
        int n = view.getId() == R.id.image_show ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += images(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /**
     * The id must name a TextView somewhere under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
