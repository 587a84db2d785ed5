/*
 * Drives a settings screen that shows the cache size, nickname and avatar, and lets the user
 * change the avatar, open the name and password screens, clear caches and confirm exit. An avatar
 * change runs as a chain. A header click checks permissions and opens a single-pick photo dialog.
 * Its result arrives in onActivityResult with code 34 or 35. uploadAvatar then sends the image as
 * a base64 data URI, and saveAvatar posts the returned string and stores it on the session user.
 * The loading dialog is shared along that chain: uploadAvatar shows it, and it is dismissed on the
 * failure and success paths of both requests.
 */
package com.briterix.lcs.ghlt.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.CacheUtils;
import com.briterix.lcs.ghlt.utils.FileUtils;
import com.briterix.lcs.ghlt.utils.ImageLoader;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.PermissionHelper;
import com.briterix.lcs.ghlt.utils.StringUtils;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.MyTextDialog;
import com.briterix.lcs.ghlt.utils.dialog.PhotoSelectDialog;
import com.briterix.lcs.ghlt.utils.dialog.RightClickCallback;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.header_setting_iv)
    ImageView header_iv;
    @BindView(R.id.name_setting_tv)
    TextView name_tv;
    @BindView(R.id.clear_setting_tv)
    TextView clear_tv;
    /**
     * Rebuilt on each header-row click; onRequestPermissionsResult forwards to whichever instance
     * was built last.
     */
    PermissionHelper permissionHelper;
    PhotoSelectDialog avatarDialog;
    /**
     * Created lazily on the first upload and reused afterwards; saveAvatar's callbacks close it as
     * well as uploadAvatar's.
     */
    LoadingDialog loadingDialog;

    /**
     * This fetches the user's details and replaces the stored session user. It
     * runs on create and after the name screen returns (request 21).
     */
    private void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        HttpClient.post(ApiUrls.getDetailsUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                User user = JsonUtils.fromJson(response, User.class);
                // Copies the token from the current session user onto the parsed user, so
                // replacing the session keeps that token whatever the response holds.
                user.setToken(UserSession.getCurrentUser().getToken());
                UserSession.saveUser(user);
                name_tv.setText(user.getNickname());

                Log.v("SDDPSDSD", "》》》》   " + response);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String response) {
                Log.v("SDDPSDSD", "》》》》   " + response);
            }
        });
    }

    /**
     * Encodes the image at path, posts it to the upload endpoint, and passes the first returned
     * string to saveAvatar. An empty path only shows a toast and returns before the loading dialog
     * appears.
     */
    private void uploadAvatar(String path) {
        if (StringUtils.isEmpty(path)) {
            ToastUtils.showToast(this, "图片地址为空");
            return;
        }
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.create(this,"加载中...");
        }
        loadingDialog.show();
        //创建json数组
        JSONArray jsonArray = new JSONArray();
        try {
            //获取base64
            FileInputStream fis = new FileInputStream(path);
            // The file is decoded to a Bitmap and re-encoded by ImageLoader.encodeToBase64, so the
            // data sent is that encoding rather than the raw file bytes.
            String base64Data = ImageLoader.encodeToBase64(
                    BitmapFactory.decodeStream(fis));
            fis.close();
            //获取文件后缀名
            String extension = FileUtils.getFileExtension(path);
            //获取图片类型
            String prefix = "data:image/" + extension + ";base64,";
            //数组添加数据
            jsonArray.put(prefix + base64Data);
        } catch (IOException e) {
            e.printStackTrace();
            // Closes the dialog shown above and returns, so no request goes out with an empty
            // array.
            loadingDialog.dismiss();
            ToastUtils.showToast(this, "图片读取失败");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The images value is a one-element JSONArray; if getFileExtension returns png, its
        // element is data:image/png;base64, followed by the encoded data.
        params.put("images", jsonArray);
        HttpClient.post(ApiUrls.getUploadImagesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response is parsed as a JSON array, and only element 0 is used, matching
                    // the single image sent.
                    JSONArray array = new JSONArray(response);
                    if (array.length() > 0){
                        String avatar = array.getString(0);
                        // The header shows the new image before saveAvatar's request finishes; the
                        // dialog stays open until that request ends.
                        ImageLoader.loadImage(SettingActivity.this,avatar,header_iv);
                        saveAvatar(avatar);
                    } else {
                        // With an empty array saveAvatar is skipped, so its dismiss never runs and
                        // the dialog must be closed here.
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String response) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Posts the uploaded avatar string to the user-update endpoint and makes the final dismiss of
     * the dialog uploadAvatar opened. On success it copies the avatar from the response into the
     * stored session user.
     */
    private void saveAvatar(String avatar){
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        HttpClient.post(ApiUrls.getUserUpdateUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                Log.v("SDDPSDSD", "》》》》   " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Reads the avatar echoed in the response, not the argument; if the avatar key is
                // absent, JSONException is caught and the session stays unchanged.
                String avatar = jsonObject.getString("avatar");
                    User user = UserSession.getCurrentUser();
                    user.setAvatar(avatar);
                    UserSession.saveUser(user);
            } catch (JSONException e) {
                e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String response) {
                loadingDialog.dismiss();
                Log.v("SDDPSDSD", "》》》》   " + response);
            }
        });
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or name screen, fall through
        // with nothing done.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21:
                    // 21 is the request code viewClick uses to start ChangeUseNameActivity.
                    loadUserInfo();
                    break;
                case 34:
                    //照相结果
                    File tempFile = ImageLoader.createImageFile(this);
                    // This branch ignores data and uploads whatever path
                    // ImageLoader.createImageFile(this) returns.
                    uploadAvatar(tempFile.getPath());
                    break;
                case 35:
                    //图片选择结果
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    // A null or empty selection shows a toast instead of uploading; otherwise only
                    // the first URI is used, which fits setMaxCount(1) in viewClick.
                    if (mSelected != null && mSelected.size() > 0) {
                        //数据不为空
                        uploadAvatar(ImageLoader.getPathFromUri(this,mSelected.get(0)));
                    } else {
                        Toast.makeText(this, "没返回图片", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Measures the app cache directory; if getCacheSize throws, the label keeps its layout
        // text.
        File file = new File(getCacheDir().getPath());
        try {
            clear_tv.setText(CacheUtils.getCacheSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The avatar below is read from the session user as stored now, while the nickname is set
        // only in loadUserInfo's success callback.
        loadUserInfo();
        ImageLoader.loadImage(this, UserSession.getCurrentUser().getAvatar(), header_iv);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the helper built in viewClick, whose onGranted opens the photo
        // dialog.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * The password row opens ChangePassWordActivity; the service and check rows reach the default
     * branch and do nothing.
     */
    @OnClick({R.id.header_setting_ll, R.id.name_setting_ll, R.id.password_setting_ll,
            R.id.clear_setting_ll, R.id.service_setting_ll, R.id.check_setting_ll, R.id.exit_setting_bt})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.header_setting_ll:
                // A new helper replaces any earlier one on each click. Its onGranted callback and
                // the else branch below open the same single-pick dialog.
                permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        avatarDialog = new PhotoSelectDialog(SettingActivity.this);
                        avatarDialog.setMaxCount(1);
                        avatarDialog.show();
                    }
                });
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // When hasPermissions reports false, the dialog opens only later through
                // onGranted, after the system result returns.
                if (!permissionHelper.hasPermissions(permissions))
                    permissionHelper.requestPermissions(permissions);
                else {
                    avatarDialog = new PhotoSelectDialog(SettingActivity.this);
                    avatarDialog.setMaxCount(1);
                    avatarDialog.show();
                }
                break;
            case R.id.name_setting_ll:
                // Request code 21 links this screen's return to the reload branch in
                // onActivityResult.
                startActivityForResult(new Intent(this, ChangeUseNameActivity.class), 21);
                break;
            case R.id.password_setting_ll:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.clear_setting_ll:
                // Clears both the app cache and the image loader's cache, then sets the label to
                // 0KB directly instead of measuring again.
                CacheUtils.clearCache(getApplicationContext());
                ImageLoader.clearImageCache(SettingActivity.this);
                clear_tv.setText("0KB");
                Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.exit_setting_bt:
                // The dialog's right button only shows a toast; nothing else is done on confirm.
                new MyTextDialog(SettingActivity.this).setRightCallback(new RightClickCallback<View>() {
                    @Override
                    public void accept(View view) {
                        ToastUtils.showToast(SettingActivity.this, "退出");
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
