/*
 * Shows a calendar view with previous and next buttons that page through it, and a text that
 * displays the selected day. After binding, the activity registers itself as the calendar's date
 * and month listener. Month changes are only logged.
 */
package com.briterix.lcs.ghlt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class CalendarActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener {


    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.top_yean_tv)
    TextView top_yean_tv;

    /**
     * Does nothing; the status bar is already set up in BaseActivity.onCreate.
     */
    private void setupStatusBar() {
    }

    @OnClick({R.id.pro_tv, R.id.next_tv})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.pro_tv:
                calendarView.scrollToPre();
                break;
            case R.id.next_tv:
                calendarView.scrollToNext();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        setupStatusBar();
        // The listeners are set after ButterKnife.bind, because calendarView is null until then.
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnMonthChangeListener(this);
    }

    /**
     * This callback only logs.
     */
    @Override
    public void onMonthChange(int year, int month) {
        Log.v("DKJFNDF", "onMonthChange>>>>" + year + "   " + month);
    }


    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        Log.v("DKJFNDF", "onDateSelected>>>>" + calendar.getDay() + "   ");
        // Month and day come first, then the year with no separator; month 3 and day 5 show "3月5日"
        // followed directly by the year.
        top_yean_tv.setText(calendar.getMonth() + "月" + calendar.getDay() + "日" + calendar.getYear());

    }
}
