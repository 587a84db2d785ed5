/*
 * Shows one planting project as a timeline: a header with the plant's image, name and day count, a
 * horizontal row of cycle tabs, and a vertical list of groups, each holding a nested list of dated
 * events. Loading runs as a chain started from onCreate. The project request fills the header and
 * then requests the cycles. The first cycle is selected, its id is stored in cycleId, and that
 * cycle's timeline is fetched. Tapping a tab changes cycleId and fetches the timeline again.
 * Tapping an event stores its id in scheduleId and reveals the camera button, which opens a record
 * screen for that event; tapping an event's flag icon opens a dialog screen whose OK result
 * reloads the timeline.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.bean.PlantInfo;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.DropDownPopup;
import com.briterix.lcs.ghlt.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 时间轴页面管理类
 */
public class TimeAxisActivity extends BaseActivity {

    @BindView(R.id.plant_img)
    ImageView plant_img;
    @BindView(R.id.plant_name)
    TextView plant_name;
    @BindView(R.id.plant_content)
    TextView plant_content;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.recyclerView_tab)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_down)
    View view_down;
    @BindView(R.id.camera_iv)
    ImageView camera_iv;
    /**
     * Read from the "project_id" extra in onCreate and sent with each of this screen's three
     * requests; 0 when the extra is missing.
     */
    private int projectId;
    private String projectName;
    /**
     * Created on the first timeline load and reused for every later one.
     */
    private LoadingDialog loadingDialog;
    ImageView rightIcon;
    // 记录当前cycleId
    private int cycleId = 0;

    /**
     * A new popup is created on each tap of the header's right icon.
     */
    DropDownPopup popupDialog;
    /**
     * Replaced by the parsed cycle list in loadTabs and then handed to the tab adapter, so
     * selection flags set in loadTabs and in the adapter's click handler act on the same objects.
     */
    private List<PlantTab> tabs;
    private TabAdapter tabAdapter;
    /**
     * Replaced by the parsed group list on each successful timeline load and then handed to the
     * group adapter.
     */
    private List<AxisGroup> axisGroups;
    private AxisGroupAdapter axisGroupAdapter;
    /**
     * Id of the event last tapped in a group's nested list, sent to the record screen by the
     * camera button; 0 until an event is tapped.
     */
    private int scheduleId;

    /**
     * Sets the title and turns the header's right icon into the trigger for a drop-down popup.
     */
    private void setupHeader() {
        setHeaderTitle("GACSS-智慧种植");
        rightIcon = getRightImageView();
        rightIcon.setImageResource(R.drawable.right_dot_icon);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog = new DropDownPopup(TimeAxisActivity.this, R.layout.popup_layout);
                // view_down is made visible when the popup opens and hidden again by the dismiss
                // listener, so the two change together.
                popupDialog.show(rightIcon, 0, 0)
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view_down.setVisibility(View.GONE);
                            }
                        });
                view_down.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Attaches both adapters to empty lists so the views have adapters before any data arrives;
     * the loaders later swap in parsed lists through setTabs and setData.
     */
    private void initLists() {
        tabs = new ArrayList<>();
        tabAdapter = new TabAdapter(this, tabs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal so the cycle tabs sit side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(tabAdapter);

        axisGroups = new ArrayList<>();
        axisGroupAdapter = new AxisGroupAdapter(this, axisGroups, R.layout.item_axis_listview);
        mListView.setAdapter(axisGroupAdapter);
        // Any change of scroll state hides the camera button; it shows again only when an event is
        // tapped.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.v("SDDSDS", ">>>>>>   ");
                camera_iv.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Fetches the project by appending projectId to the projects URL. Only a non-null response
     * fills the header and continues the chain with loadTabs; on error nothing further is loaded.
     */
    private void loadPlantInfo() {
        HttpClient.get(ApiUrls.getProjectsUrl() + projectId, null, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    PlantInfo info = JsonUtils.fromJson(result, PlantInfo.class);
                    Glide.with(TimeAxisActivity.this)
                            .load(info.getImageUrl()).into(plant_img);
                    plant_name.setText(info.getName());
                    // Puts the day count inside a fixed caption, so a days value of 12 shows as
                    // 种植第12天.
                    plant_content.setText("种植第" + info.getDays() + "天");
                    loadTabs();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Requests the project's cycles. A non-empty list selects its first cycle and loads that
     * cycle's timeline; an empty list only empties the tab row.
     */
    private void loadTabs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", projectId);

        HttpClient.get(ApiUrls.getProjectCyclesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                tabs = JsonUtils.parseList(result, PlantTab.class);
                // With cycles whose ids are 5, 7 and 9, the tab for 5 is highlighted and cycleId
                // becomes 5 before the timeline request.
                if (tabs.size() > 0) {
                    tabs.get(0).setSelected(true);
                    cycleId = tabs.get(0).getId();
                    loadAxisData();
                }
                // Runs even for an empty result, so the tab row always reflects the latest
                // response.
                tabAdapter.setTabs(tabs);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fetches the timeline groups for the current project, cycle and logged-in user while a
     * loading dialog is shown. The dialog is dismissed on both success and error, and on error the
     * adapter keeps the groups it already had.
     */
    private void loadAxisData() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "加载中");
        }
        loadingDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("project_id", projectId);
        // cycleId must be set before this call; loadTabs and tab taps update it first.
        params.put("project_cycle_id", cycleId);
        params.put("user_id", UserSession.getInstance().getUser_id());

        HttpClient.get(ApiUrls.getWorkScheduleJobsUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                axisGroups = JsonUtils.parseList(result, AxisGroup.class);
                axisGroupAdapter.setData(axisGroups);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Opens the record screen for the last tapped event, passing projectId and scheduleId under
     * request code 19.
     */
    @OnClick(R.id.camera_iv)
    public void clicks(View view) {
        Intent intent = new Intent(this, FarmRecordActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("scheduleId", scheduleId);
        startActivityForResult(intent, 19);
    }

    /**
     * Only RESULT_OK for request 18, the code the flag icon in TimeEventAdapter uses, reloads the
     * timeline for the current cycle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18: {
                    loadAxisData();
                    break;
                }
            }
        }
    }

    /**
     * ButterKnife.bind must run before setupHeader and initLists, since both touch bound views;
     * loadPlantInfo then starts the loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis);
        ButterKnife.bind(this);
        // The key matches the extra WisdomPlantActivity sets when a plant is tapped.
        projectId = getIntent().getIntExtra("project_id", 0);
        projectName = getIntent().getStringExtra("project_name");
        // 加载状态
        setupHeader();
        // 初始化数据
        initLists();
        // 加载种植信息
        loadPlantInfo();

    }


    /**
     * Renders the cycle tabs and highlights the selected one. It shows the list passed to the
     * constructor until setTabs replaces it.
     */
    class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        Context context;
        List<PlantTab> tabs;

        public TabAdapter(Context ctx, List<PlantTab> list) {
            context = ctx;
            tabs = list;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public TabViewHolder createHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_recyclerview, null));
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            bindTab(holder, position);
        }

        /**
         * The divider after a tab is hidden only on the last tab: with three tabs, position 2
         * hides it and positions 0 and 1 show it.
         */
        public void bindTab(TabViewHolder holder, final int position) {
            holder.nameView.setText(tabs.get(position).getName());
            if (tabs.size() > 0 && position == tabs.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            // The selected tab's text is green and every other tab's text is grey.
            if (tabs.get(position).isSelected()) {
                holder.nameView.setTextColor(getResources().getColor(R.color.text_green));
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.new_gary1));
            }

            // A tap clears every flag, marks this tab, and redraws all tabs so the old highlight
            // goes. It then stores the tab's id in cycleId and reloads the timeline.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "dianji ", Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < tabs.size(); i++) {
                        tabs.get(i).setSelected(false);
                    }
                    tabs.get(position).setSelected(true);
                    notifyDataSetChanged();
                    //修改參數
                    cycleId = tabs.get(position).getId();
                    loadAxisData();
                }
            });
        }

        /**
         * Swaps in the new list reference and redraws every tab.
         */
        public void setTabs(List<PlantTab> list) {
            tabs = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        class TabViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            View lineView;

            public TabViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name_tv);
                lineView = itemView.findViewById(R.id.line_v);
            }
        }
    }

    /**
     * One timeline group parsed from the timeline response. Its id picks the styling in
     * AxisGroupAdapter, and items feeds the group's nested event list.
     */
    class AxisGroup {
        private int id;
        private List<TimeEvent> items;

        public int getId() {
            return id;
        }

        public List<TimeEvent> getItems() {
            return items;
        }
    }

    /**
     * Draws each group as a dot on a vertical line, with a nested event list inside a card.
     */
    class AxisGroupAdapter extends CommonAdapter<AxisGroup> {

        /**
         * Reassigned on every convert call, so these fields only hold the views of the row being
         * bound.
         */
        private MyListView childList;
        private View line, dot;
        private RelativeLayout contentLayout;

        public AxisGroupAdapter(Context context, List<AxisGroup> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, final AxisGroup item) {
            childList = (MyListView) holder.findViewById(R.id.childListView);
            line = holder.findViewById(R.id.line_1);
            dot = holder.findViewById(R.id.dot_1);
            contentLayout = (RelativeLayout) holder.findViewById(R.id.content_rl);
            // The line above the first group is made INVISIBLE rather than GONE, which hides it
            // but keeps its space in the layout.
            if (position == 0) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Group id 1 gets a green card and green dot, id 2 a white card and red dot, and any
            // other id a white card and grey dot.
            if (item.getId() == 1) {
                contentLayout.setBackgroundResource(R.drawable.axis_item_green_bg);
                dot.setBackgroundResource(R.drawable.axis_dot_green_icon);
            } else if (item.getId() == 2) {
                contentLayout.setBackgroundResource(R.drawable.axis_item_white_bg);
                dot.setBackgroundResource(R.drawable.axis_dot_red_icon);
            } else {
                contentLayout.setBackgroundResource(R.drawable.axis_item_white_bg);
                dot.setBackgroundResource(R.drawable.axis_dot_grey_icon);
            }

            // A new event adapter is built for the group's items on every bind.
            childList.setAdapter(new TimeEventAdapter(
                    TimeAxisActivity.this, item.getItems(), R.layout.item_axis_child_listview));
            childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The null check covers a group that arrives without items; the camera button
                    // is shown either way.
                    if (item.getItems() != null) {
                        scheduleId = item.getItems().get(i).getId();
                    }
                    camera_iv.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * One event in a group, parsed from the timeline response. Its id becomes scheduleId, and
     * jobId is passed to the dialog screen.
     */
    class TimeEvent {
        private int id;
        private String time;
        private String title;
        private String content;
        private int flag;
        private int jobId;

        public int getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getJobId() {
            return jobId;
        }

        public String getContent() {
            return content;
        }

        public int getFlag() {
            return flag;
        }
    }

    class TimeEventAdapter extends CommonAdapter<TimeEvent> {

        private TextView timeView, titleView, contentView;
        private ImageView flagView;

        public TimeEventAdapter(Context context, List<TimeEvent> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, final TimeEvent item) {
            timeView = (TextView) holder.findViewById(R.id.content_time_tv);
            titleView = (TextView) holder.findViewById(R.id.content_title_tv);
            contentView = (TextView) holder.findViewById(R.id.content_content_tv);
            flagView = (ImageView) holder.findViewById(R.id.right_content_iv);
            // All three texts start grey and only flag 1 turns them white, so every row gets its
            // colors set whatever its flag is.
            timeView.setTextColor(getResources().getColor(R.color.new_gary2));
            titleView.setTextColor(getResources().getColor(R.color.new_gary2));
            contentView.setTextColor(getResources().getColor(R.color.new_gary2));
            // Flag 2 shows the red icon, flag 1 the white icon with white text, and any other
            // value the black icon.
            if (item.getFlag() == 2) {
                flagView.setImageResource(R.drawable.text_red_icon);
            } else if (item.getFlag() == 1) {
                timeView.setTextColor(getResources().getColor(R.color.white));
                titleView.setTextColor(getResources().getColor(R.color.white));
                contentView.setTextColor(getResources().getColor(R.color.white));
                flagView.setImageResource(R.drawable.text_white_icon);
            } else {
                flagView.setImageResource(R.drawable.text_black_icon);
            }
            timeView.setText(item.getTime());
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
            // Opens the dialog screen with request 18, so an OK result reloads the timeline
            // through onActivityResult.
            flagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TimeAxisActivity.this, FramDialogActivity.class);
                    intent.putExtra("jobId", item.getJobId());
                    intent.putExtra("scheduleId", item.getId());
                    startActivityForResult(intent, 18);
                }
            });
        }

    }

    /**
     * A cycle tab parsed from the cycles response. selected is changed by loadTabs and by tab
     * taps.
     */
    class PlantTab {
        private int id;
        private String name;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setSelected(boolean selecte) {
            selected = selecte;
        }

        public boolean isSelected() {
            return selected;
        }
    }


}
