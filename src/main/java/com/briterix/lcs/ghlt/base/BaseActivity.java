/*
 * Base for single-pane screens. On create it registers with AppManager, locks portrait orientation
 * and sets up the status bar. The header helpers look up views by id in the current layout, so
 * they work only after setContentView. On destroy the activity is removed from AppManager's list.
 */
package com.briterix.lcs.ghlt.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.SearchActivity;
import com.briterix.lcs.ghlt.login.ForgetPassWordActivity;
import com.briterix.lcs.ghlt.login.LoginActivity;
import com.briterix.lcs.ghlt.login.RegisterActivity;
import com.briterix.lcs.ghlt.login.StartActivity;
import com.briterix.lcs.ghlt.utils.StatusBarUtils;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupStatusBar();
    }

    public void setHeaderTitle(String title) {
        // Returns a view only when the layout includes the header with tv_title_header.
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title_header);
        tv_title.setText(title);
    }

    private void setupStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        // 如果 this 是登录页面 改变透明度
        if ((this instanceof LoginActivity || this instanceof RegisterActivity || this instanceof ForgetPassWordActivity || this instanceof SearchActivity || this instanceof StartActivity) && !(StatusBarUtils.setStatusBarDarkTheme(this, true))) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * 获取右边的 图标
     */
    public ImageView getRightImageView() {
        ImageView img_right = (ImageView) this.findViewById(R.id.iv_right_header);
        // Reading the right icon also makes it visible.
        img_right.setVisibility(View.VISIBLE);
        return img_right;
    }

    /**
     * 默认每个页面 含有返回功能
     */
    public void back(View v) {
        // Finishes the last activity in AppManager's list, not necessarily the one whose view was
        // clicked.
        AppManager.getInstance().finishTopActivity();
    }

    /**
     * 获取右边的 文字
     */
    public TextView getRightTextView() {
        TextView tv_right = (TextView) this.findViewById(R.id.tv_right_header);
        // Reading the right text also makes it visible.
        tv_right.setVisibility(View.VISIBLE);
        return tv_right;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls finish on the activity as it is destroyed and removes it from the shared list.
        AppManager.getInstance().finishActivity(this);
    }
}
