/*
 * Lists crop articles for the variety id passed in the intent, with an image and a title per row.
 * Tapping a row opens CropInfoActivity with that article's title and content. loadCrops requests
 * the first page of up to 10 articles behind a loading dialog, parses the body into CropResponse
 * and hands its list to the adapter.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.briterix.lcs.ghlt.CropModel;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CropListActivity extends BaseActivity {

    @BindView(R.id.mListView_crop)
    ListView mListView;
    private CropAdapter adapter;
    private List<CropModel.Crop> crops;
    private int varietyId;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_list);
        ButterKnife.bind(this);
        setHeaderTitle("种植信息");
        // Defaults to 0 when the extra is absent; the value is sent as variety_id.
        varietyId = getIntent().getIntExtra("varietyId", 0);
        initList();
        loadCrops();
    }

    private void loadCrops() {
        // A new dialog is created for each load and dismissed on both success and error. An error
        // leaves the list as it was and shows no message.
        loadingDialog = LoadingDialog.create(CropListActivity.this, "加载中。。。");
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("per_page", "10");
        params.put("variety_id", varietyId);
        params.put("page", "1");
        HttpClient.get(ApiUrls.getArticlesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                CropResponse cropResponse = JsonUtils.fromJson(jsonString, CropResponse.class);
                // crops is replaced along with the adapter data, so the click handler's positions
                // refer to the newly loaded articles.
                crops = cropResponse.getCrops();
                adapter.setData(crops);
                loadingDialog.dismiss();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    private void initList() {
        crops = new ArrayList<>();
        adapter = new CropAdapter(this, crops, R.layout.item_croplist_listview);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CropListActivity.this, CropInfoActivity.class);
                intent.putExtra("title", crops.get(position).getTitle());
                intent.putExtra("content", crops.get(position).getContent());
                startActivity(intent);
            }
        });
    }

    public class CropAdapter extends CommonAdapter<CropModel.Crop> {
        private ImageView imageView;
        private TextView nameView;

        public CropAdapter(Context context, List<CropModel.Crop> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, View item_view, CropModel.Crop t) {
            imageView = (ImageView) holder.findViewById(R.id.crop_iv);
            nameView = (TextView) holder.findViewById(R.id.name_tv);
            // Glide loads each row's image from getImage into that row's ImageView.
            Glide.with(context).load(t.getImage()).into(imageView);
            nameView.setText(t.getTitle());
        }
    }

    /**
     * Wrapper for the response's data list.
     */
    class CropResponse {
        private List<CropModel.Crop> data;

        public List<CropModel.Crop> getCrops() {
            return data;
        }
    }
}
