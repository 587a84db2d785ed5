/*
 * Shows the goods records of one work schedule, lets the user edit and extend them, and posts the
 * result back to the server. onCreate binds the views, builds an empty list, reads the job and
 * schedule ids from the intent and then GETs the records, which replace the shared items list. The
 * number dialog, the check images and the add dialog all change that same items list in place. The
 * date picker fills time_tv. submit splits items into new and checked existing goods, checks the
 * date and the content, and POSTs both as JSON arrays. On success it returns RESULT_OK and closes.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brisarex.utils.ToastUtils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.base.CommonAdapter;
import com.briterix.lcs.ghlt.http.ApiUrls;
import com.briterix.lcs.ghlt.http.ErrorListener;
import com.briterix.lcs.ghlt.http.HttpClient;
import com.briterix.lcs.ghlt.http.JsonUtils;
import com.briterix.lcs.ghlt.http.SuccessListener;
import com.briterix.lcs.ghlt.utils.LoadingDialog;
import com.briterix.lcs.ghlt.utils.StringUtils;
import com.briterix.lcs.ghlt.utils.UserSession;
import com.briterix.lcs.ghlt.utils.dialog.BaseDialog;
import com.briterix.lcs.ghlt.utils.dialog.RightClickCallback;
import com.briterix.lcs.ghlt.utils.dialog.TextPairCallback;
import com.briterix.lcs.ghlt.view.MyListView;
import com.miriria.mydatepickerdialoglibray.DatePickDialog;
import com.miriria.mydatepickerdialoglibray.OnDateSelectListener;
import com.miriria.mydatepickerdialoglibray.bean.DateType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramDialogActivity extends BaseActivity{

    @BindView(R.id.mListView)            MyListView myListView;
    @BindView(R.id.add_fram_ll)            LinearLayout add_fram_ll;
    @BindView(R.id.add_time_ll)            LinearLayout add_time_ll;
    @BindView(R.id.time_window_tv)            TextView time_tv;
    @BindView(R.id.fram_close_tv)            TextView fram_close_tv;
    /**
     * Created the first time submit gets past validation, then reused for later submits.
     */
    LoadingDialog loadingDialog;

    private RecordAdapter adapter;
    /**
     * Shared by the adapter, both dialogs and submit; loadData replaces the whole list and hands
     * the new one to the adapter so both refer to the same rows.
     */
    private List<RecordItem> items;

    /**
     * Fallback values kept when the launching intent has no "jobId" or "scheduleId" extra;
     * onCreate overwrites them before loadData sends them.
     */
    private int jobId = 1;
    private int workScheduleId = 5;

    /**
     * One row of the list, either parsed from the server response in loadData or built in theClick
     * from the add dialog; rows built there keep goodsId 0 and type 0 because those fields are
     * never set.
     */
    class RecordItem {
        private int goodsId;        // 已存在的，提交时需要
        private int number;
        private String name;
        private boolean checked;

        /**
         * submit treats only 0 as new; any other value is sent by goodsId, and only when checked.
         */
        private int type;   // 0 是新加的名字, 要提交名字  1 是原有的, 不用提交名字

        public int getType() {
            return type;
        }

        public void setNumber(int number){
            this.number = number;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setChecked(boolean checked){
            this.checked = checked;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * Name and count pair for goods that don't exist yet; submit writes it as goods_name and
     * number into the add_goods array.
     */
    class NewGoods{
        private String name;
        private int number;

        public NewGoods(String name, int number){
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * Id and count pair for goods already known to the server; submit writes it as goods_id and
     * number into the goods array.
     */
    class ExistingGoods{
        private int goodsId;
        private int number;

        public ExistingGoods(int goodsId, int number){
            this.goodsId = goodsId;
            this.number = number;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * Needs the bound myListView and must run before loadData, whose callback uses adapter.
     * Tapping a row opens a NumberDialog seeded with that row's count, and the accepted value is
     * written back into the same row.
     */
    private void initListView(){
        items = new ArrayList<>();

        adapter = new RecordAdapter(this, items,R.layout.item_framrecord_listview);
        myListView.setAdapter(adapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                NumberDialog numberDialog = new NumberDialog(FramDialogActivity.this, items.get(position).getNumber());
                numberDialog.setCallback(new RightClickCallback<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The row object is changed in place, so submit later sends this new
                        // count.
                        items.get(position).setNumber(integer);
                        adapter.setData(items);
                        Toast.makeText(FramDialogActivity.this,integer+""+"",Toast.LENGTH_SHORT).show();
                    }
                });
                numberDialog.show();
            }
        });
    }

    /**
     * Draws each row's name and count and flips the row's checked flag when its check image is
     * tapped.
     */
    class RecordAdapter extends CommonAdapter<RecordItem> {
        private TextView nameView;
        private TextView numberView;
        private ImageView checkImage;

        public RecordAdapter(Context context, List<RecordItem> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, View convertView, final RecordItem item) {
            checkImage = holder.findViewById(R.id.item_check_img);
            nameView = holder.findViewById(R.id.item_name_tv);
            numberView = holder.findViewById(R.id.item_number_tv);
            nameView.setText(item.getName());
            numberView.setText(item.getNumber()+"");

            // The image shows the checked state held in the item, so a redrawn row matches what
            // submit will read.
            if(item.isChecked()){
                checkImage.setImageResource(R.drawable.check_pressed);
            }else {
                checkImage.setImageResource(R.drawable.check_normal);
            }

            // Flipping the flag matters only for existing rows (type not 0); submit sends new rows
            // whether they are checked or not.
            checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item.isChecked()){
                        item.setChecked(false);
                    }else {
                        item.setChecked(true);
                    }
                    // Hands the adapter's inherited data list back to setData after changing the
                    // item.
                    adapter.setData(data);
                }
            });

        }
    }

    /**
     * GETs the schedule's goods records for this user, schedule and job. On success the JSON list
     * becomes the new items. On error the message text is shown as a toast and the current list
     * stays.
     */
    private void loadData(){
        HashMap<String, Object> info = new HashMap<>();
        info.put("user_id", UserSession.getUserInfo().getUser_id());
        info.put("work_schedule_id", workScheduleId);
        info.put("job_id", jobId);
        HttpClient.get(ApiUrls.getWorkScheduleGoodsLogsUrl(), info, new SuccessListener() {
            @Override
            public void onSuccess(String s) {
                items = JsonUtils.parseList(s, RecordItem.class);
                adapter.setData(items);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String s) {
                ToastUtils.show(FramDialogActivity.this, s);
            }
        });
    }

    /**
     * Order: split the rows, check the date, check that there is content, show the loading dialog,
     * build the JSON, then POST. Both checks return before the dialog is shown, so no dismiss is
     * needed on those paths.
     */
    private void submit(){
        List<ExistingGoods> existingGoodsList = new ArrayList<>();
        List<NewGoods> newGoodsList = new ArrayList<>();
        // Example: rows A (type 0, count 2), B (type 1, checked, goodsId 7, count 3) and C (type
        // 1, unchecked) give newGoodsList [A,2], existingGoodsList [(7,3)], and C is not sent.
        for(int i= 0 ; i < items.size() ; i++){
            if(items.get(i).getType() == 0){
                newGoodsList.add(new NewGoods(items.get(i).getName(), items.get(i).getNumber()));
            }else {
                if(items.get(i).isChecked()){
                    existingGoodsList.add(new ExistingGoods(items.get(i).getGoodsId(),items.get(i).getNumber()));
                }
            }
        }

        // The date comes only from the picker text; an empty text stops the submit with a prompt
        // to fill in the time.
        if(StringUtils.isEmpty(time_tv.getText().toString())){
            ToastUtils.show(FramDialogActivity.this,"请填写时间");
            return ;
        }

       // Both sizes are never negative, so this means nothing would be sent; the user is asked to
       // fill in the work content.
       if(existingGoodsList.size() <= 0 && newGoodsList.size() <= 0){
            Toast.makeText(FramDialogActivity.this,"请填写工作内容", Toast.LENGTH_SHORT).show();
            return ;
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "提交中...");
        }
        loadingDialog.show();

        JSONArray goodsJsonArray = new JSONArray();
        JSONArray newGoodsJsonArray = new JSONArray();
        for (int i = 0; i < newGoodsList.size(); i++) {
            JSONObject jsonObj = new JSONObject();
            // A JSONException skips only that item; the loop continues with the rest.
            try {
                jsonObj.put("goods_name", newGoodsList.get(i).getName());
                jsonObj.put("number", newGoodsList.get(i).getNumber());
                newGoodsJsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < existingGoodsList.size(); i++) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("goods_id", existingGoodsList.get(i).getGoodsId());
                jsonObj.put("number", existingGoodsList.get(i).getNumber());
                goodsJsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // The date is sent as the picker's formatted text; the existing and new goods go as two
        // separate arrays under goods and add_goods.
        HashMap<String, Object> info = new HashMap<>();
        info.put("work_schedule_id", workScheduleId);
        info.put("user_id", UserSession.getUserInfo().getUser_id());
        info.put("date", time_tv.getText().toString());
        info.put("goods", goodsJsonArray);
        info.put("add_goods", newGoodsJsonArray);

        Log.v("EFFDFRRRRRR", ">>>>>>     "+goodsJsonArray);
        Log.v("EFFDFRRRRRR", ">>>>>>     "+newGoodsJsonArray);

        // Same URL as the GET in loadData, here used with POST.
        HttpClient.post(ApiUrls.getWorkScheduleGoodsLogsUrl(), info, new SuccessListener() {
            @Override
            public void onSuccess(String s) {
                Log.v("SODJSDM", "onSuccess>>>>>>"+s);
                loadingDialog.dismiss();
                // Returns the launching intent with RESULT_OK so the caller can tell a saved
                // submit from a cancel or close.
                FramDialogActivity.this.setResult(RESULT_OK,getIntent());
                finish();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String s) {
                Log.v("SODJSDM", "onFailure>>>>>>"+s);
                // On failure only the dialog is closed; the screen and its rows stay, so the user
                // can submit again.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Order matters: the layout must be set before bind, bind before initListView uses myListView,
     * and the extras must be read before loadData sends them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fram_dialog);
        ButterKnife.bind(this);
        initListView();
        jobId = getIntent().getIntExtra("jobId", jobId);
        workScheduleId = getIntent().getIntExtra("scheduleId", workScheduleId);
        loadData();
    }

    /**
     * One handler for all five bound clicks, chosen by view id.
     */
    @OnClick({R.id.fram_close_tv,R.id.fram_commit_bt,R.id.fram_cancel_bt,R.id.add_fram_ll,R.id.add_time_ll})
    public void theClick(View view){
        switch (view.getId()){
            case R.id.add_fram_ll:
                final AddFramDialog addFramDialog = new AddFramDialog(this);
                addFramDialog.setCallback(new TextPairCallback() {
                    @Override
                    public void onResult(String key, String value) {
                        // New rows start checked and keep type 0, so submit sends them under
                        // add_goods by name.
                        RecordItem recordItem = new RecordItem();
                        recordItem.setName(key);
                        recordItem.setChecked(true);
                        // The count text is converted with StringUtils.toNumberString before
                        // parsing; Integer.parseInt throws NumberFormatException if the result is
                        // not a valid int.
                        recordItem.setNumber(Integer.parseInt(StringUtils.toNumberString(value)));

                        items.add(recordItem);
                        adapter.setData(items);
                    }
                });
                addFramDialog.show();
                break;
            // The picker asks for year, month and day only and passes back text formatted as
            // yyyy-MM-dd, which time_tv shows and submit sends as date.
            case R.id.add_time_ll:
                DatePickDialog dialog = new DatePickDialog(this);
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnSelectListener(new OnDateSelectListener() {

                    @Override
                    public void onDateSelected(Date date, String dateDesc) {
                        time_tv.setText(dateDesc);
                    }
                });
                dialog.show();
                break;
            case R.id.fram_commit_bt:
                submit();
                break;
            case R.id.fram_cancel_bt:
                finish();
                break;
            // Close and cancel both finish without calling setResult, unlike a successful submit.
            case R.id.fram_close_tv:
                finish();
                break;
        }
    }

    /**
     * A plus/minus count editor. count follows the text field, and commit hands the current count
     * to the callback set through setCallback.
     */
    class NumberDialog extends BaseDialog implements View.OnClickListener{

        private TextView minusView;
        private TextView addView;
        private EditText inputView;
        private Button commitButton;
        private Button cancelButton;
        private RightClickCallback<Integer> callback;

        private int count = 0;

        /**
         * count is kept so initView can seed the field; the text is written here only when
         * inputView is already set.
         */
        public NumberDialog(Context context, int count) {
            super(context);
            this.count = count;
            if(inputView != null){
                inputView.setText(count+"");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_number_view;
        }

        @Override
        protected void initView(View view) {
            minusView = view.findViewById(R.id.minus_tv);
            addView = view.findViewById(R.id.add_tv);
            inputView = view.findViewById(R.id.input_et);
            inputView.setText(count+"");
            // Puts the cursor after the seeded number.
            inputView.setSelection(inputView.length());
            cancelButton = view.findViewById(R.id.cancel_bt);
            commitButton = view.findViewById(R.id.commit_bt);

            minusView.setOnClickListener(this);
            addView.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            commitButton.setOnClickListener(this);

            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps count in step with the typed text. A negative value resets count to 0
                    // and the text to "0"; that setText runs this watcher again, which parses 0
                    // and changes nothing more.
                    count = Integer.parseInt(StringUtils.toNumberString(s.toString()));
                    Log.v("SDDNMSD", "222>>>>> " + count);
                    if(count < 0){
                        count = 0;
                        inputView.setText("0");
                    }
                }
            });
        }

        public void setCallback(RightClickCallback<Integer> callback){
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.minus_tv:
                    // Reads the current text rather than count, then writes the new value back;
                    // the setText also fires the watcher, which sets count again. Example: text
                    // "3" becomes count 2 and text "2".
                    count = Integer.parseInt(StringUtils.toNumberString(inputView.getText().toString())) - 1;
                    inputView.setText(count+"");
                    inputView.setSelection(inputView.length());
                    break;
                case R.id.add_tv:
                    count = Integer.parseInt(StringUtils.toNumberString(inputView.getText().toString())) + 1;
                    inputView.setText(count+"");
                    inputView.setSelection(inputView.length());
                    break;
                case R.id.commit_bt:
                    // callback must be set with setCallback before commit is pressed, because it
                    // is called without a check.
                    callback.accept(count);
                    dismiss();
                    break;
                case R.id.cancel_bt:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Collects a name and a count as raw text; the commit button passes both unparsed to the
     * callback, which must be set first, and closes the dialog.
     */
    class AddFramDialog extends BaseDialog{

        TextPairCallback callback;
        EditText nameInput;
        EditText numberInput;
        Button commitButton;

        public AddFramDialog(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_fram_view;
        }

        @Override
        protected void initView(View view) {
            commitButton = view.findViewById(R.id.commit_bt);
            nameInput = view.findViewById(R.id.item_name_et);
            numberInput = view.findViewById(R.id.item_number_et);

            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onResult(nameInput.getText().toString(), numberInput.getText().toString());
                    dismiss();
                }
            });

        }

        public void setCallback(TextPairCallback callback){
            this.callback = callback;
        }
    }

}
