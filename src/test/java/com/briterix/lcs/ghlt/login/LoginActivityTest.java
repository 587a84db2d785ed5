/*
 * Logs in through LoginActivity with MOBILE and PASSWORD against the test server. It expects the
 * screen to finish with RESULT_OK and UserSession to hold a non-empty token.
 */
package com.briterix.lcs.ghlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInAgainstTheServerAndKeepsTheToken() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.userName_et)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.passWord_et)).setText(PASSWORD);
        activity.findViewById(R.id.login_bt).performClick();
        // The login request completes asynchronously, so finishing is waited for rather than
        // checked straight after the click.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserSession.getInstance().getToken().length() > 0);
    }
}
