/*
 * Collects a farm-work record (a note with a counter against 300, one or more plots, photos and a
 * date) and sends it to the server in two requests. Photo paths live in imagePaths. After the
 * first pick the list ends with a drawable URI that the grid shows as the add tile; new photos go
 * in before it, and submitImages drops it. Tapping submit runs submitImages, which encodes every
 * photo as a base64 data URI and uploads the set. The upload reply becomes imagesArray, and only
 * then does submitRecord check the note, plots, images and date and post the log. Plot ids arrive
 * from ChooseDistrictActivity through onActivityResult and are kept in plotIds.
 */
package com.briterix.lcs.ghlt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.FileUtils;
import com.briterix.lcs.ghlt.utils.ImageLoader;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.PermissionHelper;
import com.briterix.lcs.ghlt.utils.StringUtils;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.PhotoSelectDialog;
import com.briterix.lcs.ghlt.view.MyGridView;
import com.miriria.mydatepickerdialoglibray.DatePickDialog;
import com.miriria.mydatepickerdialoglibray.OnDateSelectListener;
import com.miriria.mydatepickerdialoglibray.bean.DateType;
import com.zhihu.matisse.Matisse;
import cn.brisarex.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 农事记录页面
 */

public class FarmRecordActivity extends BaseActivity {

    @BindView(R.id.diKuai_tv)
    TextView diKuai_tv;
    @BindView(R.id.input_et)
    EditText input_et;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.img_ll)
    LinearLayout img_ll;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.picture_gv)
    MyGridView picture_gv;

    /**
     * Kept in a field so onRequestPermissionsResult can forward the result to the helper made by
     * the latest tap.
     */
    private PermissionHelper permissionHelper;
    ImageAdapter pictureAdapter;
    /**
     * Selected photo paths followed by one placeholder URI for the add tile; the adapter reads its
     * size to find that tile.
     */
    List<String> imagePaths;
    PhotoSelectDialog pickDialog;
    private LoadingDialog loadingDialog;
    /**
     * Read from the launching intent in onCreate and sent with the record as project_id.
     */
    private int projectId = 0;
    private int scheduleId = 0;
    /**
     * Plot ids as strings from the chooser; replaced on each selection and required to be
     * non-empty before posting.
     */
    JSONArray plotIds =new JSONArray();
    /**
     * Server reply from the image upload, sent as the record's images; empty until an upload reply
     * parses.
     */
    JSONArray imagesArray=new JSONArray();

    private void initViews() {
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the count after every edit, e.g. 12 characters gives 12/300; the listener
                // only displays it.
                num_tv.setText(editable.length() + "/300");
            }
        });
        imagePaths = new ArrayList<>();
        // The grid starts empty, and img_ll is the add prompt shown until the first pick.
        pictureAdapter = new ImageAdapter(this, imagePaths, R.layout.item_image_listview);
        picture_gv.setAdapter(pictureAdapter);
    }

    /**
     * 提交图片
     */
    private void submitImages(){
        // Copies the paths so the placeholder can be dropped without touching the list the grid
        // shows.
        List<String> uploadPaths = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            uploadPaths.add(imagePaths.get(i));
        }
        // 去掉末尾的添加按钮占位图
        if (uploadPaths.size() > 0) {
            uploadPaths.remove(uploadPaths.size() - 1);
        }
        // The dialog is created once and reused across submits.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(FarmRecordActivity.this, "提交中...");
        }
        loadingDialog.show();
        JSONArray imageArray = new JSONArray();
        // Each photo becomes a data URI: data:image/, the file's extension, ;base64, and then the
        // encoded bitmap.
        for (int i = 0; i < uploadPaths.size(); i++) {
            try {
                String imagePath=uploadPaths.get(i);
                FileInputStream fis = new FileInputStream(imagePath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                String base64 = ImageLoader.encodeToBase64(bitmap);
                String type = FileUtils.getFileExtension(imagePath);
                String strbase64 = "data:image/" + type + ";base64,";
                strbase64 += base64;
                imageArray.put(strbase64);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                ToastUtils.show(FarmRecordActivity.this, "图片读取失败");
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("images", imageArray);
        HttpClient.post(ApiUrls.getUploadImagesUrl(), map, new SuccessListener() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                try {
                    // The reply body must itself be a JSON array; it replaces imagesArray and the
                    // record is posted. A reply that is not an array stops here with a failure
                    // toast.
                    imagesArray=new JSONArray(json);
                    submitRecord();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(FarmRecordActivity.this, "图片上传失败");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(FarmRecordActivity.this, error);
            }
        });
    }

    /**
     * 上传工作记录
     */
    private void submitRecord(){
        String remark=input_et.getText().toString();
        String time=time_tv.getText().toString().trim();
        // Checks run only after the upload has finished and stop at the first missing field, in
        // the order note, plot, images, date.
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.show(FarmRecordActivity.this,"请填写作业内容名称");
        }else {
            Map<String, Object> map = new HashMap<>();
            if (plotIds.length()<=0) {
                ToastUtils.show(FarmRecordActivity.this,"请选择地块");
            }else if (imagesArray.length()<=0){
                ToastUtils.show(FarmRecordActivity.this,"请添加图片");
            }else if (StringUtils.isEmpty(time)){
                ToastUtils.show(FarmRecordActivity.this,"请选择时间");
            }else {
                // user_id comes from the session singleton; both ids are 0 if the launching intent
                // lacked them.
                map.put("user_id", UserSession.getInstance().getUser_id());
                map.put("project_id", projectId);//项目id
                map.put("work_schedule_id", scheduleId);//作业计划id
                map.put("remark", remark);
                map.put("date", time);
                map.put("images", imagesArray);
                map.put("plot_ids", plotIds);
                // On success the user is taken to MyFramerActivity; this activity is not finished.
                HttpClient.post(ApiUrls.getWorkScheduleJobLogsUrl(), map, new SuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        Log.v("SDJSLDS",">>>> "+json);
                        Intent intent=new Intent(FarmRecordActivity.this,MyFramerActivity.class);
                        intent.putExtra("","");
                        startActivity(intent);
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.show(FarmRecordActivity.this, error);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            List<String> pathsList = new ArrayList<>();
            switch (requestCode) {
                case 35://相册
                    // Each chosen Uri is resolved to a file path and compressed, and the
                    // compressed path is what is stored and later uploaded.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    for (int i = 0; i < mSelected.size(); i++) {
                        String mImageAbsolutePath = ImageLoader.getPathFromUri(this, mSelected.get(i));
                        File file = new File(mImageAbsolutePath);
                        String path = ImageLoader.compressImage(this, file);
                        pathsList.add(path);
                    }
                    // If the placeholder exists, new paths go just before it: [a, ph] plus [b, c]
                    // gives [a, b, c, ph]. Otherwise they are added and the placeholder is
                    // appended after them.
                    if (imagePaths.size() > 0) {
                        imagePaths.addAll(imagePaths.size() - 1, pathsList);
                    } else {
                        imagePaths.addAll(pathsList);
                        // The placeholder is an android.resource URI for the picture2 drawable,
                        // which Glide loads like a file path.
                        Uri imageUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.picture2);
                        imagePaths.add(imageUri + "");
                    }
                    // Once any photo exists, the grid replaces the add prompt.
                    img_ll.setVisibility(View.GONE);
                    pictureAdapter.setData(imagePaths);
                    break;
                case 34://拍照
                    // The path comes from the Uri that ImageLoader.createImageUri returns and is
                    // placed before the placeholder, as with album picks.
                    Uri uri = ImageLoader.createImageUri(this);
                    String photoPath = ImageLoader.getPathFromUri(this, uri);
                    if (imagePaths.size() > 0) {
                        imagePaths.add(imagePaths.size() - 1, photoPath);
                    } else {
                        imagePaths.add(photoPath);
                        Uri placeholderUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.picture2);
                        imagePaths.add(placeholderUri + "");
                    }
                    img_ll.setVisibility(View.GONE);
                    pictureAdapter.setData(imagePaths);
                    break;
                case 104:
                    // The chooser returns display text in data and the ids in id.
                    diKuai_tv.setText(data.getStringExtra("data"));
                    // The plot ids come back comma-separated and empty pieces are skipped, so
                    // "3,,7" gives 3 and 7; they replace ids from earlier selections.
                    String idsStr[]=data.getStringExtra("id").split(",");
                    plotIds=new JSONArray();
                    for (int i=0;i<idsStr.length;i++){
                        if (!StringUtils.isEmpty(idsStr[i])) {
                            plotIds.put(idsStr[i]);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * One handler for the four bound views; the binding class routes their clicks here.
     */
    @OnClick({R.id.img_ll, R.id.diKuai_tv, R.id.time_tv, R.id.commit_bt})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.img_ll:
                // onGranted opens the picker only after the user allows the camera.
                permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        pickDialog = new PhotoSelectDialog(FarmRecordActivity.this);
                        pickDialog.show();
                    }
                });
                String[] permissionsNeeded = new String[]{Manifest.permission.CAMERA};
                if (!permissionHelper.hasPermissions(permissionsNeeded)) {
                    permissionHelper.requestPermissions(permissionsNeeded);
                } else {
                    // Permission already held: open the picker directly.
                    pickDialog = new PhotoSelectDialog(FarmRecordActivity.this);
                    pickDialog.show();
                }
                break;
            case R.id.diKuai_tv:
                Intent intent = new Intent(this, ChooseDistrictActivity.class);
                // The result returns as request code 104 in onActivityResult.
                startActivityForResult(intent, 104);
                break;
            case R.id.time_tv:
                DatePickDialog dialog = new DatePickDialog(this);
                dialog.setType(DateType.TYPE_YMD);
                // The chosen date is shown as yyyy-MM-dd and sent unchanged as date.
                dialog.setFormat("yyyy-MM-dd");
                dialog.setOnSelectListener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, String dateString) {
                        time_tv.setText(dateString);
                    }
                });
                dialog.show();
                break;
            case R.id.commit_bt:
               // Submitting starts with the upload; the record is posted only from its success
               // callback.
               submitImages();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_record);
        ButterKnife.bind(this);
        // Both ids default to 0 when the extras are absent.
        projectId=getIntent().getIntExtra("projectId",0);
        scheduleId=getIntent().getIntExtra("scheduleId",0);
        setHeaderTitle("农事记录");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.release(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the helper created in onClicks so its onGranted callback can run.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Renders imagePaths in the grid, treating the last entry as the add tile.
     */
    class ImageAdapter extends CommonAdapter<String> {

        private ImageView imageShow;
        private ImageView closeView;

        public ImageAdapter(Context mContext, List<String> list, int layoutId) {
            super(mContext, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, View convertView, final String item) {
            this.imageShow = (ImageView) holder.findViewById(R.id.image_show);
            this.closeView = (ImageView) holder.findViewById(R.id.image_close);
            // Only positions 0 to 8 are drawn, so at most nine tiles show, counting the add tile.
            if (position <= 8) {
                imageShow.setVisibility(View.VISIBLE);
                Glide.with(context).load(item).into(imageShow);
                // The last entry is the placeholder, so it gets no close icon. Tapping it reopens
                // the picker with room for the rest: for [a, b, ph] the max is 9 - 3 + 1 = 7, nine
                // minus two real photos.
                if (position == (imagePaths.size() - 1)) {
                    closeView.setVisibility(View.GONE);
                    imageShow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickDialog.setMaxCount(9 - imagePaths.size() + 1);
                            pickDialog.show();
                        }
                    });
                } else {
                    closeView.setVisibility(View.VISIBLE);
                    imageShow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a real photo only shows a short toast.
                            Toast.makeText(context, "showBig", Toast.LENGTH_SHORT).show();
                        }
                    });
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by the position captured when the tile was bound, then
                            // redraws. With only the placeholder left the size is 1, so the prompt
                            // stays hidden.
                            imagePaths.remove(position);
                            pictureAdapter.setData(imagePaths);
                            if (imagePaths != null && imagePaths.size() > 0) {
                                img_ll.setVisibility(View.GONE);
                            } else {
                                img_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } else {
                // Entries past the ninth stay in the list but are not shown.
                imageShow.setVisibility(View.GONE);
            }
        }
    }

}
