/*
 * Sets up a search screen with a text field, a clear icon, a list backed by SearchAdapter, and
 * click handling for the back and clear icons. The clear icon shows only while the trimmed text is
 * non-empty. onCreate binds the views before initViews uses them.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.nodata_search_ll)
    LinearLayout nodata_ll;
    @BindView(R.id.inout_et)
    EditText inout_et;
    @BindView(R.id.clear_iv)
    ImageView clear_iv;
    @BindView(R.id.mListView)
    ListView mListView;

    private List<SearchItem> items;
    SearchAdapter adapter;

    /**
     * Must run after ButterKnife.bind, since it uses all four bound views.
     */
    private void initViews() {
        items=new ArrayList<>();
        adapter=new SearchAdapter(this,items,R.layout.item_home_listview);
        mListView.setAdapter(adapter);

        nodata_ll.setVisibility(View.GONE);
        inout_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed first, input made only of whitespace, such as three
                // spaces, counts as empty and hides the clear icon.
                if(StringUtils.isEmpty(s.toString().trim())){
                    clear_iv.setVisibility(View.GONE);
                }else{
                    clear_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * A single handler serves all three bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.left_finish_iv, R.id.search_tv,R.id.clear_iv})
    public void theClicks(View view) {
        switch (view.getId()) {
            case R.id.left_finish_iv:
                finish();
                break;

            case R.id.clear_iv:
                // Setting empty text fires afterTextChanged, which hides the clear icon, so this
                // case needs no explicit hide.
                inout_et.setText("");
                break;
            default:
                break;
        }
    }

    class SearchItem{

    }
    class SearchAdapter extends CommonAdapter<SearchItem>{

        public SearchAdapter(Context context, List<SearchItem> mData, int mLayoutId) {
            super(context, mData, mLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, View convertView, SearchItem obj) {

        }
    }

}
