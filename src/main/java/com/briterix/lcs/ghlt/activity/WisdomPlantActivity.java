/*
 * Lists the user's plantings in a grid and opens the timeline screen for the one tapped. onCreate
 * binds views, sets the title and calls setupPlantGrid. That method attaches an adapter to an
 * empty list and then starts loadPlants. The response replaces the list held by both the activity
 * and the adapter. Tapping the left header area opens MyFramerActivity.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 智慧种植页面管理类
 */
public class WisdomPlantActivity extends BaseActivity {


    TabGridAdapter tabAdapter;
    PlantGridAdapter plantAdapter;
    @BindView(R.id.down_gv)
    GridView down_gv;
    List<PlantTab> tabs;
    /**
     * Replaced by the parsed list in loadPlants before it goes to the adapter, so the grid click
     * listener indexes the same list the grid shows.
     */
    List<Plant> plants;

    /**
     * Switch with a single case; left_ll is the only view bound to this method.
     */
    @OnClick(R.id.left_ll)
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.left_ll: {
                Intent intent = new Intent(this, MyFramerActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    // 设置GridView
    private void setupPlantGrid() {
        tabs = new ArrayList<>();
        plants = new ArrayList<>();
        tabAdapter = new TabGridAdapter(this, tabs, R.layout.item_tab_gridview);
        plantAdapter = new PlantGridAdapter(this, plants, R.layout.item_fram_gridview);
        down_gv.setAdapter(plantAdapter);
        // The tapped plant's id and name are sent as project_id and project_name, the keys
        // TimeAxisActivity reads in onCreate.
        down_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(WisdomPlantActivity.this, TimeAxisActivity.class);
                intent.putExtra("project_id", plants.get(i).getId());
                intent.putExtra("project_name", plants.get(i).getName());
                startActivity(intent);
            }
        });
        // Called after the adapter is attached, so the response always has a grid adapter to fill.
        loadPlants();
    }

    /**
     * The request is scoped to the session's company and user. An error is shown, and the grid
     * stays empty.
     */
    private void loadPlants() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", UserSession.getInstance().getCompanyId());
        params.put("user_id", UserSession.getInstance().getUser_id());

        HttpClient.get(ApiUrls.getMyVarietiesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Both the field and the adapter receive the new list.
                plants = JsonUtils.parseList(result, Plant.class);
                plantAdapter.setData(plants);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                Toast.makeText(WisdomPlantActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 定义一个Tab对象
    class PlantTab {

        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    // 定义一个种植
    class Plant {
        /**
         * Filled by JsonUtils.parseList from the varieties response. id and name are forwarded to
         * TimeAxisActivity, and imageUrl is loaded into the grid cell.
         */
        private int id;
        private String name;
        private String imageUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    // 定义一个TabGridAdapter

    class TabGridAdapter extends CommonAdapter<PlantTab> {

        TextView label;

        public TabGridAdapter(Context context, List<PlantTab> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, PlantTab tab) {
            label = (TextView) holder.findViewById(R.id.text_name);
            label.setText(tab.getName());
            if (tab.isSelected()) {
                label.setBackgroundResource(R.drawable.fram_green_bg);
                label.setTextColor(getResources().getColor(R.color.white));
            } else {
                label.setBackgroundResource(R.drawable.bt_green_selector);
                label.setTextColor(getResources().getColor(R.color.text_green));
            }
        }
    }

    // 定义一个Plant Adapter
    class PlantGridAdapter extends CommonAdapter<Plant> {

        /**
         * Reassigned on each convert call to the current cell's views.
         */
        TextView nameView;
        ImageView imageView;

        public PlantGridAdapter(Context context, List<Plant> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, Plant plant) {
            nameView = (TextView) holder.findViewById(R.id.name_tv);
            imageView = (ImageView) holder.findViewById(R.id.img_iv);
            nameView.setText(plant.getName());
            // Glide loads the image asynchronously into the cell's ImageView.
            Glide.with(context).load(plant.getImageUrl()).into(imageView);
        }
    }

    /**
     * ButterKnife.bind must come before setupPlantGrid, which uses down_gv.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_wisdom);
        ButterKnife.bind(this);
        // 设置标题
        setHeaderTitle("GACSS智慧种植");
        setupPlantGrid();

    }
}
