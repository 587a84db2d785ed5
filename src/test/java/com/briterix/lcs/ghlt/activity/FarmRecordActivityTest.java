/*
 * Tests the farm record screen reached from a tapped time-axis event, using the time-axis test's
 * helpers to open screens and pick dates. A photo is supplied by answering the camera or gallery
 * intent the screen starts, backed by a small PNG written to disk. Plots are supplied by answering
 * the plot picker. One test commits a full record and reads the stored job log back from the
 * server; the other commits after each field in turn to pin down the order of the checks.
 */
package com.briterix.lcs.ghlt.activity;

import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.event;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.open;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.openAxis;
import static com.briterix.lcs.ghlt.activity.TimeAxisActivityTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.utils.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FarmRecordActivityTest extends AppTestBase {

    /** The axis opens the record for a tapped event through its camera button. */
    private static FarmRecordActivity openRecord() {
        TimeAxisActivity axis = openAxis();
        event(axis, "苗期追肥", true);
        click(axis.findViewById(R.id.camera_iv));
        return open(axis, FarmRecordActivity.class);
    }

    /** Opens the photo dialog with the camera granted and taps camera or gallery in it. */
    private static Intent photoPicker(FarmRecordActivity record, int choice) {
        // CAMERA is granted on the shadow application before the tap, so the screen's permission
        // check passes when a source is chosen.
        shadowOf(record.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(record.findViewById(R.id.img_ll));
        // choice is the id of the dialog's camera or gallery button.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return shadowOf(record).getNextStartedActivity();
    }

    private static void writePng(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 bitmap compressed to PNG gives a small but decodable image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pickPlots(FarmRecordActivity record, int... positions) {
        click(record.findViewById(R.id.diKuai_tv));
        ChooseDistrictActivity choose = open(record, ChooseDistrictActivity.class);
        GridView grid = choose.findViewById(R.id.gridView);
        // Unlike the add-crop form's picker, this grid holds three plots and no add cell.
        waitFor(() -> grid.getChildCount() == 3);
        for (int p : positions) {
            // The taps go straight to the grid because the wait above has already seen all three
            // cells.
            grid.performItemClick(grid.getChildAt(p), p, p);
        }
        click(choose.findViewById(R.id.commit_bt));
        // The picker's own intent is passed so receiveResult can find the request code it was
        // started with.
        shadowOf(record).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(),
                shadowOf(choose).getResultIntent());
    }

    private static void commitAndWaitForToast(FarmRecordActivity record, String toast) {
        click(record.findViewById(R.id.commit_bt));
        waitForToast(toast);
    }

    @Test
    public void recordsRemarkCameraPhotoLastPickedPlotsAndDate() throws Exception {
        String token = login().getToken();
        FarmRecordActivity record = openRecord();
        ((EditText) record.findViewById(R.id.input_et)).setText("追施复合肥两袋");
        // The counter shows the typed length over the 300 limit: the remark has seven characters,
        // giving 7/300.
        assertEquals("7/300", ((TextView) record.findViewById(R.id.num_tv)).getText().toString());

        Intent camera = photoPicker(record, R.id.photo_tv);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result below carries no data, so the photo must be read from the file
        // ImageLoader.createImageFile gives, which is written first.
        writePng(ImageLoader.createImageFile(record));
        shadowOf(record).receiveResult(camera, Activity.RESULT_OK, null);
        // Once a photo is in place, the empty-photo area is hidden.
        assertEquals(View.GONE, record.findViewById(R.id.img_ll).getVisibility());
        // the photo and the add cell
        assertEquals(2, ((GridView) record.findViewById(R.id.picture_gv)).getAdapter().getCount());

        // The second pick, made in a fresh picker, replaces the first, so only 西大棚 remains.
        pickPlots(record, 0, 1);
        pickPlots(record, 2);
        assertEquals("西大棚,", ((TextView) record.findViewById(R.id.diKuai_tv)).getText().toString());
        click(record.findViewById(R.id.time_tv));
        pickDate(LocalDate.now().minusDays(1));
        click(record.findViewById(R.id.commit_bt));
        // Committing is asynchronous, so the test waits until the next screen has been started;
        // that screen must be the farm screen.
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        assertEquals(MyFramerActivity.class.getName(),
                shadowOf(record).getNextStartedActivity().getComponent().getClassName());

        JSONObject log = new JSONObject(call("work-schedule-job-logs?project_id=1", token, null))
                .getJSONArray("farms").getJSONObject(0);
        assertEquals("苗期追肥", log.getString("title"));
        assertEquals("追施复合肥两袋", log.getString("content"));
        // The stored detail joins the picked date and the plot name with a space.
        assertEquals(LocalDate.now().minusDays(1) + " 西大棚", log.getString("detail"));
        JSONArray images = log.getJSONArray("images");
        assertEquals(1, images.length());
        // The uploaded photo is stored under a server path ending in upload1.jpg.
        assertTrue(images.getString(0).endsWith("/images/upload1.jpg"));
    }

    @Test
    public void eachMissingFieldHasItsToast() throws Exception {
        login();
        FarmRecordActivity record = openRecord();
        // Successive commits give the toasts for content, plots, image and time, in that order.
        commitAndWaitForToast(record, "请填写作业内容名称");
        ((EditText) record.findViewById(R.id.input_et)).setText("巡田");
        commitAndWaitForToast(record, "请选择地块");
        click(record.findViewById(R.id.diKuai_tv));
        // The picker's result is given directly, with a comma-ended name and id, without building
        // the picker.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "西大棚,").putExtra("id", "3,"));
        commitAndWaitForToast(record, "请添加图片");

        Intent gallery = photoPicker(record, R.id.picture_tv);
        File png = new File(record.getCacheDir(), "picked.png");
        writePng(png);
        // The gallery result carries the file's Uri as its data.
        shadowOf(record).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        commitAndWaitForToast(record, "请选择时间");
    }
}
