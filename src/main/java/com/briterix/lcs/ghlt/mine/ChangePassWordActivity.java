/*
 * Changes the user's password: values from phone_old_et and phone_new_et are checked for emptiness
 * and posted to the user-update endpoint while a loading dialog shows. viewClock routes the close
 * button to finish and the commit button to submitPassword.
 */
package com.briterix.lcs.ghlt.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePassWordActivity extends BaseActivity{

    @BindView(R.id.phone_old_et)
    EditText phone_old_et;
    @BindView(R.id.phone_new_et)
    EditText phone_new_et;

    /**
     * Created on the first submit and reused by later ones.
     */
    LoadingDialog loadingDialog;

    /**
     * This checks both fields and sends the update. Only the commit button calls
     * it.
     */
    private void submitPassword(){
        // Both inputs are trimmed, so "  abc " is sent as "abc" and whitespace-only input counts
        // as empty.
        String oldstr=phone_old_et.getText().toString().trim();
        String newstr=phone_new_et.getText().toString().trim();
        // The old value is checked first, so with both empty only the old-password toast appears;
        // neither empty case sends a request.
        if(StringUtils.isEmpty(oldstr)){
            Toast.makeText(this,"请输入旧密码",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(newstr)){
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
        }else{
            if(loadingDialog==null){
                loadingDialog= LoadingDialog.create(this,"加载中...");
            }
            loadingDialog.show();

            Map<String,Object> params=new HashMap<>();
            // The old value goes under old_password and the new one under password; the nickname
            // screen posts to this same update URL with a nickname key.
            params.put("old_password",oldstr);
            params.put("password",newstr);
            HttpClient.post(ApiUrls.getUserUpdateUrl(),params, new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // Both outcomes dismiss the dialog and log the response; an error is also shown.
                    // The screen stays open.
                    loadingDialog.dismiss();
                    Log.v("SODDJSDOJS",">>>> "+response);

                }
            }, new ErrorListener() {
                @Override
                public void onError(String response) {
                    loadingDialog.dismiss();
                    Log.v("SODDJSDOJS",">>>> "+response);
                    // The error response string itself becomes the toast text.
                    Toast.makeText(ChangePassWordActivity.this,response,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.close_iv,R.id.commit_bt})
    public void viewClock(View v){
        switch (v.getId()){
            case R.id.close_iv:
                finish();
                break;
            case R.id.commit_bt:
                submitPassword();
                break;
        }
    }
}
