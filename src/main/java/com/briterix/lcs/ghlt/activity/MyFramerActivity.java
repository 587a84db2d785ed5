/*
 * Shows the user's farm projects as a grid of tabs and, for the selected tab, a paged list of farm
 * log entries, each with a horizontal strip of images. onCreate calls loadTabs, whose success
 * handler selects the first tab, sets projectId and requests the first page through loadFarms. Tab
 * taps, pull-down refresh and load-more all go through loadFarms, which shares the page counter,
 * the loadedAll flag and the farms list across requests. projectId is also passed to the screens
 * opened from the header buttons.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.briterix.lcs.ghlt.refersh.PullToRefreshView;
import com.briterix.lcs.ghlt.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pull-down refresh on the PullToRefreshView calls onRefresh below, which reloads from page 1.
 */
public class MyFramerActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.pulltuRefersh_view)
    PullToRefreshView pulltuRefersh;
    @BindView(R.id.tab_gv)
    GridView tab_gv;
    @BindView(R.id.name_info_tv)
    TextView name_title_tv;
    @BindView(R.id.nodate_tv)
    TextView nodate_tv;
    @BindView(R.id.add_content)
    LinearLayout add_content;
    /**
     * Set when a page returns fewer than 5 items; while it is true, load-more makes no request and
     * shows the end footer instead. Only a refresh resets it.
     */
    private boolean loadedAll;
    /**
     * Next page to request, starting at 1; it moves forward only when a response contains at least
     * one item.
     */
    private int page = 1;  // 分页页码

    private FarmListAdapter farmAdapter;
    private TabAdapter tabAdapter;
    private List<FarmItem> farms;
    /**
     * loadTabs replaces this list, and the click listener reads the field on each tap, so it
     * always sees the current list. When it is not empty, its last entry is the added 更多 entry.
     */
    private List<TabItem> tabItems;
    /**
     * Project of the selected tab. Every farm request sends it, and it is passed to the plant-info
     * and time-axis screens. It stays 0 until loadTabs finds a tab.
     */
    private int projectId;    // 项目id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_framer);
        // Binding must follow setContentView so that the @BindView ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        setHeaderTitle("我的农场");
        //初始化控件
        initViews();
        //加载数据
        loadTabs();

    }

    private void initViews() {

        // Both lists exist before the adapters are built, so each adapter starts with an empty
        // list and not null.
        tabItems = new ArrayList<TabItem>();
        farms = new ArrayList<FarmItem>();

        tabAdapter = new TabAdapter(this, tabItems, R.layout.item_tab_gridview);
        farmAdapter = new FarmListAdapter(this, farms, R.layout.item_myfarm_listview);
        //设置listView的适配器
        mListView.setAdapter(farmAdapter);
        //设置顶端tab的适配器
        tab_gv.setAdapter(tabAdapter);
        //设置顶端tab的点击监听事件
        tab_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With 7 or more entries, the last one is the 更多 entry and a tap on it is ignored;
                // for example, 6 loaded tabs plus 更多 give a size of 7, so position 6 returns here.
                if (tabItems.size() >= 7 && tabItems.size() - 1 == position) {// 更多按钮
                    return;
                }
                //重置选中状态
                for (int i = 0; i < tabItems.size(); i++) {
                    tabItems.get(i).setSelected(false);
                }
                //选中当前tab
                if (position != tabItems.size() - 1) {
                    tabItems.get(position).setSelected(true);
                }
                // Gives the list with its new selection flags back to the tab adapter.
                tabAdapter.setData(tabItems);

                //获取到对应的projectId
                projectId = tabItems.get(position).getProjectId();
                name_title_tv.setText(tabItems.get(position).getName());

                // A tab change restarts paging at page 1 and replaces the list contents.
                loadFarms(true);

            }
        });
        //设置上拉下拉监听
        pulltuRefersh.setOnHeaderRefreshListener(this);
        // Load-more continues from the current page and appends to the list without clearing it.
        pulltuRefersh.bindListView(mListView, new PullToRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFarms(false);

            }
        });
    }

    /**
     * show=true hides add_content and shows the no-data text; show=false does the reverse.
     */
    private void showEmptyState(boolean show) {
        if (show) {//无农场
            add_content.setVisibility(View.GONE);
            nodate_tv.setVisibility(View.VISIBLE);
        } else {//有农场
            add_content.setVisibility(View.VISIBLE);
            nodate_tv.setVisibility(View.GONE);
        }
    }

    /**
     * With isRefresh=true, paging resets to page 1 and the success handler clears farms before
     * adding the response; with false, the next page is appended. Each request asks for 5 items
     * for this user and the current projectId.
     */
    private void loadFarms(final boolean isRefresh) {

        if (isRefresh) {
            loadedAll = false;
            page = 1;
        }
        // When every page has been fetched, this ends the load-more state locally instead of
        // sending a request.
        if (loadedAll) {

            pulltuRefersh.onLoadMoreComplete();
            pulltuRefersh.addEndFooter();
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", UserSession.getInstance().getUser_id());
        params.put("project_id", projectId);
        params.put("per_page", 5);
        params.put("page", page);

        HttpClient.get(ApiUrls.getWorkScheduleJobLogsUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String body) {
                // The header and load-more indicators are reset on both success and error, so they
                // stop whichever way the request ends.
                pulltuRefersh.resetHeader();
                pulltuRefersh.onLoadMoreComplete();
                FarmListResponse response = JsonUtils.fromJson(body, FarmListResponse.class);
                List<FarmItem> newFarms = response.getFarms();

                // Clearing happens inside the callback, so the old rows stay visible until the new
                // page arrives.
                if (isRefresh) {
                    farms.clear();
                }

                if (newFarms.size() > 0) {
                    farms.addAll(newFarms);
                    page++;
                }

                // A short page marks the end: with 5 per page, a page of 3 items sets loadedAll,
                // and the next load-more makes no request.
                if (newFarms.size() < 5) {
                    pulltuRefersh.hideNoDataView();
                    loadedAll = true;
                }
                // The no-data view depends on the whole accumulated list, not only on this page.
                if (farms.size() == 0) {
                    pulltuRefersh.showNoDataView();
                } else {
                    pulltuRefersh.hideNoDataView();
                }
                farmAdapter.setData(farms);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMsg) {
                // On error, neither page nor farms changes, so the next load-more asks for the
                // same page again.
                pulltuRefersh.resetHeader();
                pulltuRefersh.onLoadMoreComplete();
            }
        });

    }

    /**
     * 加载 顶端的组
     */
    private void loadTabs() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", UserSession.getInstance().getCompanyId());
        params.put("user_id", UserSession.getInstance().getUser_id());
        HttpClient.get(ApiUrls.getMyVarietiesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String body) {
                // The field is replaced by the parsed list, so the adapter has to be given the new
                // list below.
                tabItems = JsonUtils.parseList(body, TabItem.class);
                if (tabItems != null && tabItems.size() > 0) {
                    name_title_tv.setText(tabItems.get(0).getName());
                    projectId = tabItems.get(0).getProjectId();
                    tabItems.get(0).setSelected(true);
                    // 更多 is appended after the first tab is selected, so it always sits last.
                    tabItems.add(new TabItem("更多"));
                    showEmptyState(false);
                } else {
                    showEmptyState(true);
                }
                tabAdapter.setData(tabItems);
                // Requests the first page for the chosen project; page is still 1 at this point.
                loadFarms(false);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        loadFarms(true);

    }

    /**
     * projectId goes to the two screens under different extra keys: "projectId" for plant info and
     * "project_id" for the time axis.
     */
    @OnClick({R.id.plantInfo_ll, R.id.hint_ll, R.id.right_ll})
    public void clicks(View v) {

        switch (v.getId()) {
            case R.id.plantInfo_ll://种植信息
                Intent intent = new Intent(this, PlantInfoActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);

                break;
            case R.id.hint_ll: //进入时间轴
                Intent i = new Intent(this, TimeAxisActivity.class);
                i.putExtra("project_id", projectId);
                startActivity(i);
                break;

            case R.id.right_ll://新增记录
                // Adding a record needs a login; when checkLogin returns false, nothing is opened.
                if (!UserSession.checkLogin(this)) {
                    return;
                }
                startActivity(new Intent(this, AddNewActivity.class));
                break;
        }

    }


    /**
     * tab组
     */
    class TabAdapter extends CommonAdapter<TabItem> {

        /**
         * Reused on every convert call; it holds only the view currently being bound.
         */
        TextView nameView;

        public TabAdapter(Context context, List<TabItem> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View view, TabItem item) {
            nameView = (TextView) holder.findViewById(R.id.text_name);
            nameView.setText(item.getName());
            // Both branches set the background and the text color, because a recycled grid cell
            // may still carry the other state.
            if (item.isSelected()) {
                nameView.setBackgroundResource(R.drawable.fram_green_bg);
                nameView.setTextColor(getResources().getColor(R.color.white));
            } else {
                nameView.setBackgroundResource(R.drawable.bt_green_selector);
                nameView.setTextColor(getResources().getColor(R.color.text_green));
            }
        }
    }

    /**
     * 顶端tab的一个item
     */
    class TabItem {
        /**
         * id is the project id sent with farm requests; the 更多 entry, built with the name-only
         * constructor, keeps id 0.
         */
        private boolean selected;
        private int id;
        private String name;

        /**
         * Builds the 更多 entry; the loaded tabs come from JsonUtils.parseList.
         */
        public TabItem(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Returns id under the project name used by the request parameters and intent extras.
         */
        public int getProjectId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * listview 集合
     */
    class FarmListResponse {
        /**
         * Filled by JsonUtils.fromJson from the response body; loadFarms reads its size.
         */
        private List<FarmItem> farms;

        public List<FarmItem> getFarms() {
            return farms;
        }
    }

    /**
     * listview 中的一个item
     */
    class FarmItem {
        private String content;
        private String detail;
        private String title;

        /**
         * Strings that Glide loads into the row's image strip; ImageAdapter treats null as no
         * images.
         */
        private List<String> images;

        public String getContent() {
            return content;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * listview 的适配器
     */
    class FarmListAdapter extends CommonAdapter<FarmItem> {
        /**
         * Reused on each bind and hold only the row currently being converted.
         */
        TextView titleView;
        View lineView;
        TextView contentView;
        TextView detailView;
        RecyclerView imagesView;

        public FarmListAdapter(Context context, List<FarmItem> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View view, FarmItem item) {
            titleView = (TextView) holder.findViewById(R.id.title_tv);
            lineView = holder.findViewById(R.id.line_1);

            contentView = (TextView) holder.findViewById(R.id.content_tv);
            detailView = (TextView) holder.findViewById(R.id.content2_tv);
            imagesView = (RecyclerView) holder.findViewById(R.id.image_rv);

            // The divider is hidden above the first row; it is set on every row because list rows
            // are recycled.
            if (position == 0) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
            detailView.setText(item.getDetail());

            //设置图片
            ImageAdapter imageAdapter = new ImageAdapter(context, item.getImages());
            // A new adapter and a new horizontal layout manager are attached on every bind, so a
            // recycled row shows only its current item's images.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imagesView.setLayoutManager(layoutManager);
            imagesView.setAdapter(imageAdapter);

        }
    }


    /**
     * 图片的 recyclerView
     */
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts as an empty list but is overwritten by the constructor argument, which may be
         * null.
         */
        List<String> images = new ArrayList<String>();
        Context context;

        public ImageAdapter(Context context, List<String> list) {
            this.context = context;
            this.images = list;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero images.
            return images == null ? 0 : images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createImageViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because createImageViewHolder is the only source of holders.
            bindImageViewHolder((ImageViewHolder) holder, position);
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image_show);
            }
        }

        public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null parent means the item root's layout attributes are not
            // resolved against the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_rv, null);
            return new ImageViewHolder(view);
        }

        public void bindImageViewHolder(ImageViewHolder holder, int position) {
            // Glide loads the string at this position into the holder's image view.
            Glide.with(context).load(images.get(position)).into(holder.imageView);
        }
    }

}
