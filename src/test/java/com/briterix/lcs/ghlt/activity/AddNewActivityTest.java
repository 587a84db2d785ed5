/*
 * Drives the add-crop form end to end under Robolectric. It opens the form the way the farm screen
 * does, then feeds it results from the screens and dialogs it starts. Child screens are built from
 * the intents the shadow recorded, and their results go back through receiveResult, so the app's
 * own request and result code runs at each step. One test fills every field and checks what the
 * server stored. The other submits after each field in turn, which pins down the order of the
 * form's checks; several helpers are package-visible and reused by the plot-picker test.
 */
package com.briterix.lcs.ghlt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.bean.User;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewActivityTest extends AppTestBase {

    @Test
    public void addsTheCompanyProjectWithTheLastPickedPlots() throws Exception {
        // The returned user's token is used below to read the server's lists back.
        User user = login();
        AddNewActivity activity = openAddNew();
        ProcessActivity process = open(activity, R.id.type_addnew_tv, ProcessActivity.class);
        tapRow(process, R.id.middle_lv, 0);
        tapRow(process, R.id.right_lv, 0);
        returnResult(activity, process);
        assertEquals("蔬菜", text(activity, R.id.type_addnew_tv));
        assertEquals("千禧小番茄", text(activity, R.id.name_addnew_tv));
        // The crop image loads asynchronously, so the test waits until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.img__addnew_iv)).getDrawable() != null);

        // Each pick opens a fresh picker, and only the second pick's plot ends up in the field, so
        // a later pick replaces the earlier one rather than adding to it.
        pickPlots(activity, 0);
        pickPlots(activity, 2);
        assertEquals("西大棚,", text(activity, R.id.dikuai_addnew_tv));
        ((EditText) activity.findViewById(R.id.area_addnew_et)).setText("8亩");
        ((EditText) activity.findViewById(R.id.num_addnew_et)).setText("第3批");
        pickDate(activity);
        assertEquals(LocalDate.now().toString(), text(activity, R.id.time_addnew_tv));
        pickPerson(activity);
        assertEquals("李秀英", text(activity, R.id.people_addnew_tv));
        pickArea(activity);
        assertEquals("广东省1 广州市101 天河区10101", text(activity, R.id.district_addnew_tv));
        ((EditText) activity.findViewById(R.id.address_addnew_et)).setText("南郊农场");
        click(activity.findViewById(R.id.tv_right_header));
        waitForToast("提交成功");
        // A successful submit toasts and then finishes the form.
        assertTrue(activity.isFinishing());

        // The added project is expected as the third of the user's varieties, at index 2, and its
        // id then fetches the stored record.
        JSONArray mine = new JSONArray(call("my-varieties", user.getToken(), null));
        assertEquals(3, mine.length());
        JSONObject added = new JSONObject(call("company-projects/" + mine.getJSONObject(2).getInt("id"), user.getToken(), null));
        assertEquals("千禧小番茄", added.getString("name"));
        assertEquals("西大棚", added.getString("plots"));
        assertEquals("8亩", added.getString("num"));
        assertEquals("第3批", added.getString("batch"));
        assertEquals(LocalDate.now().toString(), added.getString("time"));
        assertEquals("南郊农场", added.getString("address"));
    }

    @Test
    public void eachMissingFieldHasItsToast() throws Exception {
        login();
        AddNewActivity activity = openAddNew();
        View submit = activity.findViewById(R.id.tv_right_header);
        // Each submit must stop on the first empty field, so this sequence of toasts follows the
        // order in which the form checks its fields.
        submitShows(submit, "请选择作物类别");
        // The type screen is never built here; only a varietyId of 1 comes back.
        answer(activity, R.id.type_addnew_tv, new Intent().putExtra("varietyId", 1));
        submitShows(submit, "请填写作物面积");
        ((EditText) activity.findViewById(R.id.area_addnew_et)).setText("8亩");
        submitShows(submit, "请填写种植批次");
        ((EditText) activity.findViewById(R.id.num_addnew_et)).setText("第3批");
        submitShows(submit, "请填写种植地块");
        // An empty id and an empty name still count as no plots.
        answer(activity, R.id.dikuai_addnew_tv, new Intent().putExtra("id", "").putExtra("data", ""));
        submitShows(submit, "请填写种植地块");
        // Id 99 passes every check on the phone, so the last toast can only come from the server's
        // reply.
        answer(activity, R.id.dikuai_addnew_tv, new Intent().putExtra("id", "99,").putExtra("data", "东一号地,"));
        submitShows(submit, "请填写种植时间");
        pickDate(activity);
        submitShows(submit, "请选择负责人");
        pickPerson(activity);
        submitShows(submit, "请选择所在地区");
        pickArea(activity);
        submitShows(submit, "请填写详细地址");
        ((EditText) activity.findViewById(R.id.address_addnew_et)).setText("南郊农场");
        click(submit);
        waitForToast("地块不存在");
    }

    private static void submitShows(View submit, String toast) {
        // Clearing the shadow's toasts first means the assert sees this click's toast and not one
        // left from an earlier step.
        ShadowToast.reset();
        click(submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens AddNewActivity from MyFramerActivity's "新增记录", as the app does. */
    static AddNewActivity openAddNew() {
        MyFramerActivity farm = Robolectric.setupActivity(MyFramerActivity.class);
        click(farm.findViewById(R.id.right_ll));
        // The intent the farm screen actually started is reused, so AddNewActivity gets whatever
        // extras the app puts in it.
        return Robolectric.buildActivity(AddNewActivity.class, shadowOf(farm).getNextStartedActivity()).setup().get();
    }

    /** Taps a view that starts a screen for a result and opens that screen. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        click(from.findViewById(viewId));
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Checking the started class before building makes a tap that opens some other screen fail
        // here, instead of building the wrong activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        // receiveResult looks up the request code by the intent that was started for result, which
        // is why the child's own intent is passed together with its result code and data.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void answer(Activity caller, int viewId, Intent result) {
        click(caller.findViewById(viewId));
        // Unlike open, this never builds the child screen; the recorded intent is answered at once
        // with RESULT_OK and the given data.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** Waits for a list or grid of a screen or dialog to show the row, then taps it. */
    static void tapRow(Object owner, int listId, int position) {
        // The owner must be a Dialog or an Activity, because any other object fails the cast.
        AdapterView<?> list = owner instanceof Dialog ? ((Dialog) owner).findViewById(listId) : ((Activity) owner).findViewById(listId);
        // Rows appear after asynchronous loads, so the tap waits for a child at that position; the
        // position is also passed as the row id.
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
        waitFor(() -> true);
    }

    static void pickPlots(AddNewActivity activity, int position) {
        ChooseDistrictActivity choose = open(activity, R.id.dikuai_addnew_tv, ChooseDistrictActivity.class);
        tapRow(choose, R.id.gridView, position);
        click(choose.findViewById(R.id.commit_bt));
        returnResult(activity, choose);
    }

    private static void pickDate(Activity activity) {
        click(activity.findViewById(R.id.time_addnew_tv));
        // The date dialog is confirmed unchanged, which the first test expects to give today's
        // date.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
    }

    private static void pickPerson(Activity activity) {
        click(activity.findViewById(R.id.people_addnew_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 1 of the people list is the person picked.
        tapRow(dialog, R.id.id_people, 1);
        click(dialog.findViewById(R.id.commit_tv));
    }

    private static void pickArea(Activity activity) {
        click(activity.findViewById(R.id.district_addnew_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit_tv));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
