/*
 * Shows a two-pane browser of planting knowledge: categories fetched from the article-categories
 * endpoint on the left, and a grid of the chosen category's varieties on the right. onCreateView
 * binds the views, then setupLists creates both adapters and click handlers, and then
 * loadCategories sends the request whose callback fills the category adapter. Tapping a category
 * copies its varieties into the shared varieties list and highlights only that row. Tapping a
 * variety opens PlantKnowledgeActivity with that variety's id. Gson fills Category and Variety
 * from response fields of the same names.
 */
package com.briterix.lcs.ghlt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.activity.PlantKnowledgeActivity;
import com.briterix.lcs.ghlt.base.BaseFragment;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class knowledgeFragment extends BaseFragment {

    @BindView(R.id.left_lv)
    ListView left_lv;

    @BindView(R.id.right_gv)
    GridView right_gv;

    private View rootView;
    private List<Category> categories;
    /**
     * Shared by reference with varietyAdapter; the category click handler refills this same
     * instance instead of replacing it, so the grid and this field always hold one list.
     */
    private List<Variety> varieties = new ArrayList<Variety>();
    private CategoryAdapter categoryAdapter;
    private VarietyAdapter varietyAdapter;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = LayoutInflater.from(application).inflate(R.layout.fragment_knowledge, container, false);
        // Binding has to come before setupLists, which dereferences left_lv and right_gv; both
        // stay null until ButterKnife sets them here.
        ButterKnife.bind(this, rootView);
        showMessage("种植知识库分类");
        // Creates the adapters that the callback of loadCategories later feeds, so it has to run
        // first.
        setupLists();
        loadCategories();
        return rootView;
    }

    private void setupLists() {
        this.categories = new ArrayList<>();
        this.categoryAdapter = new CategoryAdapter(getActivity(), this.categories, R.layout.item_knowledge_listview);
        this.left_lv.setAdapter(this.categoryAdapter);

        this.varietyAdapter = new VarietyAdapter(getActivity(), this.varieties, R.layout.item_knowledge_gridview);
        this.right_gv.setAdapter(this.varietyAdapter);

        this.left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing and refilling keeps the list the adapter was built with; the tapped
                // category must carry a non-null varieties list, since addAll rejects null.
                knowledgeFragment.this.varieties.clear();
                knowledgeFragment.this.varieties.addAll(categories.get(position).getVarieties());
                knowledgeFragment.this.varietyAdapter.setData(knowledgeFragment.this.varieties);
                // Every category is reset first so at most one stays expanded: with five
                // categories, tapping position 2 leaves only index 2 expanded, and CategoryAdapter
                // colours only that row green.
                for (int i = 0; i < knowledgeFragment.this.categories.size(); i++) {
                    knowledgeFragment.this.categories.get(i).setExpanded(false);
                }
                if (!knowledgeFragment.this.categories.get(position).isExpanded()) {
                    knowledgeFragment.this.categories.get(position).setExpanded(true);
                }
                // Needed because the expanded flags changed in place, and the adapter only
                // recolours rows once it is told the data changed.
                knowledgeFragment.this.categoryAdapter.notifyDataSetChanged();
            }
        });
        this.right_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlantKnowledgeActivity.class);
                // The position indexes varieties, the same list the grid shows, so the id matches
                // the tapped cell; it is sent as a String extra.
                intent.putExtra("varietyId", knowledgeFragment.this.varieties.get(position).getId());
                knowledgeFragment.this.startActivity(intent);
            }
        });
    }

    private void loadCategories() {
        HashMap<String, Object> params = new HashMap<>();
        // HttpClient.get turns this into ?limit=12 on the request URL.
        params.put("limit", "12");
        HttpClient.get(ApiUrls.getArticleCategoriesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String lastData) {
                // Replaces the field with the parsed list, so later clicks index the same list the
                // adapter now holds; an empty or malformed body gives an empty list, never null.
                knowledgeFragment.this.categories = JsonUtils.parseList(lastData, Category.class);
                knowledgeFragment.this.categoryAdapter.setData(knowledgeFragment.this.categories);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Gson fills name, varieties and expanded from each category object; expanded also serves as
     * the highlight flag that the click handler sets.
     */
    public class Category {
        private String name;
        private List<Variety> varieties;
        private boolean expanded;

        public String getName() {
            return this.name;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<Variety> getVarieties() {
            return this.varieties;
        }

        public boolean isExpanded() {
            return this.expanded;
        }
    }

    /**
     * Gson fills id, name and selected from each variety object; selected picks the cell
     * background in VarietyAdapter.
     */
    public class Variety {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public boolean isSelected() {
            return this.selected;
        }
    }

    public class CategoryAdapter extends CommonAdapter<Category> {
        private TextView nameView;

        public CategoryAdapter(Context context, List<Category> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View itemView, Category data) {
            // Both branches set a colour, so a recycled row never keeps the previous category's
            // highlight; expanded rows get green text and all others grey.
            this.nameView = (TextView) holder.findViewById(R.id.text_name);
            if (data.isExpanded())
                this.nameView.setTextColor(getResources().getColor(R.color.new_green));
            else
                this.nameView.setTextColor(getResources().getColor(R.color.new_gary1));

            this.nameView.setText(data.getName());
        }
    }

    public class VarietyAdapter extends CommonAdapter<Variety> {
        private TextView nameView;

        public VarietyAdapter(Context context, List<Variety> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View itemView, Variety data) {
            this.nameView = (TextView) holder.findViewById(R.id.text_name);
            // Both branches set a background, so a recycled cell never keeps the previous
            // variety's drawable.
            if (data.isSelected())
                this.nameView.setBackgroundResource(R.drawable.bt_green_selector);
            else
                this.nameView.setBackgroundResource(R.drawable.bt_grey_selector);
            this.nameView.setText(data.getName());
        }
    }
}
