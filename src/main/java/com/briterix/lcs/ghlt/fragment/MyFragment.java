/*
 * Shows the user's profile screen and routes taps to the login, farm, feedback and settings
 * screens. When its view is created it requests the user's details. On success it hides the login
 * prompt, shows the avatar and nickname, and saves the returned user with the token already held
 * in UserSession carried over. Login is opened with request code 34, and an OK result with that
 * code triggers the same details request again. Errors from the details request are ignored, which
 * leaves the login prompt visible.
 */
package com.briterix.lcs.ghlt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.MyFramerActivity;
import com.briterix.lcs.ghlt.base.BaseFragment;
import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.login.LoginActivity;
import com.briterix.lcs.ghlt.mine.OpinionActivity;
import com.briterix.lcs.ghlt.mine.SettingActivity;
import com.briterix.lcs.ghlt.utils.ImageLoader;
import com.briterix.lcs.ghlt.utils.UserSession;

import java.util.HashMap;

public class MyFragment extends BaseFragment {

    private View rootView;

    /**
     * Login prompt; hidden once the user details load.
     */
    @BindView(R.id.my_login_tv)
    TextView my_login_tv;

    @BindView(R.id.user_name_tv)
    TextView user_name_tv;

    @BindView(R.id.header_iv)
    ImageView header_iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Inflates with the inherited application context rather than the activity, without
        // attaching to the container.
        rootView = LayoutInflater.from(application).inflate(R.layout.fragment_my, group, false);
        ButterKnife.bind(this, rootView);
        loadUserInfo();
        return rootView;
    }

    private void loadUserInfo() {
        HttpClient.get(ApiUrls.getDetailsUrl(), new HashMap<String, Object>(), new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed straight into a User, and the view updates run in this
                // same callback.
                User user = JsonUtils.fromJson(result, User.class);
                my_login_tv.setVisibility(View.GONE);
                ImageLoader.loadAvatar(getContext(), user.getAvatar(), header_iv);
                user_name_tv.setText(user.getNickname());
                // Keeps the current session's token on the saved user in place of whatever the
                // details response held.
                user.setToken(UserSession.getUser().getToken());
                UserSession.saveUser(user);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /*跳转界面*/
    @OnClick({R.id.my_login_tv, R.id.my_farm_ll, R.id.my_opinion_ll, R.id.my_setting_ll})
    public void viewClick(View view) {
        // Login is always reachable; the other three entries are gated by the session check noted
        // below.
        switch (view.getId()) {
            case R.id.my_login_tv://登录
                // Request code 34 is matched in onActivityResult to refresh the profile after
                // login.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 34);
                break;
            case R.id.my_farm_ll:
                // Farm, feedback and settings open only when UserSession.isLoggedIn(getContext()) is true;
                // otherwise this method does nothing more.
                if (UserSession.isLoggedIn(getContext())) {
                    startActivity(new Intent(getActivity(), MyFramerActivity.class));
                }
                break;
            case R.id.my_opinion_ll://意见反馈
                if (UserSession.isLoggedIn(getContext())) {
                    startActivity(new Intent(getActivity(), OpinionActivity.class));
                }
                break;
            case R.id.my_setting_ll://设置
                if (UserSession.isLoggedIn(getContext())) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result reloads the profile. For example, RESULT_OK with code 34
        // calls loadUserInfo, while RESULT_CANCELED with code 34 or RESULT_OK with another code
        // does nothing.
        if (resultCode == Activity.RESULT_OK) {/*成功*/
            if (requestCode == 34) {
                loadUserInfo();
            }
        }
    }
}
