/*
 * Checks the plant info screen reached from my farm's info row: the project's details, shown in a
 * header inside the job list, the job rows from the start date, and the header menu popup. Helpers
 * render titles and image counts as strings so a whole list compares in one assertion, and a start
 * date picked in the date dialog reloads the jobs from that date.
 */
package com.briterix.lcs.ghlt.activity;

import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.farm;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.open;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.pickDate;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.text;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the list lay out every row as a child, since reading children only sees
 * rows that are on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlantInfoActivityTest extends AppTestBase {

    private static PlantInfoActivity openInfo() {
        MyFramerActivity farm = farm();
        click(farm.findViewById(R.id.plantInfo_ll));
        // open asserts the intent's target and builds the screen from it.
        PlantInfoActivity info = open(farm, PlantInfoActivity.class);
        // Job titles arrive asynchronously; this title appearing means the list has been filled.
        waitFor(() -> text(info, "分批采收") != null);
        return info;
    }

    private static String rows(PlantInfoActivity info) {
        return texts(info.findViewById(R.id.mListView_info), R.id.title_tv).toString();
    }

    /** The image count of each job row's strip. */
    private static String images(PlantInfoActivity info) {
        ListView list = info.findViewById(R.id.mListView_info);
        List<Integer> counts = new ArrayList<>();
        // Child indexes start after the header views because the list is at its top; rows without
        // an image strip add nothing, so the string covers only job rows.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            View strip = list.getChildAt(i).findViewById(R.id.image_rv);
            if (strip != null) {
                counts.add(MyFramerActivityTest.images(strip));
            }
        }
        return counts.toString();
    }

    private static String shown(PlantInfoActivity info, int id) {
        // Searching from the list finds the details inside its header.
        return ((TextView) info.findViewById(R.id.mListView_info).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProjectAndItsJobsFromTodayAndLeadsBackToMain() throws Exception {
        login();
        PlantInfoActivity info = openInfo();
        assertEquals("千禧小番茄", shown(info, R.id.title_info_tv));
        assertEquals("12亩", shown(info, R.id.num_info_tv));
        assertEquals("东一号地、东二号地", shown(info, R.id.plots_info_tv));
        assertEquals("第1批", shown(info, R.id.batch_info_tv));
        // The planting date is 30 days before today.
        assertEquals(LocalDate.now().minusDays(30).toString(), shown(info, R.id.time_info_tv));
        assertEquals("东郊农业园区3号", shown(info, R.id.address_info_tv));
        assertEquals(LocalDate.now().toString(), shown(info, R.id.startTime_info_tv));
        assertEquals("[病害预防, 分批采收]", rows(info));
        // From today, the first job shown is planned four days ahead.
        assertEquals("计划时间：" + LocalDate.now().plusDays(4), text(info, "计划时间").getText().toString());

        // The popup's state is mirrored by view_down: visible while the menu is open, gone once it
        // is dismissed.
        info.findViewById(R.id.iv_right_header).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_down).getVisibility());
        popup.getContentView().findViewById(R.id.back_tv).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        popup.dismiss();
        assertEquals(View.GONE, info.findViewById(R.id.view_down).getVisibility());
    }

    @Test
    public void aNewStartDateReloadsThatDatesFirstPageWithImagesAndLoadsMoreToTheEnd() throws Exception {
        login();
        PlantInfoActivity info = openInfo();
        // the first page from planting holds all five jobs, so a next page would follow
        info.findViewById(R.id.startTime_info_tv).performClick();
        pickDate(LocalDate.now().minusDays(30));
        waitFor(() -> text(info, "播种育苗") != null);
        assertEquals("[播种育苗, 苗期追肥, 开花前追肥, 病害预防, 分批采收]", rows(info));
        // The five strips hold one picture, two pictures, then none.
        assertEquals("[1, 2, 0, 0, 0]", images(info));
        // page 2 holds nothing, so the next load-more adds the end footer
        ListView list = info.findViewById(R.id.mListView_info);
        // loadMore is repeated inside the wait until the footer appears, since one call need not
        // reach the end.
        waitFor(() -> {
            MyFramerActivityTest.loadMore(list);
            return list.getFooterViewsCount() == 1;
        });

        info.findViewById(R.id.startTime_info_tv).performClick();
        // Six days back drops the first two jobs and leaves three.
        pickDate(LocalDate.now().minusDays(6));
        assertEquals(LocalDate.now().minusDays(6).toString(), shown(info, R.id.startTime_info_tv));
        waitFor(() -> rows(info).equals("[开花前追肥, 病害预防, 分批采收]"));
    }
}
