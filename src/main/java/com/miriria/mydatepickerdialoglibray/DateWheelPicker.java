package com.miriria.mydatepickerdialoglibray;

import android.content.Context;

import com.miriria.mydatepickerdialoglibray.bean.DateType;
import com.miriria.mydatepickerdialoglibray.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期滚轮：年、月、日，TYPE_ALL 另有时、分
 *
 * Years run yearLimit either side of the starting date's year. Every change of a wheel hands the
 * picked date to the change listener; init hands on the starting date once.
 */
public class DateWheelPicker extends BaseWheelPick {
    private final DateType type;
    private final WheelView yearView;
    private final WheelView monthView;
    private final WheelView dayView;
    private final WheelView hourView;
    private final WheelView minuteView;

    private Date date = new Date();
    private int yearLimit = 10;
    private OnDateChangeListener changeListener;
    private Integer[] years;

    /**
     * False while init places the wheels, so their changes are not reported one by one.
     */
    private boolean initialized;

    public DateWheelPicker(Context context, DateType type) {
        super(context);
        this.type = type;
        yearView = findViewById(R.Id.dp_year);
        monthView = findViewById(R.Id.dp_month);
        dayView = findViewById(R.Id.dp_day);
        hourView = findViewById(R.Id.dp_hour);
        minuteView = findViewById(R.Id.dp_minute);
        // BaseWheelPick draws its lines in onDraw, which a LinearLayout skips unless told.
        setWillNotDraw(false);
    }

    @Override
    protected int getLayoutId() {
        return R.Layout.dp_date_wheel;
    }

    @Override
    protected int getItemHeight() {
        return yearView.getItemHeight();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setYearLimit(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setOnChangeListener(OnDateChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Fills the wheels and sets them to the date. Call once, after setDate and setYearLimit.
     */
    public void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        years = range(year - yearLimit, year + yearLimit);

        setItems(yearView, years, false);
        setItems(monthView, range(1, 12), true);
        setItems(dayView, range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)), true);
        yearView.setCurrentItem(yearLimit);
        monthView.setCurrentItem(calendar.get(Calendar.MONTH));
        dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if (type == DateType.TYPE_ALL) {
            setItems(hourView, range(0, 23), true);
            setItems(minuteView, range(0, 59), true);
            hourView.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            minuteView.setCurrentItem(calendar.get(Calendar.MINUTE));
        } else {
            hourView.setVisibility(GONE);
            minuteView.setVisibility(GONE);
        }
        initialized = true;
        notifyDateChanged();
    }

    /**
     * The picked date; seconds are zero, and so are hour and minute without their wheels.
     */
    public Date getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(years[yearView.getCurrentItem()], monthView.getCurrentItem(), dayView.getCurrentItem() + 1);
        if (type == DateType.TYPE_ALL) {
            calendar.set(Calendar.HOUR_OF_DAY, hourView.getCurrentItem());
            calendar.set(Calendar.MINUTE, minuteView.getCurrentItem());
        }
        return calendar.getTime();
    }

    @Override
    protected String[] getItemTexts(WheelView wheel, Integer[] items) {
        String unit = wheel == yearView ? "年" : wheel == monthView ? "月" : wheel == dayView ? "日"
                : wheel == hourView ? "时" : "分";
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = (wheel != yearView && items[i] < 10 ? "0" : "") + items[i] + unit;
        }
        return texts;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!initialized) {
            return;
        }
        if (wheel == yearView || wheel == monthView) {
            updateDays();
        }
        notifyDateChanged();
    }

    /**
     * Fits the day wheel to the picked month, moving a day past its end to its last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(years[yearView.getCurrentItem()], monthView.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayView.getViewAdapter().getItemsCount() != days) {
            int day = Math.min(dayView.getCurrentItem(), days - 1);
            setItems(dayView, range(1, days), true);
            dayView.setCurrentItem(day);
        }
    }

    private void notifyDateChanged() {
        if (changeListener != null) {
            changeListener.onDateChanged(getSelectDate());
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Each change is reported as it happens; a scroll's start and end add nothing.
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }

    private static Integer[] range(int from, int to) {
        Integer[] values = new Integer[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }
}
