/*
 * Shows a splash screen whose skip button counts down once a second, then opens MainActivity and
 * finishes. onCreate starts one tick; each tick either lowers countdown and schedules the next,
 * or, once countdown is zero, posts message 2, which launches the main screen. The skip click only
 * writes countdown, which the handler reads.
 */
package com.briterix.lcs.ghlt.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;

public class StartActivity extends BaseActivity {

    /**
     * From 5, MainActivity opens about six seconds after onCreate: five ticks bring it to 0, and
     * the sixth sees it below 1.
     */
    int countdown = 5;
    @BindView(R.id.login_bt)
    Button login_bt;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (countdown >= 1) {
                        countdown--;
                        updateCountdown();
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    };

    private void updateCountdown() {
        login_bt.setText("跳过(" + countdown + ")");
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atart);
        ButterKnife.bind(this);
        updateCountdown();
    }

    /**
     * 跳过
     */
    @OnClick(R.id.login_bt)
    public void viewClick(View v) {
        // Skip is not immediate: the pending tick, up to a second later, finds zero and posts
        // message 2, and the label keeps the old number until then.
        countdown = 0;
    }

    /** Back during the countdown drops the pending ticks, so the main screen is not opened. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
