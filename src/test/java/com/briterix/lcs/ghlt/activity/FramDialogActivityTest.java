/*
 * Tests the goods screen opened from an overdue event's flag in the time axis: setting counts,
 * checking rows, adding an item, picking a date and committing. Rows are found by their name text
 * and read as two joined lists, names and then counts, so one string compares the whole list. The
 * first test reads the stored goods log back from the server and then returns the screen's result
 * to the axis. The second covers the missing-field toasts, the count's floor of zero, and closing
 * without a result.
 */
package com.briterix.lcs.ghlt.activity;

import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.event;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.open;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.openAxis;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.pickDate;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.res;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.text;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FramDialogActivityTest extends AppTestBase {

    /** In the growth cycle, the flag of the overdue event (schedule 3, job 2) opens its goods. */
    private static FramDialogActivity openGoods(TimeAxisActivity axis) {
        // Switching to the 生长期 tab loads its events asynchronously, so the test waits for the
        // event's text before tapping its flag.
        text(axis.findViewById(R.id.recyclerView_tab), "生长期").performClick();
        waitFor(() -> text(axis, "开花前追肥") != null);
        event(axis, "开花前追肥", false).performClick();
        FramDialogActivity goods = open(axis, FramDialogActivity.class);
        waitFor(() -> text(goods, "复合肥(袋)") != null);
        return goods;
    }

    private static View row(Activity goods, String name) {
        // The name text's parent view is taken as the list row.
        return (View) text(goods, name).getParent();
    }

    /** Opens the number dialog of the row. */
    private static Dialog count(Activity goods, String name, int position) {
        ((ListView) goods.findViewById(R.id.mListView)).performItemClick(row(goods, name), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static String rows(Activity goods) {
        View list = goods.findViewById(R.id.mListView);
        // Both calls give a bracketed list, so the result reads like [a, b][1, 2].
        return texts(list, R.id.item_name_tv) + "" + texts(list, R.id.item_number_tv);
    }

    @Test
    public void recordsTheTappedSchedulesGoodsAndTheAxisReloads() throws Exception {
        String token = login().getToken();
        TimeAxisActivity axis = openAxis();
        FramDialogActivity goods = openGoods(axis);
        assertEquals("[复合肥(袋), 有机肥(袋)][0, 0]", rows(goods));

        Dialog number = count(goods, "复合肥(袋)", 0);
        // Three plus clicks raise the count from 0 to 3 before it is committed.
        for (int k = 0; k < 3; k++) {
            number.findViewById(R.id.add_tv).performClick();
        }
        number.findViewById(R.id.commit_bt).performClick();
        // Tapping the check image marks the row as chosen.
        row(goods, "复合肥(袋)").findViewById(R.id.item_check_img).performClick();
        click(goods.findViewById(R.id.add_fram_ll));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.item_name_et)).setText("生物菌肥");
        ((EditText) add.findViewById(R.id.item_number_et)).setText("2");
        // The added row comes in with a count of 2 and, as the server log below shows, already
        // checked.
        add.findViewById(R.id.commit_bt).performClick();
        waitFor(() -> rows(goods).equals("[复合肥(袋), 有机肥(袋), 生物菌肥][3, 0, 2]"));
        assertEquals(R.drawable.check_pressed, res(row(goods, "复合肥(袋)").findViewById(R.id.item_check_img), true));
        assertEquals(R.drawable.check_normal, res(row(goods, "有机肥(袋)").findViewById(R.id.item_check_img), true));
        click(goods.findViewById(R.id.add_time_ll));
        pickDate(LocalDate.now());
        assertEquals(LocalDate.now().toString(), ((TextView) goods.findViewById(R.id.time_window_tv)).getText().toString());
        click(goods.findViewById(R.id.fram_commit_bt));
        // The screen finishes only after the commit completes, so the test waits for it and then
        // expects RESULT_OK.
        waitFor(goods::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());

        JSONArray logged = new JSONArray(call("work-schedule-goods-logs?work_schedule_id=3", token, null));
        StringBuilder held = new StringBuilder();
        // Each logged item becomes its name, number and checked flag followed by a space, so all
        // three rows read as one string.
        for (int k = 0; k < logged.length(); k++) {
            JSONObject g = logged.getJSONObject(k);
            held.append(g.getString("name")).append(g.getInt("number")).append(g.getBoolean("checked")).append(' ');
        }
        assertEquals("复合肥(袋)3true 有机肥(袋)0false 生物菌肥2true ", held.toString());

        // logged now, the overdue event turns into a done one once the axis reloads
        assertEquals(R.drawable.text_red_icon, res(event(axis, "开花前追肥", false), true));
        // The goods screen's own intent is passed so the axis can match the result to its request.
        shadowOf(axis).receiveResult(goods.getIntent(), Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        waitFor(() -> res(event(axis, "开花前追肥", false), true) == R.drawable.text_black_icon);
    }

    @Test
    public void asksForADateAndSomeGoodsAndKeepsCountsAtZeroOrMore() throws Exception {
        login();
        FramDialogActivity goods = openGoods(openAxis());
        click(goods.findViewById(R.id.fram_commit_bt));
        // With no date, the commit stops on the date toast; with a date but nothing checked, it
        // stops on the content toast.
        assertEquals("请填写时间", ShadowToast.getTextOfLatestToast());
        click(goods.findViewById(R.id.add_time_ll));
        pickDate(LocalDate.now());
        click(goods.findViewById(R.id.fram_commit_bt));
        assertEquals("请填写工作内容", ShadowToast.getTextOfLatestToast());

        Dialog number = count(goods, "有机肥(袋)", 1);
        EditText input = number.findViewById(R.id.input_et);
        // Minus at zero leaves the count at zero, and typing a negative number turns the text back
        // to 0.
        number.findViewById(R.id.minus_tv).performClick();
        assertEquals("0", input.getText().toString());
        input.setText("-5");
        assertEquals("0", input.getText().toString());

        // Closing finishes the screen with RESULT_CANCELED.
        click(goods.findViewById(R.id.fram_close_tv));
        assertTrue(goods.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(goods).getResultCode());
    }
}
