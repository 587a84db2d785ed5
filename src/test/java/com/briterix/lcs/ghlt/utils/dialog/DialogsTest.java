/*
 * Tests several dialogs and a drop-down popup on Robolectric activities, with AppTestBase
 * supplying login and waitFor. In the staff-list dialog, picking a department reloads the staff
 * list with replies fetched through HttpClient. One test slows a single request with an OkHttp
 * interceptor to check that a reply for a department no longer selected is dropped. The remaining
 * tests click buttons and inspect whether each dialog is still showing, which intents the activity
 * started and whether the activity is finishing.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.EmptyActivity;
import com.briterix.lcs.ghlt.http.HttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTestBase {

    /**
     * Reads the name label of the i-th row on screen; getChildAt counts only laid-out rows, so i
     * is a screen position and not an adapter position.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.radio_name)).getText().toString();
    }

    @Test
    public void listDialogHandsOnTheStaffPickedInADepartment() throws Exception {
        login();
        Activity a = Robolectric.setupActivity(Activity.class);
        ListDialog d = new ListDialog(a);
        final ListDialog.Department[] got = new ListDialog.Department[1];
        d.setOnSelectListener(department -> got[0] = department);
        d.show();
        final ListView departments = d.findViewById(R.id.id_company);
        final ListView staff = d.findViewById(R.id.id_people);
        // Two staff rows mean the first staff reply has arrived and been bound.
        waitFor(() -> staff.getChildCount() == 2);
        assertEquals("植保部", row(departments, 1));
        assertEquals("李秀英", row(staff, 1));
        // Clicking the second department reloads the staff list, which then holds one row, and
        // turns that department's label green.
        departments.performItemClick(departments.getChildAt(1), 1, 1);
        waitFor(() -> staff.getChildCount() == 1);
        assertEquals(a.getResources().getColor(R.color.text_green),
                ((TextView) departments.getChildAt(1).findViewById(R.id.radio_name)).getCurrentTextColor());
        // Picking that row and committing hands the chosen entry, id 3, to the listener and closes
        // the dialog.
        staff.performItemClick(staff.getChildAt(0), 0, 0);
        d.findViewById(R.id.commit_tv).performClick();
        assertEquals("王海", got[0].getName());
        assertEquals(3, got[0].getId());
        assertFalse(d.isShowing());
    }

    @Test
    public void listDialogDropsALateReplyForAnEarlierDepartment() throws Exception {
        login();
        OkHttpClient client = HttpClient.getClient();
        // The client is a static field, so it is swapped by reflection and restored in finally so
        // that other tests see the original. Requests whose department_id is 1 are held back for a
        // second. The sleep's InterruptedException is rethrown as IOException because that is the
        // only checked exception an OkHttp interceptor may throw.
        ReflectionHelpers.setStaticField(HttpClient.class, "client", client.newBuilder().addInterceptor(chain -> {
            if ("1".equals(chain.request().url().queryParameter("department_id"))) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            ListDialog d = new ListDialog(Robolectric.setupActivity(Activity.class));
            d.show();
            final ListView departments = d.findViewById(R.id.id_company);
            final ListView staff = d.findViewById(R.id.id_people);
            waitFor(() -> departments.getChildCount() == 2);
            departments.performItemClick(departments.getChildAt(1), 1, 1);
            // The clicked department's reply comes back first and shows one row while the delayed
            // request is still pending.
            waitFor(() -> staff.getChildCount() == 1);
            // Waiting until 1.5 seconds from now gives the one-second delayed reply time to come
            // back, and the extra waitFor runs once more before the list is checked.
            long late = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > late);
            waitFor(() -> true);
            // The late reply must not replace the rows of the department now selected.
            assertEquals(1, staff.getChildCount());
            assertEquals("王海", row(staff, 0));
        } finally {
            ReflectionHelpers.setStaticField(HttpClient.class, "client", client);
        }
    }

    @Test
    public void photoSelectDialogStartsCameraAndGallery() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ShadowActivity shadow = shadowOf(a);
        PhotoSelectDialog d = new PhotoSelectDialog(a);
        d.show();
        // The photo option starts the camera for a result with request code 34 and an output
        // location, then dismisses the dialog.
        d.findViewById(R.id.photo_tv).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(34, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertFalse(d.isShowing());
        d.show();
        // The picture option opens a content picker with request code 35.
        d.findViewById(R.id.picture_tv).performClick();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(35, gallery.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
    }

    @Test
    public void promptDialogsCallBackAndClose() {
        Activity a = Robolectric.setupActivity(Activity.class);
        final View[] clicked = new View[1];
        // setRightCallback returns the dialog, so it chains off the constructor; the callback
        // receives the clicked view.
        MyTextDialog text = new MyTextDialog(a).setRightCallback(v -> clicked[0] = (View) v);
        text.show();
        // The left button only closes the dialog, and the callback stays unset.
        text.findViewById(R.id.left_dialog_bt).performClick();
        assertFalse(text.isShowing());
        assertEquals(null, clicked[0]);
        text.show();
        text.findViewById(R.id.right_dialog_bt).performClick();
        assertEquals(R.id.right_dialog_bt, clicked[0].getId());
        assertFalse(text.isShowing());

        CameraPromptDialog prompt = new CameraPromptDialog(a).setPromptText("需要相机");
        prompt.show();
        assertEquals("需要相机", ((TextView) prompt.findViewById(R.id.text_prompt)).getText().toString());
        // Confirming closes the prompt and leaves the activity running, while cancelling below
        // finishes the activity.
        prompt.findViewById(R.id.makesure).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(a.isFinishing());
        prompt.show();
        prompt.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dropDownPopupShowsBelowItsAnchorAndLeadsHome() {
        Activity a = Robolectric.setupActivity(EmptyActivity.class);
        View anchor = a.findViewById(R.id.tv_title_header);
        PopupWindow popup = new DropDownPopup(a, R.layout.popup_layout).show(anchor, 0, 0);
        assertTrue(popup.isShowing());
        Rect frame = new Rect();
        // The anchor's bottom must be positive, so the height check below cannot pass merely
        // because the popup has the full screen height.
        anchor.getGlobalVisibleRect(frame);
        assertTrue(frame.bottom > 0);
        // The popup fills the space from the anchor's bottom down to the foot of the screen.
        assertEquals(a.getResources().getDisplayMetrics().heightPixels - frame.bottom, popup.getHeight());
        // The back item starts the main screen.
        popup.getContentView().findViewById(R.id.back_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
