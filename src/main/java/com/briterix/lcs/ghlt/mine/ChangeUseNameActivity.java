/*
 * Edits the nickname: input_et's trimmed text is rejected if empty, otherwise posted to the
 * user-update endpoint behind a loading dialog. Success returns RESULT_OK to the caller and closes
 * the screen; failure leaves it open. A text watcher ties the clear icon to the input, and tapping
 * the icon empties the field, which hides the icon through that same watcher.
 */
package com.briterix.lcs.ghlt.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brisarex.utils.ToastUtils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeUseNameActivity extends BaseActivity {
    @BindView(R.id.commit_bt)
    Button commit_bt;
    @BindView(R.id.input_et)
    EditText input_et;
    @BindView(R.id.clear_iv)
    ImageView clear_iv;

    /**
     * Created on the first submit and reused afterwards.
     */
    LoadingDialog loadingDialog;

    /**
     * This only wires the clear icon: hidden while the trimmed text is empty,
     * shown otherwise.
     */
    private void setupClearIcon() {
        // Added after ButterKnife.bind in onCreate; until the first edit the icon keeps the
        // visibility the layout gives it.
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces alone hide the icon too: "  " trims to empty and gives GONE.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    clear_iv.setVisibility(View.GONE);
                } else {
                    clear_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void submitNickname() {
        // " Bob " is sent as "Bob"; blank input shows a toast and returns before any dialog or
        // request.
        String nickname = input_et.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast(this, "请填写名称");
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "加载中...");
        }
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        HttpClient.post(ApiUrls.getUserUpdateUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // Set before finish so the caller receives it; the starting intent goes back
                // unchanged, carrying no new data.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String response) {
                // Failure only closes the dialog: no message appears and the typed name stays for
                // another try.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_use_name);
        ButterKnife.bind(this);
        setHeaderTitle("修改昵称");
        setupClearIcon();
    }

    @OnClick({R.id.commit_bt, R.id.clear_iv})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.commit_bt:
                submitNickname();
                break;
            case R.id.clear_iv:
                // Emptying the text fires afterTextChanged, which hides clear_iv.
                input_et.setText("");
                break;
        }
    }
}
