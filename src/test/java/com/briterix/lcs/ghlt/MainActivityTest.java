/*
 * Checks the main screen's bottom tabs and its storage-permission prompt under Robolectric. open
 * grants the permission first, so setup starts no request. assertShown runs pending main-looper
 * work, then requires exactly one visible fragment in container_mian, of the expected class. The
 * second test leaves the permission ungranted and answers the request itself.
 */
package com.briterix.lcs.ghlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.briterix.lcs.ghlt.fragment.HomeFragment;
import com.briterix.lcs.ghlt.fragment.MyFragment;
import com.briterix.lcs.ghlt.fragment.ThreeFragment;
import com.briterix.lcs.ghlt.fragment.knowledgeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /** Opens the main screen with the storage permission already granted, so no request is started. */
    public static MainActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Checks that the tab's fragment is the only one shown in container_mian. */
    private static void assertShown(Activity activity, Class<?> tab) {
        // Idling first lets committed fragment transactions run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // Hidden tab fragments stay in the manager, so only the visible ones are counted.
            if (f.getId() == R.id.container_mian && f.getView().getVisibility() == View.VISIBLE) {
                assertEquals(tab, f.getClass());
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void tabsShowTheirFragmentsAndCardOneSwitchesToKnowledge() {
        MainActivity activity = open();
        assertShown(activity, HomeFragment.class);
        // The first card on the home tab leads to the knowledge tab and must also check that tab's
        // radio button.
        activity.findViewById(R.id.card_tv1).performClick();
        assertShown(activity, knowledgeFragment.class);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_2)).isChecked());
        activity.findViewById(R.id.rb_3).performClick();
        assertShown(activity, ThreeFragment.class);
        activity.findViewById(R.id.rb_4).performClick();
        assertShown(activity, MyFragment.class);
        activity.findViewById(R.id.rb_1).performClick();
        assertShown(activity, HomeFragment.class);
        // After all four tabs are visited and home is shown again, the container holds four
        // fragments, one per tab, so revisiting a tab adds no new one.
        int tabs = 0;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            tabs += f.getId() == R.id.container_mian ? 1 : 0;
        }
        assertEquals(4, tabs);

        // Called again only for its permission grant, so the activity built and recreated below
        // starts no request; after recreation only the home fragment may show.
        open();
        assertShown(Robolectric.buildActivity(MainActivity.class).setup().recreate().get(), HomeFragment.class);
    }

    @Test
    public void permissionAnswerIsReportedWithItsToast() {
        int[][] answers = {{PackageManager.PERMISSION_DENIED}, {PackageManager.PERMISSION_GRANTED}};
        String[] toasts = {"onDeny", "onGuarantee"};
        for (int k = 0; k < 2; k++) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Without the grant, setup starts the platform's permission request activity, which
            // the test reads back here.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
            // The reply carries names and results under the platform's extra keys; the first pass
            // denies and the second grants, and each expects its own toast.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers[k]));
            waitForToast(toasts[k]);
        }
    }
}
