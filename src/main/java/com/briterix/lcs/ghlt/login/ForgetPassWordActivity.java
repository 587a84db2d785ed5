/*
 * Lets a user reset a forgotten password by phone number. A tap on the code button sends the
 * number to the SMS-code endpoint and starts a one-second message loop on timerHandler, which
 * keeps that button locked for about sixty seconds. A watcher on the code field turns the submit
 * button on or off depending on whether a code is typed, and clears the code if no phone number is
 * present. Submitting sends phone, new password and code together and closes the screen on
 * success. Both requests share one loading dialog, created on first use, and onDestroy drops any
 * pending timer messages.
 */
package com.briterix.lcs.ghlt.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brisarex.utils.ToastUtils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity {

    @BindView(R.id.close_iv)
    ImageView image_close;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.yanzheng_et)
    EditText yanzheng_et;
    @BindView(R.id.yanzheng_bt)
    Button yanzheng_bt;
    @BindView(R.id.commit_bt)
    Button commit_bt;
    @BindView(R.id.passWord_et)
    EditText passWord_et;

    LoadingDialog loadingDialog;
    /**
     * Counter shown on the code button; it stays within 1..60 and is reset to 1 when a run ends,
     * so every run starts from the same value.
     */
    private int countdown = 1;

    //点击事件
    @OnClick({R.id.close_iv, R.id.commit_bt, R.id.yanzheng_bt})
    public void ciewClick(View view){
        switch (view.getId()){
            case R.id.close_iv://关闭
                finish();
                break;
            case R.id.commit_bt://提交
                submitNewPassword();
                break;
            case R.id.yanzheng_bt://获取验证码
                // Trimmed before the empty check, so leading or trailing spaces never reach the
                // request.
                String phone = phone_et.getText().toString().trim();
                if(!StringUtils.isEmpty(phone)){
                    // The countdown starts before the request is sent, so it runs whether or not
                    // the request succeeds. The button takes no taps until it ends.
                    yanzheng_bt.setClickable(false);
                    startCountdown();//开始倒计时
                    requestSmsCode(phone);//请求验证码
                }else {
                    ToastUtils.show(this,"清先填写手机号码");
                }
                break;
        }
    }
    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        ButterKnife.bind(this);
        watchSmsCodeInput();
    }

    /**
     * Drives the countdown: each what==0 message either shows the current count and posts the next
     * tick through startCountdown, or ends the run. Trace: a tap posts the first tick; one second
     * later the button reads (1) and the counter becomes 2; the tick that sees 59 shows (59) and
     * sets 60; the next tick, about 60 seconds after the tap, restores the green button, its text
     * and its clickability. The shown count rises rather than falls.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://继续计时
                    if(countdown < 60) {
                        yanzheng_bt.setText("再次获取(" + countdown + ")");
                        yanzheng_bt.setBackgroundResource(R.drawable.circle_grey2_ll_bg);
                        countdown++;
                        startCountdown();
                    }else {
                        // Reset before unlocking so the next tap starts again from (1).
                        countdown = 1;
                        yanzheng_bt.setClickable(true);
                        yanzheng_bt.setText("获取验证码");
                        yanzheng_bt.setBackgroundResource(R.drawable.circle_green_ll_bg);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posts one what==0 message due in 1000 ms; handleMessage calls this again for each tick until
     * the counter reaches 60.
     */
    private void startCountdown(){
        Message msg = Message.obtain();
        msg.what = 0;
        timerHandler.sendMessageDelayed(msg,1000);
    }
    //验证验证码是否输入
    private void watchSmsCodeInput(){
        // Runs after every edit of the code field, including the clears made by this watcher
        // itself and by requestSmsCode's error path.
        yanzheng_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code typed with no phone number is rejected: the field is cleared, which
                // re-enters this watcher with empty text and falls to the branch that greys out
                // and disables submit.
                if(!StringUtils.isEmpty(s.toString().trim()) && StringUtils.isEmpty(phone_et.getText().toString().trim())){
                    ToastUtils.show(ForgetPassWordActivity.this,"清先填写手机号码");
                    yanzheng_et.setText("");
                }else {
                    // Otherwise submit follows the code field: green and clickable while it holds
                    // non-blank text, grey and unclickable while blank.
                    if(!StringUtils.isEmpty(s.toString().trim())){
                        commit_bt.setClickable(true);
                        commit_bt.setBackgroundResource(R.drawable.bt_green_long_bg);
                    }else {
                        commit_bt.setClickable(false);
                        commit_bt.setBackgroundResource(R.drawable.bt_grey_long_bg);
                    }
                }
            }
        });

    }

    //请求验证码
    private void requestSmsCode(String mobile){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        // Created once and reused by submitNewPassword, so both requests show the same dialog.
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.create(this,"加载中...");
        }
        loadingDialog.show();
        HttpClient.post(ApiUrls.getSmsCodeUrl(), map, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                // Clearing the code field also fires the watcher, which disables submit. The
                // countdown keeps running, so the code button stays locked until it ends.
                yanzheng_et.setText("");
                loadingDialog.dismiss();
                Toast.makeText(ForgetPassWordActivity.this,"短信验证失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    //提交数据
    private void submitNewPassword(){
        // Checks run in the order phone, password, code; only the first empty one is reported and
        // no request is sent.
        String password = passWord_et.getText().toString().trim();
        String yanzheng = yanzheng_et.getText().toString().trim();//验证码
        String phone = phone_et.getText().toString().trim();
        if(StringUtils.isEmpty(phone)){
            ToastUtils.show(this,"清先填写手机号码");
        }else if(StringUtils.isEmpty(password)){
            ToastUtils.show(this,"请填写新密码");
        }else if(StringUtils.isEmpty(yanzheng)){
            ToastUtils.show(this,"请填写验证码");
        }else {
            if(loadingDialog == null){
                loadingDialog = LoadingDialog.create(this,"加载中...");
            }
            loadingDialog.show();
            Map<String,Object> map = new HashMap<>();
            map.put("mobile",phone);
            map.put("password",password);
            map.put("sms_code",yanzheng);
            // All three values go in one request; on success the screen closes, on failure the
            // server message is shown and the typed input is kept.
            HttpClient.post(ApiUrls.getResetPasswordUrl(), map, new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    finish();
                    Log.v("SDND",">>>"+response);
                }
            }, new ErrorListener() {
                @Override
                public void onError(String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.show(ForgetPassWordActivity.this, msg);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending tick, so the loop ends and no message reaches the
        // views after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
    }
}
