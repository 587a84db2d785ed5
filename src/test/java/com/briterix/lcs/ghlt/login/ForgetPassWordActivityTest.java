/*
 * Tests the forgotten-password screen that the login screen's forget_password_tv opens. The full
 * flow requests an SMS code, reads it back from the test server, sets a new password and proves
 * the change by logging in with it through call. The second test checks the field rules in their
 * order: phone first, then new password, then code. It also checks that the code button is
 * disabled while its request runs and that the countdown ends, and that a wrong code leaves the
 * screen open.
 */
package com.briterix.lcs.ghlt.login;

import static com.briterix.lcs.ghlt.login.RegisterActivityTest.clickToast;
import static com.briterix.lcs.ghlt.login.RegisterActivityTest.idleSeconds;
import static com.briterix.lcs.ghlt.login.RegisterActivityTest.lastCount;
import static com.briterix.lcs.ghlt.login.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordActivityTest extends AppTestBase {

    @Test
    public void setsTheNewPasswordWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.forget_password_tv);
        ForgetPassWordActivity activity = Robolectric.buildActivity(ForgetPassWordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(activity, R.id.phone_et, MOBILE);
        Button code = activity.findViewById(R.id.yanzheng_bt);
        click(code);
        // The wait covers both the code reaching the server and the loading dialog closing, so the
        // countdown clock runs only after the request has finished.
        waitFor(() -> server.smsCode(MOBILE) != null && !activity.loadingDialog.isShowing());
        idleSeconds(1);
        // One second after the request ends, the button label must read 再次获取(1).
        assertEquals("再次获取(1)", code.getText().toString());
        type(activity, R.id.yanzheng_et, server.smsCode(MOBILE));
        // Typing a code with a phone already filled in makes commit clickable.
        assertTrue(activity.findViewById(R.id.commit_bt).isClickable());
        type(activity, R.id.passWord_et, "654321");
        click(activity, R.id.commit_bt);
        waitFor(activity::isFinishing);
        // Success is checked against the server itself: logging in with the new password must
        // return a token.
        assertTrue(call("login", null, new JSONObject().put("mobile", MOBILE).put("password", "654321"))
                .contains("token"));
    }

    @Test
    public void fieldChecksCountdownEndAndWrongCode() {
        ForgetPassWordActivity activity = Robolectric.setupActivity(ForgetPassWordActivity.class);
        EditText smsCode = activity.findViewById(R.id.yanzheng_et);
        // Entering a code before a phone clears the code, toasts, and leaves commit unclickable.
        smsCode.setText("123456");
        assertEquals("清先填写手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", smsCode.getText().toString());
        assertFalse(activity.findViewById(R.id.commit_bt).isClickable());
        // With the phone empty, both buttons give the phone toast. After that the checks move to
        // new password and then code, in this order.
        clickToast(activity, R.id.yanzheng_bt, "清先填写手机号码");
        clickToast(activity, R.id.commit_bt, "清先填写手机号码");
        type(activity, R.id.phone_et, MOBILE);
        clickToast(activity, R.id.commit_bt, "请填写新密码");
        type(activity, R.id.passWord_et, "654321");
        clickToast(activity, R.id.commit_bt, "请填写验证码");

        Button code = activity.findViewById(R.id.yanzheng_bt);
        click(code);
        // The code button is disabled during the request. lastCount then runs the countdown down,
        // and clickable is true again at the end.
        assertFalse(code.isClickable());
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("再次获取(59)", lastCount(code));
        assertTrue(code.isClickable());

        // 000000 is sent as the code. After the request ends the screen must still be open.
        smsCode.setText("000000");
        click(activity, R.id.commit_bt);
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
