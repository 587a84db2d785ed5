/*
 * Two-pane article browser: the left list holds article categories and the right list holds the
 * articles of the selected one. onCreate binds views, builds both adapters and calls
 * loadCategories. That fetches the categories, puts a synthetic entry with id -1 first, selects it
 * and loads its articles. Tapping a category moves the selection flag to it and calls
 * loadArticles, which records the id in requestedTypeId so replies for earlier taps are dropped.
 * Tapping an article opens CropInfoActivity with its title and content.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 种植知识
 */
public class PlantKnowledgeActivity extends BaseActivity {
    @BindView(R.id.left_lv)
    ListView left_lv;
    @BindView(R.id.right_lv)
    ListView right_lv;
    private CategoryAdapter leftAdapter;
    private List<Category> categories;
    private List<Article> articles;
    private ArticleAdapter articleAdapter;
    LoadingDialog loadingDialog;
    /** The category whose articles were asked for last. */
    private int requestedTypeId;

    /**
     * Both adapters start over empty lists. The click handlers read the categories and articles
     * fields at tap time, so they see the lists the loaders assign later.
     */
    private void initLists() {
        categories = new ArrayList<>();
        articles = new ArrayList<>();

        leftAdapter = new CategoryAdapter(this, categories, R.layout
                .item_plant_knowledge_listview);
        left_lv.setAdapter(leftAdapter);
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int
                    position, final long id) {
                // Clearing every flag first leaves exactly one category marked, which
                // CategoryAdapter draws as the green line.
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setSelected(false);
                }
                categories.get(position).setSelected(true);
                leftAdapter.setData(categories);
                loadArticles(categories.get(position).getId());
            }
        });

        articles = new ArrayList<>();
        articleAdapter = new ArticleAdapter(this, articles, R.layout.item_article_listview);
        right_lv.setAdapter(articleAdapter);
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int
                    position, final long id) {
                // articles is the list last passed to the adapter, so position maps to the tapped
                // row.
                Intent intent = new Intent(PlantKnowledgeActivity.this, CropInfoActivity.class);
                intent.putExtra("title", articles.get(position).getTitle());
                intent.putExtra("content", articles.get(position).getContent());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches every article of category id in one request, because per_page is Integer.MAX_VALUE
     * with page 1. An id of -1 omits article_type_id, so no category filter is sent. The loading
     * dialog is created on first use and reused.
     */
    private void loadArticles(final int id) {
        requestedTypeId = id;
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "加载中...");
        }
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        if (id != -1) {
            params.put("article_type_id", id);
        }
        params.put("per_page", Integer.MAX_VALUE);
        params.put("page", "1");
        HttpClient.get(ApiUrls.getArticlesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // A reply for a category tapped before the latest one is dropped.
                if (id != requestedTypeId) {
                    return;
                }
                // Only the reply to the latest request closes the dialog, so it stays up while a
                // newer request is pending.
                loadingDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Articles sit under the response's data key; if parsing fails, the previous
                    // list stays shown.
                    articles = JsonUtils.parseList(obj.getString("data"), Article.class);
                    articleAdapter.setData(articles);
                    // Scrolls back to the first article so a newly chosen category does not open
                    // mid-list.
                    right_lv.setSelection(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests up to 10 categories; a failed request is ignored and leaves the left list empty.
     */
    private void loadCategories() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", "10");
        HttpClient.get(ApiUrls.getArticleTypesUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                categories = JsonUtils.parseList(result, Category.class);

                // Synthetic first entry with id -1, which loadArticles treats as no category
                // filter; its icon comes from the base URL.
                Category category = new Category();
                category.setName("所有文章");
                category.setSelected(true);
                category.setId(-1);
                category.setImageUrl(ApiUrls.getBaseUrl() + "images/all_type.png");
                categories.add(0, category);
                leftAdapter.setData(categories);
                // The entry added above makes the list non-empty, so the first load always runs,
                // for id -1.
                if (categories.size() > 0) {
                    categories.get(0).setSelected(true);
                    loadArticles(categories.get(0).getId());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_knowledge);
        ButterKnife.bind(this);
        initLists();
        loadCategories();
    }

    /**
     * Category row model, parsed from JSON for server entries. selected is set only locally and
     * drives the line colour.
     */
    public class Category {
        private int id;
        private String name;
        private String imageUrl;
        private boolean selected;

        public void setId(final int id) {
            this.id = id;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setSelected(final boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getId() {
            return id;
        }

        public void setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Marks the selected category with a green line and the others with white; Glide loads the
     * icon from the category's image URL.
     */
    class CategoryAdapter extends CommonAdapter<Category> {
        private TextView nameView;
        private View lineView;
        private ImageView imageView;

        public CategoryAdapter(Context context, List<Category> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView,
                            Category category) {


            nameView = (TextView) holder.findViewById(R.id.text_name);
            imageView = (ImageView) holder.findViewById(R.id.show_iv);

            lineView = holder.findViewById(R.id.line_right);
            if (category.isSelected()) {
                lineView.setBackgroundResource(R.color.new_green_bg);
            } else {
                lineView.setBackgroundResource(R.color.white);
            }

            nameView.setText(category.getName());

            Glide.with(context).load(category.getImageUrl()).into(imageView);
        }
    }

    /**
     * Article parsed from the response's data array; its title and content are shown in the row
     * and passed to CropInfoActivity.
     */
    class Article {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    class ArticleAdapter extends CommonAdapter<Article> {
        private TextView titleView;
        private TextView contentView;

        public ArticleAdapter(Context context, List<Article> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView,
                            Article info) {

            titleView = (TextView) holder.findViewById(R.id.title__article_tv);
            contentView = (TextView) holder.findViewById(R.id.content__article_tv);
            titleView.setText(info.getTitle());
            contentView.setText(info.getContent());

        }
    }
}
