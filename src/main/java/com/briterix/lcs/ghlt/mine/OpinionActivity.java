/*
 * Collects feedback and submits it: the commit click rejects trimmed empty text with a toast,
 * otherwise submitOpinion posts it under the content key. Success shows a toast and swaps the
 * input layout for the success layout.
 */
package com.briterix.lcs.ghlt.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brisarex.utils.ToastUtils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class OpinionActivity extends BaseActivity {
    @BindView(R.id.inout_et)
    EditText inout_et;
    @BindView(R.id.success_ll)
    LinearLayout success_ll;
    @BindView(R.id.input_ll)
    LinearLayout input_ll;

    /**
     * The layouts alternate: true shows input_ll and hides success_ll, false the reverse.
     */
    private void showInputPanel(boolean show){
        if(show){
            success_ll.setVisibility(View.GONE);
            input_ll.setVisibility(View.VISIBLE);
        }else{
            success_ll.setVisibility(View.VISIBLE);
            input_ll.setVisibility(View.GONE);
        }
    }


    /**
     * 提交
     */
    @OnClick(R.id.commit_bt)
    public void theClick(View v){
        // Whitespace-only feedback trims to empty and only triggers the toast.
        String opinionstr=inout_et.getText().toString().trim();
        if(StringUtils.isEmpty(opinionstr)){
            ToastUtils.showToast(this,"请填写反馈内容");
        }else{
            submitOpinion(opinionstr);
        }
    }

    ///////////////////接口请求//////////////////

    private void submitOpinion(String opstr){
        // Unlike the other screens, no loading dialog is shown; the input layout stays in view
        // until a response arrives.
        Map<String,Object> params=new HashMap<>();
        params.put("content",opstr);

        HttpClient.post(ApiUrls.getSuggestionsUrl(),params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(OpinionActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
                showInputPanel(false);
            }
        }, new ErrorListener() {
            // On error nothing changes: the input layout and typed text stay, with no message.
            @Override
            public void onError(String response) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);
        setHeaderTitle("意见反馈");
    }
}
