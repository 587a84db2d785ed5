/*
 * Tests the My tab of MainActivity, logged out and logged in. myTab and started are shared helpers
 * that the settings and account tests also use. When logged out, the login row starts
 * LoginActivity for a result. Once login finishes and its result is fed back, the tab shows the
 * nickname, hides the login row and opens the farm, feedback and settings screens. While logged
 * out, each of these rows opens only LoginActivity.
 */
package com.briterix.lcs.ghlt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.MyFramerActivity;
import com.briterix.lcs.ghlt.login.LoginActivity;
import com.briterix.lcs.ghlt.mine.OpinionActivity;
import com.briterix.lcs.ghlt.mine.SettingActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppTestBase {

    /** Opens MainActivity on its My tab; logged in, waits for get-details to show the nickname. */
    public static MainActivity myTab(boolean loggedIn) {
        // Storage read permission is granted before the activity is created, so the activity
        // starts with it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rb_4);
        // user_name_tv exists only after the My tab is shown, so it is checked for null first.
        // When logged out the wait ends as soon as the view exists. When logged in it also needs
        // the nickname that the details request returns.
        waitFor(() -> main.findViewById(R.id.user_name_tv) != null && (!loggedIn
                || ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString().equals("绿源农场主")));
        return main;
    }

    /** Clicks the view and returns the class of the screen it started (null for none). */
    static String started(Activity activity, int viewId) {
        click(activity, viewId);
        // getNextStartedActivity pops the Intent, so each call reports only what this click
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginRowLogsInAndReloadsTheTab() {
        MainActivity main = myTab(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login_tv).getVisibility());
        click(main, R.id.my_login_tv);
        // The login row must use request code 34. The Intent taken next is both the one
        // LoginActivity is built from and the one the result is delivered against.
        assertEquals(34, shadowOf(main).getNextStartedActivityForResult().requestCode);
        Intent intent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.userName_et)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.passWord_et)).setText(PASSWORD);
        click(login, R.id.login_bt);
        waitFor(login::isFinishing);
        // Hands LoginActivity's result Intent back to main as RESULT_OK, as the system would, and
        // this is what makes the tab reload.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        TextView name = main.findViewById(R.id.user_name_tv);
        waitFor(() -> name.getText().toString().equals("绿源农场主"));
        assertEquals(View.GONE, main.findViewById(R.id.my_login_tv).getVisibility());
        assertEquals(MyFramerActivity.class.getName(), started(main, R.id.my_farm_ll));
        assertEquals(OpinionActivity.class.getName(), started(main, R.id.my_opinion_ll));
        assertEquals(SettingActivity.class.getName(), started(main, R.id.my_setting_ll));
    }

    @Test
    public void rowsNeedingLoginOpenLoginWhenLoggedOut() {
        MainActivity main = myTab(false);
        for (int row : new int[]{R.id.my_farm_ll, R.id.my_opinion_ll, R.id.my_setting_ll}) {
            assertEquals(LoginActivity.class.getName(), started(main, row));
            // After each row opens login nothing else is queued, so a logged-out row starts only
            // the login screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
