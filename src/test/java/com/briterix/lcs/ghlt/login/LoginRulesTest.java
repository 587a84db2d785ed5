/*
 * Checks the login screen's refusals in order: empty phone, then empty password, then a wrong
 * password. The server's error is shown as a toast, the screen stays open and no token is stored.
 */
package com.briterix.lcs.ghlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends AppTestBase {

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = activity.findViewById(R.id.userName_et);
        EditText password = activity.findViewById(R.id.passWord_et);
        // A phone of only spaces counts as empty.
        phone.setText("  ");
        click(activity, R.id.login_bt);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText(MOBILE);
        click(activity, R.id.login_bt);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // On an empty password, focus is also moved to the password field.
        assertTrue(password.isFocused());
        password.setText("654321");
        click(activity, R.id.login_bt);
        // 654321 is used as a wrong password here. The toast comes from the server's reply, so it
        // has to be waited for.
        waitForToast("手机号或密码错误");
        assertFalse(activity.isFinishing());
        // A null token shows that the failed reply left UserSession without a session.
        assertNull(UserSession.getInstance().getToken());
    }
}
