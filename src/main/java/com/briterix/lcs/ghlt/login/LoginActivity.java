/*
 * Signs a user in with phone number and password. onClick routes taps to back, register,
 * forgot-password or login, and login checks both fields before sending them. On success the token
 * from the JSON reply is written into the stored session user, and the activity returns RESULT_OK
 * to its caller and closes. On failure the server message is shown and the screen stays open.
 */
package com.briterix.lcs.ghlt.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brisarex.utils.ToastUtils;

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

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.userName_et)//用户名
            EditText userName_et;
    @BindView(R.id.passWord_et)//密码
            EditText passWord_et;
    @BindView(R.id.login_bt)
    Button login_bt;
    /**
     * Created on the first login attempt and reused for later ones.
     */
    private LoadingDialog loadingDialog;

    @OnClick({R.id.back_iv, R.id.regect_tv, R.id.forget_password_tv, R.id.login_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.regect_tv://注册
                // Register and forgot-password screens open on top of this one, which stays
                // beneath them.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_password_tv://忘记密码
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
            case R.id.login_bt://登录
                // login() here performs the input checks and the login request.
                login();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * The username is checked before the password is read, and an empty field gets focus so the
     * user lands on it.
     */
    private void login() {//判断逻辑
        String userName = userName_et.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.show(this, "手机号码不能为空");
            userName_et.requestFocus();
        } else {
            String passWord = passWord_et.getText().toString().trim();
            if (StringUtils.isEmpty(passWord)) {
                ToastUtils.show(this, "密码不能为空");
                passWord_et.requestFocus();
            } else {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(this, "加载中...");
                }
                loadingDialog.show();
                Map<String, Object> map = new HashMap<>();//登录请求参数
                map.put("mobile", userName);
                map.put("password", passWord);

                //执行登录请求
                HttpClient.post(ApiUrls.getLoginUrl(), map, new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        try {
                            //保存用户信息
                            JSONObject obj = new JSONObject(response);
                            // Only the token is set on the user returned by UserSession before it
                            // is saved again.
                            User user = UserSession.getUser();
                            user.setToken(obj.getString("token"));
                            UserSession.saveUser(user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The caller's own intent is handed back with RESULT_OK, so a caller that
                        // used startActivityForResult learns the login succeeded.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        // The error text is shown exactly as ErrorListener delivers it.
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
