/*
 * Full-screen dialog, anchored to the bottom, that hosts a DayPickerView and acts as its
 * controller, limiting years to 2000 through 2100. The picker reports range changes through
 * updateRange, which keeps start and end strings and shows them as "start~end". The confirm button
 * hands those strings to the OnRangeSelectListener only when both are non-empty. onCreate must set
 * the content view before views are looked up; after wiring, it sizes the window and scrolls the
 * picker to the current month.
 */
package com.miriria.mydatepickerdialoglibray;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brisarex.utils.ToastUtils;

import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.DayPickerController;
import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.DayPickerView;
import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model.CalendarDay;
import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model.SelectionRange;

import java.util.Calendar;
import java.util.Date;

public class CalendarPickerDialog extends Dialog implements DayPickerController {
    private Context context;
    private DayPickerView dayPicker;
    private TextView cancelView;
    private TextView sureView;
    private TextView messageView;
    private OnRangeSelectListener listener;
    /**
     * An empty string marks "nothing chosen yet"; the confirm handler tests for it.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Holds the day last reported through onDaySelected.
     */
    private Date selectedDate;
    private boolean enabled = true;

    public CalendarPickerDialog(Context context) {
        super(context, R.Style.dialog_style);
        this.context = context;
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    /**
     * findViewById searches the content view, so this only works after setContentView in onCreate.
     */
    private void initViews() {
        dayPicker = findViewById(R.Id.pickerView);
        dayPicker.setController(this);
        cancelView = findViewById(R.Id.cancel);
        sureView = findViewById(R.Id.sure);
        messageView = findViewById(R.Id.message);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With either end missing, a toast is shown and the dialog stays open.
                if (startDate.equals("") || endDate.equals(""))
                    ToastUtils.show(CalendarPickerDialog.this.context, "请选择正确时间段");
                else {
                    // The dialog closes before the listener gets the range.
                    dismiss();
                    if (listener != null) {
                        listener.onRangeSelected(startDate, endDate);
                    }
                }
            }
        });
    }

    private void initWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Width and height both match the screen, so the bottom gravity has no visible gap.
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ScreenUtils.getScreenHeight(getContext());
        params.windowAnimations = R.Style.BottomDialog_Animation;
        getWindow().setAttributes(params);
    }

    @Override
    public int getMinYear() {
        return 2000;
    }

    @Override
    public int getMaxYear() {
        return 2100;
    }

    @Override
    public boolean isDayEnabled() {
        return isEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.dialog_calendarpicker);
        initViews();
        initWindow();
        Calendar now = Calendar.getInstance();
        // Counts months from January 2000, the year getMinYear returns. Calendar.MONTH is
        // zero-based, so March 2024 gives (2024 - 2000) * 12 + 2 = 290.
        dayPicker.scrollToPosition((now.get(Calendar.YEAR) - 2000) * 12 + now.get(Calendar.MONTH));
    }

    @Override
    public void onDaySelected(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 becomes index 2, which is March. Hour, minute
        // and second keep the values from getInstance.
        calendar.set(year, month - 1, day);
        this.selectedDate = calendar.getTime();
    }

    @Override
    public void updateRange(SelectionRange<CalendarDay> range) {
        // A null start leaves the previous start in place.
        if (range.getStart() != null) {
            startDate = range.getStart().toString();
        }
        // A range with no end copies the start, so a single day shows as "d~d". If start is still
        // "" the end stays "", and confirm is refused.
        endDate = "";
        if (range.getEnd() != null) {
            endDate = range.getEnd().toString();
        } else {
            endDate = startDate;
        }

        this.messageView.setText(this.startDate + "~" + this.endDate);
    }

    public void setOnRangeSelectListener(OnRangeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRangeSelectListener {
        void onRangeSelected(String startTime, String endTime);
    }
}
