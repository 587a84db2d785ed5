/*
 * Shows a three-column picker: a project chosen on the left loads its categories into the middle
 * column, a category loads its varieties into the right column, and tapping a variety returns it
 * to the caller. onCreate binds the views, wires the lists and adapters in initLists, then calls
 * loadProjects. loadProjects preselects the first project and chains into loadCategories. Each
 * column's list field is reassigned to the parsed reply and then passed to its adapter, and the
 * click handlers read positions from those same fields. The selected project's name and id live in
 * fields shared by the click handlers and the request methods.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * 选择项目、品类、品种
 */
public class ProcessActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate and null until then, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.left_lv)    ListView      leftView;
    @BindView(R.id.middle_lv)      ListView  middleView;
    @BindView(R.id.right_lv)     ListView    rightView;

    /**
     * On each successful reply the list field is reassigned to the parsed list, and that same list
     * is then passed to the adapter's setData; click handlers index into these fields.
     */
    private List<ProjectItem> projects; //项目
    private List<CategoryItem> categories; //品类
    private List<VarietyItem> varieties; // 品种
    private ProjectAdapter projectAdapter; //项目
    private CategoryAdapter categoryAdapter; //品类
    private VarietyAdapter varietyAdapter; // 品种
    /**
     * Name and id of the selected project, set for the first project by loadProjects and changed
     * by a left-column tap. They stay empty and 0 until a project is chosen; the name is returned
     * with the chosen variety, and the id is the parameter of loadCategories.
     */
    private String selectedProjectName = "";
    private int projectId;

    /**
     * Creates the empty lists and adapters so the columns can render before any reply arrives.
     * Also installs the click handlers that drive the loading from column to column.
     */
    private void initLists() {
        projects = new ArrayList<>();
        categories = new ArrayList<>();
        varieties = new ArrayList<>();
        projectAdapter = new ProjectAdapter(this, projects, R.layout.item_process_gridview);
        categoryAdapter = new CategoryAdapter(this, categories, R.layout.item_process_gridview);
        varietyAdapter = new VarietyAdapter(this, varieties, R.layout.item_process_gridview);
        leftView.setAdapter(projectAdapter);
        middleView.setAdapter(categoryAdapter);
        rightView.setAdapter(varietyAdapter);
        leftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.v("DFODFDMF","listView>>>"+position);
                // Only one project is marked at a time: every flag is cleared before the tapped
                // one is set, and ProjectAdapter draws the highlight from these flags.
                for (int i = 0; i <projects.size() ; i++) {
                    projects.get(i).setSelected(false);
                }
                // The shared name and id must be updated before loadCategories, which reads
                // projectId both when it sends and when the reply arrives.
                selectedProjectName = projects.get(position).getName();
                projectId = projects.get(position).getId();
                projects.get(position).setSelected(true);
                projectAdapter.notifyDataSetChanged();
                // The right column is emptied, since its varieties belong to the old project.
                varieties.clear();
                varietyAdapter.setData(varieties);
                loadCategories();
            }
        });
        middleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.v("DFODFDMF","listView>>>"+position);
                // Same single-selection rule as the project column; CategoryAdapter picks the text
                // colour from this flag.
                for (int i = 0; i <categories.size() ; i++) {
                    categories.get(i).setSelected(false);
                }
                categories.get(position).setSelected(true);
                categoryAdapter.setData(categories);
                // Varieties are requested by the category's speciesId, not by its list position.
                loadVarieties(categories.get(position).getSpeciesId());
            }
        });
        rightView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The extras are added to the intent that started this activity and handed back as
                // the RESULT_OK result; finish then returns control to the caller.
                Intent i = getIntent();
                i.putExtra("varietyName",varieties.get(position).getVarietyName());
                i.putExtra("picture",varieties.get(position).getPicture());
                i.putExtra("selectLeiBie",selectedProjectName);
                i.putExtra("varietyId",varieties.get(position).getVarietyId());
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }
    /**
     * Fetches the varieties of one species. An error is shown and empties the right column, so no
     * variety of the previous category can be picked.
     */
    private void loadVarieties(int speciesId) {
        // Sends species_id to the varieties endpoint; on success the parsed list replaces
        // varieties and refills the right column.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("species_id", speciesId);
        HttpClient.get(ApiUrls.getProjectVarietiesUrl(),
                map,
                new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.v("ELRNLRMCNF",">>>>>  "+result);
                        varieties= JsonUtils.parseList(result,VarietyItem.class);
                        varietyAdapter.setData(varieties);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(String errorMsg) {
                        varieties.clear();
                        varietyAdapter.setData(varieties);
                        Toast.makeText(ProcessActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Called once, from onCreate; sends company_id and the current user's id taken from
     * UserSession.
     */
    private void loadProjects() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("company_id", "1");
        map.put("user_id", UserSession.getInstance().getUser_id());
        HttpClient.get(ApiUrls.getProjectCategoriesUrl(),
                map,
                new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.v("ELRNLRMCNF",">>>>>  "+result);
                        projects= JsonUtils.parseList(result,ProjectItem.class);
                        // With at least one project, the first one is preselected and its
                        // categories are requested at once. With none, nothing is selected,
                        // projectId stays 0 and the middle column stays empty.
                        if(projects.size()>0){
                            projects.get(0).setSelected(true);
                            selectedProjectName = projects.get(0).getName();
                            projectId =  projects.get(0).getId();
                            loadCategories();
                        }
                        // The list reaches the adapter after the first flag is set, so the first
                        // draw already shows that project highlighted.
                        projectAdapter.setData(projects);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(String errorMsg) {
                        // On error the project column keeps the empty list created in initLists.
                        Toast.makeText(ProcessActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches categories for projectId. A reply for a project that is no longer selected is
     * dropped. An error is shown and empties the middle column.
     */
    private void loadCategories() {
        // Example: project 3 is requested, then project 5 is tapped before the reply arrives. The
        // reply for 3 finds 3 != 5 and is discarded, so the middle column never shows project 3's
        // categories while 5 is selected.
        final int requestedProjectId = projectId;
        final HashMap<String, Object> map = new HashMap<>();
        // The project id is sent under the key project_category_id.
        map.put("project_category_id", projectId);
        HttpClient.get(ApiUrls.getProjectSpeciesUrl(),
                map,
                new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.v("ELRNLRMCNF",">>>>>  "+result);
                        if (requestedProjectId != projectId) {
                            return;
                        }
                        categories= JsonUtils.parseList(result,CategoryItem.class);
                        categoryAdapter.setData(categories);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(String errorMsg) {
                        categories.clear();
                        categoryAdapter.setData(categories);
                        Toast.makeText(ProcessActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        // Binding must follow setContentView and precede initLists, which uses the bound list
        // views.
        ButterKnife.bind(this);
        setHeaderTitle("GACSS-智慧种植");
        // initLists must run before loadProjects so the adapters exist when the reply calls
        // setData.
        initLists();
        loadProjects();

    }

    /**
     * Row of the middle column, created by JsonUtils.parseList. Only the selected flag is changed
     * afterwards, by the click handlers.
     */
    class CategoryItem {
        private int speciesId;
        private String name;
        private boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public boolean isSelected() {
            return this.selected;
        }
        public int getSpeciesId(){
            return this.speciesId;
        }
        public String getName() {
            return name;
        }
    }
    /**
     * Row of the right column; all three of its values go back to the caller when it is tapped.
     */
    class VarietyItem {
        private int varietyId;
        private String varietyName;
        private String picture;
        public int getVarietyId(){
            return this.varietyId;
        }
        public String getVarietyName() {
            return varietyName;
        }
        public String getPicture(){
            return this.picture;
        }

    }
    /**
     * Row of the left column; id is the key for loading categories, and name is returned with the
     * chosen variety.
     */
    public class ProjectItem {
        private int id;
        private String name;
        private boolean selected;
        public int getId(){
            return this.id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public String getName() {
            return name;
        }
        public boolean isSelected() {
            return this.selected;
        }

    }


    /**
     * Shows only the variety name; this column has no selection highlight.
     */
    public class VarietyAdapter extends CommonAdapter<VarietyItem> {
        private TextView nameView;
        public VarietyAdapter(Context context, List<VarietyItem> mData, int mLayoutId) {
            super(context, mData, mLayoutId);
        }
        @Override
        public void convert(ViewHolder holder, int position, View convertView, VarietyItem item) {
            nameView = (TextView) holder.findViewById(R.id.radio_name);
            nameView.setText(item.getVarietyName());

        }

    }

    public class CategoryAdapter extends CommonAdapter<CategoryItem> {
        private TextView nameView;
        public CategoryAdapter(Context context, List<CategoryItem> mData, int mLayoutId) {
            super(context, mData, mLayoutId);
        }
        @Override
        public void convert(ViewHolder holder, int position, View convertView, CategoryItem item) {
            nameView = (TextView) holder.findViewById(R.id.radio_name);
            if(item.isSelected()){
                nameView.setTextColor(getResources().getColor(R.color.text_green));
            }else{
                nameView.setTextColor(getResources().getColor(R.color.new_gary1));
            }
            nameView.setText(""+item.getName());
        }

    }

    public class ProjectAdapter extends CommonAdapter<ProjectItem> {
        private TextView nameView;
        public ProjectAdapter(Context context, List<ProjectItem> mData, int mLayoutId) {
            super(context, mData, mLayoutId);
        }
        @Override
        public void convert(ViewHolder holder, int position, View convertView, ProjectItem item) {
            nameView = (TextView) holder.findViewById(R.id.radio_name);
            // Both branches set both colours, so a reused row view cannot keep the look it had for
            // another project.
            if(item.isSelected()){
                nameView.setBackgroundColor(getResources().getColor(R.color.new_gary6));
                nameView.setTextColor(getResources().getColor(R.color.text_green));
            }else{
                nameView.setBackgroundColor(getResources().getColor(R.color.white));
                nameView.setTextColor(getResources().getColor(R.color.new_gary1));
            }
            nameView.setText(""+item.getName());

        }

    }

}
