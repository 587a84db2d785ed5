/*
 * Lets the user pick one or more plots from a grid filled by the server and returns their titles
 * and ids to the caller. When started with isAdd true, it also lets the user create plots through
 * a trailing add cell. loadDistricts fetches the list for companyId, appends the add cell in add
 * mode and hands the list to DistrictAdapter. Every add or delete request ends by calling
 * loadDistricts again, whatever the outcome. Taps toggle a selected flag on DistrictItem objects
 * used by both the grid and the commit step, while the header button toggles editMode, which the
 * adapter reads to show close icons that delete plots.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.dialog.BaseDialog;
import com.briterix.lcs.ghlt.utils.dialog.RightClickCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseDistrictActivity extends BaseActivity {

    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Grid adapter. initGrid creates it on an empty list, and every later change to districts is
     * pushed through adapter.setData.
     */
    private DistrictAdapter adapter;
    /**
     * Read once from the isAdd extra. When true, the last grid cell is the add cell rather than a
     * plot.
     */
    private boolean isAddMode;
    /**
     * Current grid contents. loadDistricts replaces the whole list, so selected flags set on
     * earlier items do not survive a reload.
     */
    private List<DistrictItem> districts;
    /**
     * Toggled by the header button and read by DistrictAdapter.convert to show or hide close
     * icons.
     */
    boolean editMode = false;
    private TextView headerRightView;
    @BindView(R.id.commit_bt)
    Button commit_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_district);
        ButterKnife.bind(this);
        setHeaderTitle("GACSS-选择地块");
        isAddMode = getIntent().getBooleanExtra("isAdd", false);
        // initGrid must run before loadDistricts, because the load success handler calls
        // adapter.setData.
        initGrid();
        loadDistricts();
        initHeaderRightView();
    }

    private void initHeaderRightView() {
        headerRightView = getRightTextView();
        headerRightView.setText("删除");
    }

    @OnClick({R.id.commit_bt, R.id.tv_right_header})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.commit_bt:
                // Each selected item adds its value and a comma, so items titled A and B with ids
                // 3 and 7 give "A,B," and "3,7,".
                StringBuffer titles = new StringBuffer();
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < districts.size(); i++) {
                    if (districts.get(i).isSelected()) {
                        titles.append(districts.get(i).getTitle() + ",");
                        ids.append(districts.get(i).getId() + ",");
                    }
                }
                // The launching intent is reused as the result, so the caller gets back its own
                // extras alongside data and id.
                Intent intent = getIntent();
                intent.putExtra("data", titles.toString());
                intent.putExtra("id", ids.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_right_header:
                // Flips between edit and normal mode and changes the header label to match, then
                // redraws so convert shows or hides the close controls.
                if (!editMode) {
                    headerRightView.setText("完成");
                    editMode = true;
                } else {
                    editMode = false;
                    headerRightView.setText("删除");
                }
                adapter.setData(districts);
                break;
        }
    }

    /**
     * Asks the server to delete the plot with this id and reloads the list. An error is shown, and
     * the reload brings back the cell removed at the tap.
     */
    private void deleteDistrict(int id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        HttpClient.post(ApiUrls.getDeletePlotUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                Toast.makeText(ChooseDistrictActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                loadDistricts();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ChooseDistrictActivity.this, msg, Toast.LENGTH_SHORT).show();
                loadDistricts();
            }
        });
    }

    /**
     * Creates a plot named name under companyId, then reloads the whole list from the server. An
     * error is shown, and the reload drops the cell added at the tap.
     */
    private void addDistrict(String name) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", name);
        params.put("company_id", companyId);
        HttpClient.post(ApiUrls.getAddPlotUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                Toast.makeText(ChooseDistrictActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                loadDistricts();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ChooseDistrictActivity.this, msg, Toast.LENGTH_SHORT).show();
                loadDistricts();
            }
        });
    }

    private void initGrid() {
        districts = new ArrayList<>();
        adapter = new DistrictAdapter(this, districts, R.layout.item_tab2_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In add mode the last position is always the add cell, because loadDistricts
                // appends it and local inserts go in front of it.
                if (isAddMode && position == districts.size() - 1) {
                    new InputDialog(ChooseDistrictActivity.this).setTitle("新增地块").setOnConfirm(new RightClickCallback<String>() {
                        @Override
                        public void accept(String str) {
                            addDistrict(str);
                            // Inserts a local cell before the add cell so it shows at once, e.g.
                            // [A, B, add] becomes [A, B, X, add]. It keeps id 0 until a reload
                            // replaces the list.
                            districts.add(districts.size() - 1, new DistrictItem(str));
                            adapter.setData(districts);
                        }
                    }).show();
                } else {
                    // Any other tap toggles the item's selected flag. convert turns the flag into
                    // a background, and commit uses it to choose what to return.
                    if (districts.get(position).isSelected()) {
                        districts.get(position).setSelected(false);
                    } else {
                        districts.get(position).setSelected(true);
                    }
                    adapter.setData(districts);
                }
            }
        });
    }

    /**
     * Company whose plots are listed and to which new plots are attached. It is fixed at 1 here.
     */
    private int companyId = 1;

    private void loadDistricts() {
        Log.v("FDFNDJR", "成功>>>>");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", companyId);
        HttpClient.get(ApiUrls.getPlotListUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                // The parsed list replaces districts rather than refilling it, so later clicks and
                // commit see the new items.
                districts = JsonUtils.parseList(jsonString, ChooseDistrictActivity.DistrictItem.class);
                if (isAddMode) {
                    // Appended last so the position checks in onItemClick and convert find the add
                    // cell at size - 1.
                    districts.add(new ChooseDistrictActivity.DistrictItem("增加"));
                }
                adapter.setData(districts);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ChooseDistrictActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds each DistrictItem to a grid cell. titleView, closeIcon and closeLayout are reassigned
     * on every convert call, so they only hold the most recent cell's views.
     */
    class DistrictAdapter extends CommonAdapter<DistrictItem> {
        TextView titleView;
        ImageView closeIcon;
        LinearLayout closeLayout;

        public DistrictAdapter(Context context, List<DistrictItem> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, View item_view, DistrictItem t) {
            titleView = (TextView) holder.findViewById(R.id.text_name);
            closeIcon = (ImageView) holder.findViewById(R.id.close_icon);
            closeLayout = (LinearLayout) holder.findViewById(R.id.ll_close);
            titleView.setText(t.getTitle() + "");
            // In edit mode the add cell (last position in add mode) hides both its title and close
            // control. Every other cell shows a close icon.
            if (editMode) {
                if (!isAddMode || (data.size() - 1) != position) {
                    closeLayout.setVisibility(View.VISIBLE);
                    // The listener captures this cell's position and reads the id at click time.
                    // It asks the server to delete that plot, then removes the entry from data at
                    // once so the cell disappears before the reload.
                    closeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDistrict(data.get(position).getId());
                            data.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    closeLayout.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                }
            } else {
                titleView.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.GONE);
            }
            // Selection only changes the background; both branches use the same text color.
            if (t.isSelected()) {
                titleView.setBackgroundResource(R.drawable.dikuai_select_bg);
                titleView.setTextColor(getResources().getColor(R.color.text_green));
            } else {
                titleView.setBackgroundResource(R.drawable.bt_green_selector);
                titleView.setTextColor(getResources().getColor(R.color.text_green));
            }
        }
    }

    /**
     * Plot entry, either filled by JSON parsing or built from a title. id has no setter, so items
     * made with the title constructor, such as the add cell, keep id 0.
     */
    class DistrictItem implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        private boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        private String title;

        public DistrictItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Dialog with a title and a single text field. Its views are assigned in initView and used by
     * setOnConfirm and setTitle.
     */
    class InputDialog extends BaseDialog {
        private TextView titleView;
        private TextView inputView;
        private Button commitButton;

        public InputDialog(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_text_view;
        }

        /**
         * On commit, passes the current input text to callback and then closes the dialog.
         */
        public InputDialog setOnConfirm(final RightClickCallback callback) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.accept(inputView.getText().toString());
                    dismiss();
                }
            });
            return this;
        }

        public InputDialog setTitle(String title) {
            // Leaves the title unchanged while titleView is still unassigned.
            if (titleView != null) {
                titleView.setText(title);
            }
            return this;
        }

        @Override
        protected void initView(View view) {
            titleView = (TextView) view.findViewById(R.id.title_tv);
            inputView = (TextView) view.findViewById(R.id.item_name_et);
            commitButton = (Button) view.findViewById(R.id.commit_bt);
        }
    }
}
