/*
 * Tests the plot picker's adding, deleting, edit mode and returned result, first as opened from
 * the add-crop form and then from the farm record. The grid's data is watched through the
 * activity's private field districts, read by reflection. That field holds a new object each time
 * the list is fetched again. Server state is checked through the plot-list call with the logged-in
 * user's token.
 */
package com.briterix.lcs.ghlt.activity;

import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.open;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.openAddNew;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.returnResult;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.tapRow;
import static com.briterix.lcs.ghlt.activity.AddNewActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChooseDistrictActivityTest extends AppTestBase {

    @Test
    public void addsDeletesAndReturnsPickedPlots() throws Exception {
        User user = login();
        AddNewActivity addNew = openAddNew();
        ChooseDistrictActivity choose = open(addNew, R.id.dikuai_addnew_tv, ChooseDistrictActivity.class);
        GridView grid = choose.findViewById(R.id.gridView);
        // When the picker is opened from the add-crop form, the grid holds three plots plus a
        // final add cell.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals("东一号地", title(grid, 0));
        assertEquals("增加", title(grid, 3));

        // Even the empty name is wrapped in reloads, so the list is expected to be fetched again
        // after the toast.
        reloads(choose, () -> add(choose, ""));
        waitForToast("请填写地块名称");
        waitFor(() -> grid.getChildCount() == 4);
        reloads(choose, () -> add(choose, "南区新地"));
        waitForToast("添加成功");
        assertTrue(call("plot-list", user.getToken(), null).contains("南区新地"));
        waitFor(() -> grid.getChildCount() == 5 && "南区新地".equals(title(grid, 3)));

        click(choose.findViewById(R.id.tv_right_header));
        assertEquals("完成", text(choose, R.id.tv_right_header));
        // Edit mode shows each plot's close mark, while the add cell, now at position 4, hides
        // both its close mark and its name.
        waitFor(() -> cell(grid, 0, R.id.ll_close).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cell(grid, 4, R.id.ll_close).getVisibility());
        assertEquals(View.GONE, cell(grid, 4, R.id.text_name).getVisibility());
        // Position 1 holds the second plot, which is the one the server must no longer list.
        reloads(choose, () -> click(cell(grid, 1, R.id.close_icon)));
        waitForToast("删除成功");
        assertFalse(call("plot-list", user.getToken(), null).contains("东二号地"));
        click(choose.findViewById(R.id.tv_right_header));
        assertEquals("删除", text(choose, R.id.tv_right_header));

        // After leaving edit mode the grid is back to four cells with no close marks.
        waitFor(() -> grid.getChildCount() == 4 && cell(grid, 0, R.id.ll_close).getVisibility() == View.GONE);
        tapRow(choose, R.id.gridView, 1);
        tapRow(choose, R.id.gridView, 2);
        assertEquals(R.drawable.dikuai_select_bg,
                shadowOf(cell(grid, 1, R.id.text_name).getBackground()).getCreatedFromResId());
        click(choose.findViewById(R.id.commit_bt));
        // Ids come back as one string with a comma after each id; the two tapped cells give 3 and
        // 4, so both stay picked.
        assertEquals("3,4,", shadowOf(choose).getResultIntent().getStringExtra("id"));
        returnResult(addNew, choose);
        assertEquals("西大棚,南区新地,", text(addNew, R.id.dikuai_addnew_tv));
    }

    @Test
    public void editModeFromFarmRecordOffersEveryPlotForDeletion() throws Exception {
        User user = login();
        FarmRecordActivity record = Robolectric.setupActivity(FarmRecordActivity.class);
        ChooseDistrictActivity choose = open(record, R.id.diKuai_tv, ChooseDistrictActivity.class);
        GridView grid = choose.findViewById(R.id.gridView);
        // Opened from the farm record, the grid has three plots and no add cell, so its last cell
        // is a plot that keeps its name and gets a close mark.
        waitFor(() -> grid.getChildCount() == 3);
        click(choose.findViewById(R.id.tv_right_header));
        waitFor(() -> cell(grid, 2, R.id.ll_close).getVisibility() == View.VISIBLE);
        assertEquals("西大棚", title(grid, 2));
        assertEquals(View.VISIBLE, cell(grid, 2, R.id.text_name).getVisibility());
        click(cell(grid, 2, R.id.close_icon));
        waitForToast("删除成功");
        assertFalse(call("plot-list", user.getToken(), null).contains("西大棚"));
    }

    private static void add(ChooseDistrictActivity choose, String name) {
        // Position 3 is the add cell of a four-cell grid, and tapping it opens the name dialog.
        tapRow(choose, R.id.gridView, 3);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.item_name_et)).setText(name);
        click(input.findViewById(R.id.commit_bt));
    }

    /** Runs the step, then waits for the grid's list to come again from the server. */
    private static void reloads(ChooseDistrictActivity choose, Runnable step) {
        // The field is compared by identity, not equals, so any newly fetched list counts even if
        // it holds the same plots.
        Object before = ReflectionHelpers.getField(choose, "districts");
        step.run();
        waitFor(() -> ReflectionHelpers.getField(choose, "districts") != before);
    }

    private static View cell(GridView grid, int position, int id) {
        return grid.getChildAt(position).findViewById(id);
    }

    private static String title(GridView grid, int position) {
        return ((TextView) cell(grid, position, R.id.text_name)).getText().toString();
    }
}
