/*
 * Shows a list of groups, each drawn as a title above a grid of its sub-items. The data is built
 * in code, not loaded: one group with one sub-item. onCreate binds the list view and then fills
 * it, and each group row creates its own grid adapter.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MoreTabActivity extends BaseActivity{

    @BindView(R.id.mListView) ListView mListView;

    private GroupAdapter adapter;
    private List<GroupItem> groups;

    class GroupItem {
        private String name;
        private List<SubItem> items;

        public void setName(String name){
            this.name = name;
        }

        public void setItems(List<SubItem> items){
            this.items = items;
        }
    }

    class SubItem {
        private String name;
        public void setName(String name){
            this.name = name;
        }
    }

    /**
     * Each row gets a new SubAdapter over that group's items, so every group's grid shows only its
     * own sub-items.
     */
    class GroupAdapter extends CommonAdapter<GroupItem> {
        private TextView titleView;
        private MyGridView gridView;

        public GroupAdapter(Context context, List<GroupItem> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, GroupItem item) {
            titleView = holder.findViewById(R.id.title_tv);
            gridView = holder.findViewById(R.id.content_gv);
            titleView.setText(item.name);
            // A group whose items were never set would pass a null list to the grid adapter.
            gridView.setAdapter(new SubAdapter(context, item.items, R.layout.item_tab_gridview));
        }
    }

    class SubAdapter extends CommonAdapter<SubItem> {

        public SubAdapter(Context context, List<SubItem> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, SubItem item) {
            ((TextView) holder.findViewById(R.id.text_name)).setText(item.name);
        }
    }

    /**
     * Uses mListView, so it must run after ButterKnife.bind in onCreate.
     */
    private void initData(){
        groups = new ArrayList<>();
        GroupItem item1 = new GroupItem();
        item1.setName("蔬菜");
        List<SubItem> items = new ArrayList<>();
        SubItem subItem = new SubItem();
        subItem.setName("小番茄");
        items.add(subItem);
        item1.setItems(items);
        groups.add(item1);

        adapter = new GroupAdapter(MoreTabActivity.this, groups ,R.layout.item_tab_listview);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout, then bind, then initData, so the list view exists before it is given an adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tab);
        ButterKnife.bind(this);
        initData();
    }

}
