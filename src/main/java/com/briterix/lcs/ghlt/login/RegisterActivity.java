/*
 * Creates an account from a phone number, an SMS code and a password. The code button checks that
 * the number is 11 characters, locks itself, starts a one-second tick loop on timerHandler and
 * asks the server to send a code. Submitting checks the number, code, password and agreement box,
 * then sends number and code to the validation endpoint. Only when that succeeds does register
 * send number and password, store the returned user in UserSession and close. The mobile and
 * password fields carry the submit step's values into register.
 */
package com.briterix.lcs.ghlt.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.StringUtils;
import com.briterix.lcs.ghlt.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brisarex.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.yanzheng_et)
    EditText yanzheng_et;
    @BindView(R.id.yanzheng_bt)
    Button yanzheng_bt;
    @BindView(R.id.xieyi_cb)
    CheckBox xieyi_cb;
    @BindView(R.id.mobile_line)
    View mobile_line;
    @BindView(R.id.password_et)
    EditText password_et;

    @OnClick({R.id.yanzheng_bt, R.id.close_iv, R.id.commit_bt})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.yanzheng_bt:
                requestSmsCode();
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.commit_bt://提交注册信息
                submitRegistration();
                break;
        }
    }

    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The line under the phone field is grey at exactly 11 characters and red at any
                // other length, including empty. The length is taken untrimmed, so spaces count.
                if (s.length() == 11) {
                    mobile_line.setBackgroundResource(R.color.new_gary7);
                } else {
                    mobile_line.setBackgroundResource(R.color.text_red);
                }
            }
        });
        yanzheng_bt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Posts a what==1 message due in 1000 ms; each what==1 tick calls this again until the count
     * reaches 60.
     */
    private void scheduleCountdownTick() {

        Message msg = Message.obtain();
        msg.what = 1;
        timerHandler.sendMessageDelayed(msg, 1000);

    }

    /**
     * Created in submitRegistration and dismissed in register's callbacks, so register expects it
     * to exist already.
     */
    LoadingDialog loadingDialog;

    /**
     * Reached only after the code is validated; the dialog shown by submitRegistration stays up
     * across both requests and is dismissed here on either outcome.
     */
    private void register(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        HttpClient.post(ApiUrls.getRegisterUrl(), map, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    // The reply must hold mobile, token and user_id, with user_id parsed from a
                    // string to int. A new User replaces the saved one, and the screen closes only
                    // after saving. If a key is missing, the JSONException is only logged and the
                    // screen stays open.
                    JSONObject obj = new JSONObject(response);
                    User user = new User();
                    user.setMobile(obj.getString("mobile"));
                    user.setToken(obj.getString("token"));
                    user.setUser_id(Integer.parseInt(obj.getString("user_id")));
                    UserSession.saveUser(user);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                // The code field is cleared so a new code must be entered after a failed
                // registration.
                yanzheng_et.setText("");
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //请求验证码
    private void requestSmsCode() {
        // Stored in the field so register later uses the same value; the empty and wrong-length
        // cases give the same toast.
        mobile = phone_et.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(this, "请输入电话号码");
        } else if (mobile.length() != 11) {
            ToastUtils.show(this, "请输入电话号码");
        } else {
            // The countdown starts before the request, and this request shows no loading dialog.
            // The button takes no taps from here until the countdown ends.
            yanzheng_bt.setClickable(false);
            scheduleCountdownTick();
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            // Success needs no action because the countdown is already running; failure shows the
            // server message but leaves the countdown going, so the button stays locked until it
            // ends.
            HttpClient.post(ApiUrls.getSmsCodeUrl(), map, new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                }
            }, new ErrorListener() {
                @Override
                public void onError(String msg) {
                    Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //提交注册
    String password;
    /**
     * Checks run in order: phone non-empty and 11 characters, code non-empty, password non-empty,
     * agreement ticked. The first failure shows a toast and nothing is sent; for example, a
     * 10-digit number stops at the first check even when every other field is filled.
     */
    private void submitRegistration() {
        mobile = phone_et.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(this, "请输入电话号码");
        } else if (mobile.length() != 11) {
            ToastUtils.show(this, "请输入电话号码");
        } else {
            String smsCode = yanzheng_et.getText().toString().trim();
            if (StringUtils.isEmpty(smsCode)) {
                ToastUtils.show(this, "请输入验证码");
            } else {
                // Kept in a field so the validation success callback below can pass it to
                // register.
                password = password_et.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请填密码");
                } else if (!xieyi_cb.isChecked()) {
                    ToastUtils.show(this, "请阅读并同意用户协议");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("code", smsCode);


                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog.create(this, "加载中...");
                    }
                    loadingDialog.show();

                    // Step one of two: the server checks the code for this number, and register is
                    // reached only from its success callback.
                    HttpClient.post(ApiUrls.getValidateSmsCodeUrl(), map, new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            register(password);
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onError(String msg) {
                            yanzheng_et.setText("");
                            loadingDialog.dismiss();
                            Toast.makeText(RegisterActivity.this, "短信验证失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles two messages: what==1 is a tick and what==2 restores the button. Trace: the tap
     * posts the first tick, and when it arrives the count goes from 1 to 2 and the button reads
     * (2). The tick that finds 59 shows (60), and the next one finds 60, sends what==2 at once and
     * resets the count to 1. A run therefore lasts about 60 seconds, with the shown count going
     * from 2 to 60.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (countdown >= 60) {
                        // Sent without delay, so the button is restored right after this tick; the
                        // count is reset before that message is handled.
                        timerHandler.sendEmptyMessage(2);
                        countdown = 1;
                    } else {
                        countdown++;
                        scheduleCountdownTick();
                        yanzheng_bt.setBackgroundResource(R.drawable.circle_grey_ll_bg);
                        // Grey styling and the lock are applied again on every tick, not only the
                        // first.
                        yanzheng_bt.setClickable(false);
                        yanzheng_bt.setText("再次获取" + "(" + countdown + ")");
                        yanzheng_bt.setTextColor(getResources().getColor(R.color.new_gary1));
                    }
                    break;

                case 2:
                    yanzheng_bt.setBackgroundResource(R.drawable.circle_green_ll_bg);
                    yanzheng_bt.setClickable(true);
                    yanzheng_bt.setText("获取验证码");
                    yanzheng_bt.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }


        }
    };
    /**
     * Count used by the tick loop; it runs from 1 to 60 and goes back to 1 at the end of each run.
     */
    int countdown = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick or restore message, so the loop stops with the activity.
        timerHandler.removeCallbacksAndMessages(null);
    }
}
