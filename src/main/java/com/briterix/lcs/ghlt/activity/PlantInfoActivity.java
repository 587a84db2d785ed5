/*
 * Shows one project's details in a list header, with its job entries as paged rows beneath.
 * onCreate binds views and then runs initData, which wires load-more paging, reads projectId from
 * the intent and builds the header. loadDetail then fills the header and, only on success, starts
 * loadPlants. Each loadPlants call sends the current page and the start date shown in the header,
 * appends the rows to infos and advances page. noMoreData stops further requests once a page comes
 * back short, and picking a new start date resets page, noMoreData and infos and reloads.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.bean.ProjectInfo;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.refersh.PullToRefreshView;
import com.briterix.lcs.ghlt.utils.ImageLoader;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.DropDownPopup;
import com.miriria.mydatepickerdialoglibray.DatePickDialog;
import com.miriria.mydatepickerdialoglibray.OnDateSelectListener;
import com.miriria.mydatepickerdialoglibray.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 农作物信息
 */
public class PlantInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Icon in the title bar that opens the drop-down popup; initRightIcon sets it.
     */
    private ImageView rightIcon;
    @BindView(R.id.mListView_info)
    ListView mListView;
    /**
     * Inflated header layout placed above the job rows; the TextViews below are looked up from it
     * in initHeader, not bound by ButterKnife.
     */
    private View headerView;
    TextView titleView;
    TextView numView;
    TextView plotsView;
    TextView batchView;
    TextView timeView;
    TextView startTimeView;
    TextView addressView;
    TextView nameView;

    /**
     * Read from the "projectId" intent extra, 0 when absent; used in the detail URL and sent as
     * project_id in the job request.
     */
    private int projectId;
    /**
     * Next page to request, starting at 1; it only advances when a response has at least one row.
     */
    private int page = 1;
    /**
     * Rows from every page loaded so far; created in initData before initHeader hands it to the
     * adapter, and cleared when the start date changes.
     */
    private List<PlantInfo> infos;
    /**
     * Set when a page returns fewer than 5 rows; while it is set, a load-more gesture ends at once
     * and adds the end footer instead of requesting.
     */
    private boolean noMoreData;
    PlantInfoAdapter infoAdapter;

    @BindView(R.id.pull_to_refresh_view)
    PullToRefreshView refreshView;

    /**
     * Each click opens a new DropDownPopup anchored to the title bar's right icon with zero
     * offsets. view_down is made visible while the popup is open and hidden again by the dismiss
     * listener.
     */
    private void initRightIcon() {

        rightIcon = getRightImageView();
        rightIcon.setImageResource(R.drawable.right_dot_icon);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                popupDialog = new DropDownPopup(PlantInfoActivity.this, R.layout
                        .popup_layout);
                popupDialog.show
                        (rightIcon, 0, 0).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_down.setVisibility(View.GONE);
                    }
                });
                view_down.setVisibility(View.VISIBLE);
            }
        });
    }

    @BindView(R.id.view_down)
    View view_down;

    /**
     * Replaced with a new instance on each icon click.
     */
    private DropDownPopup popupDialog;


    /**
     * Head refresh is turned off, so paging is driven only by the load-more callback. infos must
     * exist before initHeader, which passes it to the adapter. loadDetail comes last because its
     * success path calls loadPlants, which reads the header's start-date text.
     */
    private void initData() {
        refreshView.setHeadRefreshUsable(false);
        refreshView.bindListView(mListView, new PullToRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPlants();
            }
        });
        projectId = getIntent().getIntExtra("projectId", 0);
        infos = new ArrayList<>();
        initHeader();

        loadDetail();
    }

    /**
     * Looks up the header's text views and sets the start date to today before any request can
     * read it, then attaches the header and adapter to the list.
     */
    private void initHeader() {

        headerView = LayoutInflater.from(this).inflate(R.layout.helder_title_lv, null);
        titleView = (TextView) headerView.findViewById(R.id.title_info_tv);
        numView = (TextView) headerView.findViewById(R.id.num_info_tv);
        plotsView = (TextView) headerView.findViewById(R.id.plots_info_tv);
        batchView = (TextView) headerView.findViewById(R.id.batch_info_tv);
        timeView = (TextView) headerView.findViewById(R.id.time_info_tv);
        startTimeView = (TextView) headerView.findViewById(R.id.startTime_info_tv);
        startTimeView.setOnClickListener(this);
        addressView = (TextView) headerView.findViewById(R.id.address_info_tv);
        nameView = (TextView) headerView.findViewById(R.id.name_info_tv);
        startTimeView.setText(today());

        infoAdapter = new PlantInfoAdapter(this, infos, R.layout.item_myfarm_listview);
        // On older Android versions ListView rejects a header added after setAdapter, so the
        // header goes first.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(infoAdapter);
    }


    /**
     * Requests one page of 5 jobs for this user and project, filtered by the header's start date.
     * Example: page 1 returns 5 rows, so infos holds 5 and page becomes 2. Page 2 returns 3, so
     * infos holds 8, page becomes 3 and noMoreData is set; the next load-more sends nothing and
     * shows the end footer.
     */
    private void loadPlants() {
        // The completion call is still needed without a request, so the refresh view leaves its
        // loading state.
        if (noMoreData) {
            refreshView.onLoadMoreComplete();
            refreshView.addEndFooter();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", UserSession.getInstance().getUser_id());
        params.put("project_id", projectId);
        params.put("start_date", startTimeView.getText().toString().trim());
        params.put("per_page", 5);
        params.put("page", page);
        HttpClient.get(ApiUrls.getWorkScheduleJobsUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The loading state is cleared before parsing, so it ends even when the response
                // holds no rows.
                refreshView.resetHeader();
                refreshView.onLoadMoreComplete();
                PlantInfoList plantInfoList = JsonUtils.fromJson(result, PlantInfoList.class);
                List<PlantInfo> plants = plantInfoList.getPlants();
                if (plants.size() > 0) {
                    infos.addAll(plants);
                    page++;
                }
                // A short page, including an empty one, is taken as the last page.
                if (plants.size() < 5) {
                    refreshView.hideNoDataView();
                    noMoreData = true;
                }
                // The empty view depends on the running total, not on this page, so an empty
                // second page keeps earlier rows visible.
                if (infos.size() == 0) {
                    refreshView.showNoDataView();
                } else {
                    refreshView.hideNoDataView();
                }
                infoAdapter.setData(infos);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                // On failure page and noMoreData are left unchanged, so the next load-more asks
                // for the same page again.
                refreshView.resetHeader();
                refreshView.onLoadMoreComplete();
            }
        });
    }

    /**
     * The detail URL is the projects URL with projectId appended. The job list is only requested
     * after a non-null detail response, so a failed detail call shows its error and leaves the list
     * empty.
     */
    private void loadDetail() {
        HttpClient.get(ApiUrls.getCompanyProjectsUrl() + projectId, null, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    ProjectInfo info = JsonUtils.fromJson(result, ProjectInfo.class);
                    titleView.setText(info.getName());
                    numView.setText(info.getNum());
                    plotsView.setText(info.getPlots());
                    batchView.setText(info.getBatch());
                    timeView.setText(info.getTime());
                    addressView.setText(info.getAddress());

                    loadPlants();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                Toast.makeText(PlantInfoActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats the current date as yyyy-MM-dd, the same pattern the date picker in onClick uses, so
     * start_date has one shape either way.
     */
    private String today() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Only the start-date header view has this listener. A picked date replaces its text, which
     * loadPlants sends as start_date, and the list reloads from page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTime_info_tv:
                DatePickDialog dialog = new DatePickDialog(this);
                dialog.setType(DateType.TYPE_YMD);
                dialog.setFormat("yyyy-MM-dd");
                dialog.setOnSelectListener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, String s) {
                        // All three resets are needed. Without clearing noMoreData, loadPlants
                        // would return at once after a short last page. Without clearing infos and
                        // resetting page, rows for the new date would be appended after the old
                        // ones and requested from a later page.
                        startTimeView.setText(s);
                        page = 1;
                        noMoreData = false;
                        infos.clear();
                        loadPlants();
                    }
                });
                dialog.show();
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_info);
        // Binding has to happen before initRightIcon and initData, which use view_down, mListView
        // and refreshView.
        ButterKnife.bind(this);
        setHeaderTitle("种植详情");
        initRightIcon();
        initData();
    }

    /**
     * Binds one job row: the title, two content lines and a horizontal strip of that job's images.
     * The view fields are overwritten on every convert call and only hold the row being bound.
     */
    class PlantInfoAdapter extends CommonAdapter<PlantInfo> {
        TextView titleView;
        View lineView;
        TextView contentView;
        TextView content2View;
        RecyclerView imageRv;

        public PlantInfoAdapter(Context context, List<PlantInfo> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView,
                            PlantInfo info) {

            titleView = (TextView) holder.findViewById(R.id.title_tv);
            lineView = holder.findViewById(R.id.line_1);
            contentView = (TextView) holder.findViewById(R.id.content_tv);
            content2View = (TextView) holder.findViewById(R.id.content2_tv);
            imageRv = (RecyclerView) holder.findViewById(R.id.image_rv);
            // position counts from the adapter's first row, not from the list header, so the first
            // job row hides its separator line.
            if (position == 0) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            titleView.setText(info.getTitle());
            contentView.setText(info.getContent());
            content2View.setText(info.getContent2());

            // A new image adapter and horizontal layout manager are set on each bind, so a reused
            // row shows only the current job's images.
            PlantImageAdapter imageAdapter = new PlantImageAdapter(context, info.getImages());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageRv.setLayoutManager(linearLayoutManager);
            imageRv.setAdapter(imageAdapter);
        }
    }

    /**
     * Target type for JsonUtils.fromJson on the job response; getPlants returns the list the
     * parser filled in.
     */
    class PlantInfoList {
        private List<PlantInfo> plants;

        public List<PlantInfo> getPlants() {
            return plants;
        }
    }

    /**
     * One job row, with the job's images as the response gives them.
     */
    class PlantInfo {
        private String title;
        private String content;
        private String content2;
        private List<String> images;

        public String getContent() {
            return content;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getContent2() {
            return content2;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * Shows one job's image URLs in the row's RecyclerView, with one ImageView per URL loaded
     * through ImageLoader. There is a single view type, so viewType is not used.
     */
    class PlantImageAdapter extends RecyclerView.Adapter {
        Context context;
        List<String> images;

        public PlantImageAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int
                viewType) {
            return createImageHolder(parent, viewType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because createImageHolder is the only place holders are created.
            bindItem((PlantImageHolder) holder, position);
        }

        public void bindItem(PlantImageHolder holder, int position) {
            ImageLoader.load(context, images.get(position), holder.image);
        }

        class PlantImageHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public PlantImageHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image_show);
            }
        }

        /**
         * The item layout is inflated without a parent, so its root does not take layout
         * parameters from the RecyclerView.
         */
        public PlantImageHolder createImageHolder(ViewGroup parent, int viewType) {
            final View contactView = LayoutInflater.from(context).inflate(R.layout
                    .item_image_rv, null);

            return new PlantImageHolder(contactView);
        }
    }
}
