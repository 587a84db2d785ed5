/*
 * A base for fragment-hosting screens. On create it stores the application, registers with
 * AppManager, locks portrait orientation and applies the translucent status bar. Unlike
 * BaseActivity, it gives no screen-specific status bar colour. onDestroy removes the activity from
 * AppManager's list.
 */
package com.briterix.lcs.ghlt.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.briterix.lcs.ghlt.application.MyApplication;
import com.briterix.lcs.ghlt.utils.StatusBarUtils;

public class BaseFragmentActivity extends FragmentActivity {
    public MyApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be MyApplication.
        application = (MyApplication) getApplicationContext();
        AppManager.getInstance().addActivity(this);
        // 设置成竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initStatusBar();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls finish on the destroyed activity and removes it from the shared list.
        AppManager.getInstance().finishActivity(this);
    }

}
