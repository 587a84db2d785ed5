/*
 * Collects a new planting record through a form and posts it to the server. A crop type and plots
 * come back from two child screens, using request codes 102 and 103. The planting date, the person
 * in charge and the region each come from a dialog. Each pick stores an id in a field and shows
 * text in its view. The header's right-hand text calls submit(). submit() checks the fields in
 * form order and toasts the first one that is missing; if none is missing, it builds a parameter
 * map and posts it while a loading dialog is shown.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brisarex.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.selectcity.CitySelectUtils;
import com.briterix.lcs.ghlt.selectcity.model.City;
import com.briterix.lcs.ghlt.selectcity.model.District;
import com.briterix.lcs.ghlt.selectcity.model.Province;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.StringUtils;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.ListDialog;
import com.miriria.mydatepickerdialoglibray.DatePickDialog;
import com.miriria.mydatepickerdialoglibray.OnDateSelectListener;
import com.miriria.mydatepickerdialoglibray.bean.DateType;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

public class AddNewActivity extends BaseActivity {

    @BindView(R.id.type_addnew_tv)
    TextView type_addnew_tv;

    @BindView(R.id.img__addnew_iv)
    ImageView img__addnew_iv;

    @BindView(R.id.name_addnew_tv)
    TextView name_addnew_tv;

    @BindView(R.id.area_addnew_et)
    EditText area_addnew_et;

    @BindView(R.id.num_addnew_et)
    EditText num_addnew_et;

    @BindView(R.id.dikuai_addnew_tv)
    TextView dikuai_addnew_tv;

    @BindView(R.id.time_addnew_tv)
    TextView time_addnew_tv;

    @BindView(R.id.people_addnew_tv)
    TextView people_addnew_tv;

    @BindView(R.id.district_addnew_tv)
    TextView district_addnew_tv;

    @BindView(R.id.address_addnew_et)
    EditText address_addnew_et;

    /**
     * Created lazily on the first submit that passes the checks, then reused for later submits.
     */
    LoadingDialog loadingDialog;

    private String picture;

    /**
     * Stays 0 until a crop type comes back. The 102 result sets it to -1 if the extra is absent,
     * and submit rejects any value of 0 or less.
     */
    private int varietyId;

    private int districtId= -1;// 县的 ID
    private int personId = -1;// 负责人 ID
    /**
     * Only provinceId is checked by submit. cityId and districtId are sent as they stand, which is
     * -1 when the region picker returned no city or district.
     */
    private int cityId;// 城市 id
    private int provinceId;// 省份 ID


    /**
     * Each plot result replaces the ids of earlier picks.
     */
    JSONArray plotIds = new JSONArray();


    /**
     * It must run after setContentView because it looks up header views.
     */
    private void setupHeader() {
        setHeaderTitle("新增智慧和种植");
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    /**
     * Each input is trimmed, so a field holding only spaces counts as empty. The area text is read
     * into storyName and is sent under the key "number".
     */
    private void submit() {
        String storyName = area_addnew_et.getText().toString().trim();// 作物面积
        String storyNum = num_addnew_et.getText().toString().trim();// 种植批次
        String storyTime = time_addnew_tv.getText().toString().trim();// 种植时间
        String address = address_addnew_et.getText().toString().trim();// 详细地址


        // The chain stops at the first failing check and shows one toast; no request is made
        // unless every check passes.
        if (varietyId <= 0) {
            ToastUtils.showToast(this,"请选择作物类别");
        }else if (StringUtils.isEmpty(storyName)) {
            ToastUtils.showToast(this,"请填写作物面积");
        } else if (StringUtils.isEmpty(storyNum)) {
            ToastUtils.showToast(this,"请填写种植批次");
        }else if (plotIds.length() <= 0) {
            ToastUtils.showToast(this,"请填写种植地块");
        } else if (StringUtils.isEmpty(storyTime)) {
            ToastUtils.showToast(this,"请填写种植时间");
        } else if (personId <= 0) {
            ToastUtils.showToast(this,"请选择负责人");
        } else if (provinceId <= 0) {
            ToastUtils.showToast(this,"请选择所在地区");
        } else if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(this,"请填写详细地址");
        } else {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this, "提交中...");
            }
            loadingDialog.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("project_id", varietyId);

            // The company comes from the logged-in session, not from the form.
            map.put("company_id", UserSession.getInstance().getCompanyId());
            map.put("user_id", personId);
            map.put("number", storyName);// 数量
            map.put("batch", storyNum);// 批次
            map.put("planted_at", storyTime);// 种植时间

            map.put("province_id", provinceId);// 省份id
            map.put("city_id", cityId);// 城市id
            map.put("district_id", districtId);// 县区id
            map.put("address", address);// 详细地址

            // The JSONArray itself goes into the map and holds the plot ids as strings.
            map.put("plot_id", plotIds);// 种植地块

            // On success the screen closes, so the same data is not sent twice. On error the
            // dialog closes and the server's message is shown.
            HttpClient.post(ApiUrls.getCompanyProjectUrl(), map, new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.showToast(AddNewActivity.this, "提交成功");
                    Log.v("SDSKDPJF", ">>>>>>  " + response);
                    loadingDialog.dismiss();
                    finish();
                }
                    }, new ErrorListener() {
                        @Override
                        public void onError(String error) {
                            loadingDialog.dismiss();
                            ToastUtils.showToast(AddNewActivity.this, error);
                        }
            });
        }
    }

    /**
     * Dispatches on the clicked view's id. Type and plot open child screens whose results arrive
     * in onActivityResult. Time, person and region open dialogs that write their result straight
     * into fields and views.
     */
    @OnClick({R.id.type_addnew_tv, R.id.dikuai_addnew_tv,R.id.time_addnew_tv,R.id.people_addnew_tv,R.id.district_addnew_tv})
    public void Clicks(View view) {
        switch (view.getId()) {
            case R.id.type_addnew_tv://  种植类别
                // 102 must match the crop type case in onActivityResult.
                startActivityForResult(new Intent(this, ProcessActivity.class), 102);
                break;
            case R.id.dikuai_addnew_tv://  种植地块
                Intent intent = new Intent(this,ChooseDistrictActivity.class);
                // The plot screen receives isAdd=true. Its result comes back under request code
                // 103.
                intent.putExtra("isAdd",true);
                startActivityForResult(intent, 103);
                break;
            case R.id.time_addnew_tv://  种植时间
                DatePickDialog dialog = new DatePickDialog(this);
                dialog.setType(DateType.TYPE_YMD);// 设置选择器
                // The formatted text is what gets shown, and submit later reads it back from the
                // view as planted_at.
                dialog.setFormat("yyyy-MM-dd");// 设置格式
                dialog.setOnSelectListener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, String text) {
                        time_addnew_tv.setText(text);
                    }
                });
                dialog.show();
                break;
            case R.id.people_addnew_tv://  负责人
                final ListDialog dialogPerool = new ListDialog(this);
                dialogPerool.setOnSelectListener(new ListDialog.OnSelectListener() {
                    @Override
                    public void onSelect(ListDialog.Department department) {
                        // A null selection leaves the earlier person and id unchanged.
                        if (department != null){
                            people_addnew_tv.setText(department.getName());
                            personId = department.getId();
                        }
                    }
                });
                dialogPerool.show();
                break;
            case R.id.district_addnew_tv://  所在地区
                CitySelectUtils citySelectUtils = new CitySelectUtils(this);
                citySelectUtils.setSelectedListener(new CitySelectUtils.OnCitySelectedListener() {
                    @Override
                    public void onCitySelected(Province province, City city, District district) {
                        String provinceName = "";
                        String cityName = "";
                        String districtName = "";
                        // 重新选择地区时，之前的值清空
                        provinceId = cityId = districtId = -1;

                        if (province != null) {
                            provinceName = province.getName();
                            provinceId = province.getId();// 省份 id
                        }

                        if (city != null) {
                            cityName = city.getName();
                            cityId = city.getId(); // 城市 id
                        }

                        if (district != null) {
                            districtName = district.getName();
                            districtId = district.getId(); // 县 id
                        }

                        // Each name is followed directly by its id. For example, a province named
                        // P with id 11 and no city or district shows "P11 -1 -1".
                        district_addnew_tv.setText(provinceName + provinceId+" " +cityName + cityId + " " + districtName+districtId);
                    }
                });
                citySelectUtils.show();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new);
        ButterKnife.bind(this);
        setupHeader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102://  种植类别
                    String selectLeiBie = data.getStringExtra("selectLeiBie");
                    String varietyName = data.getStringExtra("varietyName");
                    picture = data.getStringExtra("picture");
                    // Glide loads the returned picture string into the crop image asynchronously.
                    Glide.with(this).load(picture).into(img__addnew_iv);
                    varietyId = data.getIntExtra("varietyId",-1);

                    type_addnew_tv.setText(selectLeiBie);
                    name_addnew_tv.setText(varietyName);
                    break;
                case 103://  地块
                    // 把地块的id提取出来
                    String[] idParts = data.getStringExtra("id").split(",");
                    plotIds = new JSONArray();
                    // Empty parts are skipped. For example, "5,,7" splits into ["5", "", "7"] and
                    // yields ["5", "7"].
                    for (int i=0;i<idParts.length;i++){
                        if (!StringUtils.isEmpty(idParts[i])){
                            plotIds.put(idParts[i]);
                        }
                    }
                    // The "data" extra is display text only; the ids sent to the server come from
                    // the "id" extra.
                    dikuai_addnew_tv.setText(data.getStringExtra("data"));
                    break;

            }
        }
    }

}
