/*
 * Tests the registration screen that the login screen's regect_tv opens, and holds the static
 * helpers clickToast, idleSeconds, lastCount and type that the forgotten-password and account
 * tests reuse. The full flow registers NEW_MOBILE with the code the server recorded and checks
 * that the new session's details contain that number. The rules test checks the mobile underline
 * colour, the order of field checks, the end of the countdown, the agreement checkbox and the
 * refusal of a wrong SMS code.
 */
package com.briterix.lcs.ghlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.utils.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestBase {
    /**
     * The number registered by both tests and used to look up the server's SMS code.
     */
    private static final String NEW_MOBILE = "13900000001";

    /** Clicks the view and checks the toast it shows. */
    public static void clickToast(Activity activity, int viewId, String toast) {
        // Clearing the toast record first stops an earlier toast from satisfying the check. If the
        // click shows no toast, the latest text is null and the assertion fails.
        ShadowToast.reset();
        click(activity, viewId);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Moves the main looper clock forward, running every task that falls due in that time.
     */
    public static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the countdown run out (half a second a step, its ticks drift) and returns its last count. */
    public static String lastCount(Button button) {
        // last stays null while the button still shows its idle label before the countdown starts,
        // so an early idle label is not taken as the end.
        String last = null;
        // 140 steps of 500 ms give the countdown up to 70 seconds to finish. For example, if the
        // labels seen run 再次获取(60) and then 获取验证码, the method returns 再次获取(60).
        for (int k = 0; k < 140; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String label = button.getText().toString();
            if (!label.equals("获取验证码")) {
                last = label;
            } else if (last != null) {
                return last;
            }
        }
        // Reached when the label never returned to 获取验证码 within the 70 seconds.
        throw new AssertionError("the countdown did not end: " + last);
    }

    public static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.regect_tv);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(activity, R.id.phone_et, NEW_MOBILE);
        Button code = activity.findViewById(R.id.yanzheng_bt);
        click(code);
        waitFor(() -> server.smsCode(NEW_MOBILE) != null);
        idleSeconds(1);
        // One second after the code arrives the label must read 再次获取(2), and the button stays
        // disabled during the countdown.
        assertEquals("再次获取(2)", code.getText().toString());
        assertFalse(code.isClickable());
        type(activity, R.id.yanzheng_et, server.smsCode(NEW_MOBILE));
        type(activity, R.id.password_et, "abc123");
        ((CheckBox) activity.findViewById(R.id.xieyi_cb)).setChecked(true);
        click(activity, R.id.commit_bt);
        waitFor(activity::isFinishing);
        // Registration also fills UserSession with a token. The server's details for that token
        // must include the new number.
        assertTrue(call("get-details", UserSession.getInstance().getToken(), null).contains(NEW_MOBILE));
    }

    @Test
    public void phoneCodeAndPasswordChecksAndCountdownEnd() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        View line = activity.findViewById(R.id.mobile_line);
        // A 10-digit number turns mobile_line text_red, and the code button refuses it with the
        // same toast as an empty number.
        type(activity, R.id.phone_et, "1390000000");
        assertEquals(activity.getColor(R.color.text_red), ((ColorDrawable) line.getBackground()).getColor());
        clickToast(activity, R.id.yanzheng_bt, "请输入电话号码");
        type(activity, R.id.phone_et, "");
        clickToast(activity, R.id.commit_bt, "请输入电话号码");
        type(activity, R.id.phone_et, NEW_MOBILE);
        // A valid 11-digit number puts the line back to new_gary7.
        assertEquals(activity.getColor(R.color.new_gary7), ((ColorDrawable) line.getBackground()).getColor());
        clickToast(activity, R.id.commit_bt, "请输入验证码");
        type(activity, R.id.yanzheng_et, "000000");
        // Commit checks fields in order: phone, then code, then password. The agreement checkbox
        // is checked last, further down.
        clickToast(activity, R.id.commit_bt, "请填密码");

        Button code = activity.findViewById(R.id.yanzheng_bt);
        click(code);
        // Here the countdown is run out without waiting for any server code, and its last label
        // must be 再次获取(60).
        assertEquals("再次获取(60)", lastCount(code));
        assertTrue(code.isClickable());

        type(activity, R.id.password_et, "abc123");
        clickToast(activity, R.id.commit_bt, "请阅读并同意用户协议");
        ((CheckBox) activity.findViewById(R.id.xieyi_cb)).setChecked(true);
        click(activity, R.id.commit_bt);
        // With the agreement ticked, the wrong code is sent to the server. The refusal clears the
        // code field and leaves the screen open.
        waitForToast("短信验证失败");
        assertEquals("", ((EditText) activity.findViewById(R.id.yanzheng_et)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
