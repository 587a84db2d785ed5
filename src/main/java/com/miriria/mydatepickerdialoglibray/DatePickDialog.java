/*
 * Bottom dialog that wraps a DateWheelPicker. It builds the picker in onCreate from the type, date
 * and year span set beforehand, then listens to its changes. Each change is forwarded to
 * dateListener, formatted with the optional pattern and shown in the message view. The confirm
 * button passes the picker's selected date and the last formatted string to OnDateSelectListener.
 * setType, setFormat and setOnSelectListener must be called before the dialog is created for type
 * to take effect.
 */
package com.miriria.mydatepickerdialoglibray;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miriria.mydatepickerdialoglibray.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 传统的底部滚动
 */
public class DatePickDialog extends Dialog implements OnDateChangeListener {

    private DateWheelPicker wheelPicker;
    private TextView sureView;
    private TextView cancelView;
    private FrameLayout wheelContainer;
    private TextView titleView;
    private TextView messageView;
    private DateType type = DateType.TYPE_ALL;
    private String title;
    /**
     * date and yearSpan are read only once, in createWheelPicker.
     */
    private Date date = new Date();
    private int yearSpan = 10;
    private OnDateSelectListener selectListener;
    private OnDateChangeListener dateListener;
    private String format;

    /**
     * 格式化后的日期字符串
     */
    private String formattedDate = "";

    public DatePickDialog(Context context) {
        super(context, R.Style.dialog_style);
    }

    /**
     * Reads type, date and yearSpan when the dialog is created, so setting them after onCreate
     * does not change the wheel already built.
     */
    private DateWheelPicker createWheelPicker(){
        DateWheelPicker wheel = new DateWheelPicker(getContext(), type);
        wheel.setDate(date);
        wheel.setYearLimit(yearSpan);
        wheel.setOnChangeListener(this);
        wheel.init();
        return wheel;
    }

    private void initViews() {
        sureView = findViewById(R.Id.sure);
        cancelView = findViewById(R.Id.cancel);
        wheelContainer = findViewById(R.Id.wheelLayout);
        titleView = findViewById(R.Id.title);
        // messageView is looked up before the picker is built, so a change reported while it is
        // created finds the view ready.
        messageView = findViewById(R.Id.message);

        wheelPicker = createWheelPicker();

        wheelContainer.addView(wheelPicker);

        // 初始化默认值
        titleView.setText(title);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(selectListener != null){
                    // formattedDate stays "" until a change arrives with a non-empty format, so
                    // without setFormat the listener always gets "".
                    selectListener.onDateSelected(wheelPicker.getSelectDate(), formattedDate);
                }
            }
        });
    }

    private void initWindow(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Only the width is forced to the screen; the height comes from the layout and theme.
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.windowAnimations = R.Style.BottomDialog_Animation;

        getWindow().setAttributes(params);
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setOnSelectListener(OnDateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public void onDateChanged(Date date) {
        if(this.dateListener != null){
            this.dateListener.onDateChanged(date);
        }
        // A null or empty format skips formatting and leaves the message view untouched.
        if (!TextUtils.isEmpty(format)) {
            try {
                // An invalid pattern throws before the assignment, so formattedDate keeps its
                // previous value and that value is shown again.
                formattedDate = new SimpleDateFormat(format).format(date);
                // With a Chinese locale, an EEEE pattern gives "星期一", which becomes the shorter
                // "周一".
                formattedDate = formattedDate.replace("星期", "周");
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageView.setText(formattedDate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initViews looks up its children.
        setContentView(R.Layout.cbk_dialog_pick_time);
        initViews();
        initWindow();
    }
}
