/*
 * Builds the home screen from three parts: a two-image banner, a row of shortcut cards, and a list
 * of recommended articles fetched over HTTP. onCreateView inflates the layout and binds views with
 * ButterKnife. It then calls setupViews, which installs an empty adapter, before loadNews runs, so
 * the network callback always has an adapter to fill. A loading dialog is shown for the request
 * and dismissed on success or error. Card taps either send a broadcast meant for MainActivity or
 * open other activities.
 */
package com.briterix.lcs.ghlt.fragment;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.briterix.lcs.ghlt.CropModel;
import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.EmptyActivity;
import com.briterix.lcs.ghlt.activity.SearchActivity;
import com.briterix.lcs.ghlt.activity.WisdomPlantActivity;
import com.briterix.lcs.ghlt.base.BaseFragment;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.ImageLoader;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.view.MyListView;
import com.privelia.banner.BannerAdapter;
import com.privelia.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private View rootView;

    /**
     * Replaced on each loadNews call; the callbacks dismiss whichever dialog the field holds when
     * they run.
     */
    LoadingDialog loadingDialog;

    /**
     * Starts as an empty list shared with the adapter; a successful load replaces it with the
     * parsed list and hands that list to the adapter.
     */
    private List<CropModel.Crop> items;
    private HomeListAdapter adapter;
    @BindView(R.id.lsitView_lv)
    MyListView mListView;

    @BindView(R.id.card_tv1)
    TextView card_tv1;

    @BindView(R.id.card_tv2)
    TextView card_tv2;

    @BindView(R.id.card_tv3)
    TextView card_tv3;

    @BindView(R.id.banner_view)
    BannerView bannerView;

    private List<BannerItem> banners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, group, false);
        ButterKnife.bind(this, rootView);
        // setupViews must run before loadNews, because onSuccess calls adapter.setData.
        setupViews();
        loadNews();
        return rootView;
    }

    private void loadNews() {
        loadingDialog = LoadingDialog.create(getActivity(), "加载中。。。");
        loadingDialog.show();
        // Query parameters for the recommended-articles request; only a limit is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "7");
        HttpClient.get(ApiUrls.getRecommendedArticlesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Parses the response body as a list of Crop objects; the result replaces items
                // and becomes the adapter's data.
                items = JsonUtils.parseList(result, CropModel.Crop.class);
                adapter.setData(items);
                loadingDialog.dismiss();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    private void setupViews() {
        // An empty list gives the list view a valid adapter before any data arrives.
        items = new ArrayList<>();
        adapter = new HomeListAdapter(getContext(), items, R.layout.item_home_listview);
        mListView.setAdapter(adapter);

        // Banner images come from two local drawables, not from the network.
        BannerItem item = new BannerItem();
        item.setImageRes(R.drawable.home_banner1);
        BannerItem item2 = new BannerItem();
        item2.setImageRes(R.drawable.home_banner2);
        banners.add(item);
        banners.add(item2);
        // Clicks and titles do nothing.
        bannerView.setAdapter(new BannerAdapter<BannerItem>(banners) {
            @Override
            public void onItemClicked(int position, BannerItem bannerItem) {
            }

            @Override
            public void bindTitle(TextView textView, BannerItem bannerItem) {

            }

            @Override
            public void bindImage(ImageView imageView, BannerItem bannerItem) {
                // Loads the image from a drawable resource id through ImageLoader, using the
                // fragment's context.
                ImageLoader.loadImage(HomeFragment.this.getContext(), bannerItem.getImageRes(), imageView);
            }
        });
    }

    /*公共卡片布局*/
    @OnClick({R.id.card_tv1, R.id.card_tv2, R.id.card_tv3, R.id.card_tv4,R.id.search_ll})
    public void cardClick(View view) {
        // One handler serves all five bound views and the id picks the action; card_tv2 and
        // card_tv4 both open EmptyActivity.
        switch (view.getId()) {
            case R.id.card_tv1:
                // The first card does not navigate itself; it broadcasts MainActivity.action with
                // type 0, so a receiver registered for that action decides what to show.
                Intent intent = new Intent(MainActivity.action);
                intent.putExtra("type",0);
                getContext().sendBroadcast(intent);
                break;
            case R.id.card_tv2:
                startActivity(new Intent(getActivity(), EmptyActivity.class));
                break;
            case R.id.card_tv3:/*智慧种植*/
                startActivity(new Intent(getActivity(), WisdomPlantActivity.class));
                break;
            case R.id.card_tv4:
                startActivity(new Intent(getActivity(), EmptyActivity.class));
                break;
            case R.id.search_ll:/*搜索*/
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Binds each Crop to an item_home_listview row: the image is loaded through Glide with center
     * crop, and title and content are set as text. The view fields are reassigned on every convert
     * call, so they only hold the most recent row's views.
     */
    public class HomeListAdapter extends CommonAdapter<CropModel.Crop> {

        private ImageView imageView;
        private TextView titleView;
        private TextView contentView;

        public HomeListAdapter(Context context, List<CropModel.Crop> items, int res) {
            super(context, items, res);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, CropModel.Crop item) {
            imageView = (ImageView) holder.findViewById(R.id.image_home_iv);
            titleView = (TextView) holder.findViewById(R.id.title_home_tv);
            contentView = (TextView) holder.findViewById(R.id.content_home_tv);

            // Uses the application context, so the image request follows the application's
            // lifecycle rather than one screen's.
            Glide.with(context.getApplicationContext()).load(item.getImage()).centerCrop().into(imageView);
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
        }
    }

    /**
     * Holds only a drawable resource id for one banner page.
     */
    class BannerItem {
        private int imageRes;

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }
    }
}
