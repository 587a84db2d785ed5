/*
 * Tests the settings screen reached from the logged-in My tab, and provides the open helper that
 * AccountEditTest also uses. It covers a nickname refreshed from the server when the screen opens
 * and again after rename returns, cache size display and clearing, and the password and exit rows.
 * Avatar tests feed camera and gallery results back, check the upload on the server, require
 * permissions before the photo dialog opens, and check the toast for a pick that returns no image.
 */
package com.briterix.lcs.ghlt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.fragment.MyFragmentTest;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.PhotoSelectDialog;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {
    /**
     * The test that grants all three permissions up front gets the photo dialog straight away. The
     * test that does not grant them sees a permission request first.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8B"
            + "QDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /** Clicks the view and builds the screen it started, as the app starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        click(from, viewId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked. If the started screen is not the T the caller assigns to, the
        // ClassCastException appears at the caller's assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The activity is built from the Intent that was actually started, so any extras the app
        // put in reach the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Reads the nickname held in UserSession, not the one shown on screen.
     */
    private static String nickname() {
        return UserSession.getUser().getNickname();
    }

    @Test
    public void cacheNameRefreshPasswordRowAndExit() throws Exception {
        User user = login();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // A 5000-byte cache file makes the size label non-zero. The regex requires a leading
        // non-zero digit and a KB suffix, so 0KB fails it.
        Files.write(cached.toPath(), new byte[5000]);
        MainActivity main = MyFragmentTest.myTab(true);
        // The nickname is changed on the server after the My tab has loaded, so 甲 can only come
        // from settings fetching the details again.
        call("user-update", user.getToken(), new JSONObject().put("nickname", "甲"));
        SettingActivity activity = open(main, R.id.my_setting_ll);
        waitFor(() -> "甲".equals(nickname()));
        TextView name = activity.findViewById(R.id.name_setting_tv);
        assertEquals("甲", name.getText().toString());

        TextView cache = activity.findViewById(R.id.clear_setting_tv);
        assertTrue(cache.getText().toString().matches("[1-9][0-9.]*KB"));
        click(activity, R.id.clear_setting_ll);
        assertEquals("0KB", cache.getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Clearing resets the label to 0KB, toasts 清除成功 and deletes the file written above.
        assertFalse(cached.exists());

        click(activity, R.id.name_setting_ll);
        ShadowActivity.IntentForResult rename = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangeUseNameActivity.class.getName(), rename.intent.getComponent().getClassName());
        // Rename must be started for a result with request code 21.
        assertEquals(21, rename.requestCode);
        // 乙 is set on the server before the result is delivered, so showing it proves that the
        // RESULT_OK result triggers a reload.
        call("user-update", user.getToken(), new JSONObject().put("nickname", "乙"));
        shadowOf(activity).receiveResult(rename.intent, Activity.RESULT_OK, rename.intent);
        waitFor(() -> "乙".equals(nickname()));
        assertEquals("乙", name.getText().toString());

        click(activity, R.id.password_setting_ll);
        assertEquals(ChangePassWordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.exit_setting_bt);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) exit.findViewById(R.id.content_dialog_tv)).getText().toString());
        // The exit dialog's right button is the confirm button. It toasts 退出 and closes the
        // dialog.
        click(exit, R.id.right_dialog_bt);
        assertEquals("退出", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isShowing());
    }

    /** Opens the photo dialog, taps one of its rows and returns the Intent it started. */
    private static Intent pick(SettingActivity activity, int row) {
        click(activity, R.id.header_setting_ll);
        // The latest dialog is the photo dialog opened by the header click, and row selects camera
        // or gallery.
        click(ShadowDialog.getLatestDialog(), row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the avatar URL from the server's details for the user's token.
     */
    private static String avatar(User user) throws Exception {
        return new JSONObject(call("get-details", user.getToken(), null)).getString("avatar");
    }

    @Test
    public void avatarFromCameraThenGalleryIsUploadedAndSaved() throws Exception {
        User user = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SettingActivity activity = open(MyFragmentTest.myTab(true), R.id.my_setting_ll);

        Intent camera = pick(activity, R.id.photo_tv);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the image to the path given in EXTRA_OUTPUT, as a camera app would. The result
        // then carries null data, because the picture is only in that file.
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PNG);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The first upload is expected under upload1.jpg. The wait also covers the dialog closing,
        // so the session is checked only after the request ends.
        waitFor(() -> avatar(user).endsWith("/images/upload1.jpg") && !activity.loadingDialog.isShowing());
        assertTrue(UserSession.getUser().getAvatar().endsWith("/images/upload1.jpg"));

        Intent gallery = pick(activity, R.id.picture_tv);
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), PNG);
        // The gallery result carries a file Uri, and the upload keeps the .png extension as
        // upload2.png.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> avatar(user).endsWith("/images/upload2.png") && !activity.loadingDialog.isShowing());
        assertTrue(UserSession.getUser().getAvatar().endsWith("/images/upload2.png"));
    }

    @Test
    public void avatarWaitsForPermissionsAndAnEmptyPickIsToasted() throws Exception {
        login();
        SettingActivity activity = open(MyFragmentTest.myTab(true), R.id.my_setting_ll);
        click(activity, R.id.header_setting_ll);
        // Permissions are not granted here, so the header tap asks for them and does not open the
        // photo dialog yet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PhotoSelectDialog);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        // Grants every requested permission through the activity's own callback, and that callback
        // then opens the photo dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoSelectDialog && dialog.isShowing());
        click(dialog, R.id.picture_tv);
        // An Intent with no data counts as a pick without an image, and it toasts 没返回图片.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("没返回图片", ShadowToast.getTextOfLatestToast());
    }
}
