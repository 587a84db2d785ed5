/*
 * Tests the rename, change-password and feedback screens, each reached through the real taps. Each
 * test logs in first, then goes through myTab(true) and SettingActivityTest.open. Every screen
 * must refuse empty input with a toast before it sends anything. Success is then confirmed from
 * the server with call, or from the feedback screen's layout.
 */
package com.briterix.lcs.ghlt.mine;

import static com.briterix.lcs.ghlt.fragment.MyFragmentTest.myTab;
import static com.briterix.lcs.ghlt.login.RegisterActivityTest.clickToast;
import static com.briterix.lcs.ghlt.login.RegisterActivityTest.type;
import static com.briterix.lcs.ghlt.mine.SettingActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briterix.lcs.ghlt.AppTestBase;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.bean.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountEditTest extends AppTestBase {

    @Test
    public void changesTheNicknameAfterItsCheck() throws Exception {
        User user = login();
        // The nested open calls go My tab, then settings, then rename. The generic type T of each
        // open is taken from what the result is assigned to.
        ChangeUseNameActivity activity = open(open(myTab(true), R.id.my_setting_ll), R.id.name_setting_ll);
        assertEquals("修改昵称", ((TextView) activity.findViewById(R.id.tv_title_header)).getText().toString());
        EditText input = activity.findViewById(R.id.input_et);
        View clear = activity.findViewById(R.id.clear_iv);
        // Whitespace-only input hides the clear icon and counts as empty on commit.
        input.setText("  ");
        assertEquals(View.GONE, clear.getVisibility());
        clickToast(activity, R.id.commit_bt, "请填写名称");
        input.setText("x");
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // The surrounding spaces are trimmed, so the server must store exactly 新昵称.
        input.setText(" 新昵称 ");
        click(activity, R.id.commit_bt);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新昵称", new JSONObject(call("get-details", user.getToken(), null)).getString("nickname"));
    }

    @Test
    public void changesThePasswordAfterItsChecks() throws Exception {
        login();
        ChangePassWordActivity activity = open(open(myTab(true), R.id.my_setting_ll), R.id.password_setting_ll);
        clickToast(activity, R.id.commit_bt, "请输入旧密码");
        type(activity, R.id.phone_old_et, "654321");
        clickToast(activity, R.id.commit_bt, "请输入新密码");
        type(activity, R.id.phone_new_et, "abcdef");
        // 654321 is not PASSWORD, so the server answers 旧密码错误. The second try uses the right old
        // password.
        click(activity, R.id.commit_bt);
        waitForToast("旧密码错误");
        type(activity, R.id.phone_old_et, PASSWORD);
        click(activity, R.id.commit_bt);
        // Once the request has finished, a login with the new password must return a token.
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertTrue(call("login", null, new JSONObject().put("mobile", MOBILE).put("password", "abcdef"))
                .contains("token"));
    }

    @Test
    public void sendsFeedbackAfterItsCheck() throws Exception {
        login();
        OpinionActivity activity = open(myTab(true), R.id.my_opinion_ll);
        clickToast(activity, R.id.commit_bt, "请填写反馈内容");
        type(activity, R.id.inout_et, "很好用");
        click(activity, R.id.commit_bt);
        waitForToast("反馈成功");
        // A successful send swaps input_ll for success_ll.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.input_ll).getVisibility());
    }
}
