/*
 * Bottom sheet with two lists: companies loaded from the departments URL, and the departments of
 * the tapped company loaded from the department staff URL. Loading companies also loads the first
 * company's departments. Tapping a row marks it as the only selected one and redraws the list.
 * Confirm passes the tapped department, or null, to the OnSelectListener, and both buttons
 * dismiss. Each reply replaces a list wholesale and hands it to its adapter through setData.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListDialog extends Dialog implements View.OnClickListener {

    private ListView companyListView;
    protected List<Company> companies;

    private ListView departmentListView;
    protected List<Department> departments;
    private CompanyAdapter companyAdapter;
    private DepartmentAdapter departmentAdapter;
    private TextView cancelText;
    private TextView commitText;
    /**
     * Reset to null on each company tap, so confirm reports null until a department of the current
     * list is tapped.
     */
    private Department selectedDepartment;
    private OnSelectListener listener;
    private Context context;
    /** The company whose departments were asked for last. */
    private int requestedDepartmentId;

    public ListDialog(Context context) {
        this(context, R.style.loadingLialog);
        this.context = context;
    }

    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Both adapters start with whatever list the fields hold. Replies later swap in new lists
     * through setData.
     */
    private void initViews() {
        companyListView = (ListView) findViewById(R.id.id_company);
        departmentListView = (ListView) findViewById(R.id.id_people);
        cancelText = (TextView) findViewById(R.id.cancel_tv);
        commitText = (TextView) findViewById(R.id.commit_tv);
        cancelText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        companyAdapter = new CompanyAdapter(context, companies, R.layout.item_process_gridview);
        companyListView.setAdapter(companyAdapter);
        departmentAdapter = new DepartmentAdapter(context, departments, R.layout.item_process_gridview);
        departmentListView.setAdapter(departmentAdapter);
        loadCompanies();

        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection: clear every flag, set the tapped one, then setData redraws so
                // only that row turns green.
                for (Company c : companies) {
                    c.setSelected(false);
                }
                companies.get(i).setSelected(true);
                companyAdapter.setData(companies);
                selectedDepartment = null;
                loadDepartments(companies.get(i).getCompanyId(), companies.get(i).getDepartmentId());
            }
        });
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same single-selection step as for companies, and the tapped Department is kept
                // for confirm.
                for (Department d : departments) {
                    d.setSelected(false);
                }
                departments.get(i).setSelected(true);
                selectedDepartment = departments.get(i);
                departmentAdapter.setData(departments);
            }
        });
    }

    /**
     * The reply replaces the whole departments list; on error the list is emptied and the error
     * shown. A reply for a company tapped before the latest one is dropped.
     */
    private void loadDepartments(int companyId, final int departmentId) {
        // Stored before the request so each reply can compare its own departmentId against the
        // newest. Tapping a company with department 3 and then one with 7 leaves 7 here, and the
        // reply for 3 is ignored. Replies are matched only by this id.
        requestedDepartmentId = departmentId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        HttpClient.get(ApiUrls.getDepartmentStaffUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Log.v("SDLDSDSMD", "2222>>>>  " + response);
                if (departmentId != requestedDepartmentId) {
                    return;
                }
                // The parsed list replaces the old one, so earlier department selection flags are
                // gone.
                departments = JsonUtils.parseList(response, Department.class);
                departmentAdapter.setData(departments);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String message) {
                if (departmentId != requestedDepartmentId) {
                    return;
                }
                // Replaced with an empty list so the departments of the previous company are not
                // left on screen.
                departments = new ArrayList<>();
                departmentAdapter.setData(departments);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always asks with company_id "1" as a string, unlike the int ids sent for departments.
     */
    private void loadCompanies() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", "1");
        HttpClient.get(ApiUrls.getDepartmentsUrl(), params, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Log.v("SDLDSDSMD", "1111>>>>  " + response);
                companies = JsonUtils.parseList(response, Company.class);
                companyAdapter.setData(companies);
                // The first company's departments load at once, but that company is not marked
                // selected. No company row is green until one is tapped.
                if (companies.size() > 0) {
                    loadDepartments(companies.get(0).getCompanyId(), companies.get(0).getDepartmentId());
                }
            }
        }, new ErrorListener() {
            // The error is shown; the company list stays as it was.
            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点击确定后回调所选条目
     */
    public interface OnSelectListener {
        void onSelect(Department department);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Confirm calls the listener without a null check, so setOnSelectListener must be called
     * before the dialog is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.commit_tv:
                listener.onSelect(selectedDepartment);
                dismiss();
                break;
        }
    }

    /**
     * Full screen width, bottom gravity and a window animation make this a bottom sheet. initViews
     * must follow setContentView because it looks up views in that layout. It also starts the
     * company request, so loading happens when the dialog is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog_listview);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;

        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.dialog_animation_style);


        initViews();
        setCancelable(true);
    }

    /**
     * Row type for the department list, built from the staff reply by JsonUtils.parseList.
     * selected is only local UI state.
     */
    public class Department {
        private int id;
        private boolean selected;
        private String name;

        public int getId() {
            return id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Row type for the company list. Its departmentId is sent with companyId when that company's
     * departments are requested.
     */
    class Company {
        private int companyId;
        private int departmentId;
        private String name;
        private boolean selected;

        public int getDepartmentId() {
            return departmentId;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public int getCompanyId() {
            return companyId;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    class CompanyAdapter extends CommonAdapter<Company> {
        private TextView nameView;

        public CompanyAdapter(Context context, List<Company> list, int layoutId) {
            super(context, list, layoutId);
        }

        /**
         * Colors the name text_green when selected and new_gary2 otherwise, so the row tapped last
         * stands out.
         */
        @Override
        public void convert(ViewHolder helper, int pos, View convertView, Company t) {
            nameView = (TextView) helper.findViewById(R.id.radio_name);
            if (t.isSelected()) {
                nameView.setTextColor(context.getResources().getColor(R.color.text_green));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.new_gary2));
            }
            nameView.setText(t.getName());
        }
    }


    class DepartmentAdapter extends CommonAdapter<Department> {
        private TextView nameView;

        public DepartmentAdapter(Context context, List<Department> list, int layoutId) {
            super(context, list, layoutId);
        }

        /**
         * Same coloring as the company rows, for departments.
         */
        @Override
        public void convert(ViewHolder helper, int pos, View convertView, Department t) {
            nameView = (TextView) helper.findViewById(R.id.radio_name);
            if (t.isSelected()) {
                nameView.setTextColor(context.getResources().getColor(R.color.text_green));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.new_gary2));
            }
            nameView.setText(t.getName());
        }
    }

}
