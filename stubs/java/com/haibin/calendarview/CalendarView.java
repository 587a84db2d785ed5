/*
 * Stand-in for the calendar view library's CalendarView (com.haibin.calendarview), handing on to
 * the framework's android.widget.CalendarView it holds. scrollToNext and scrollToPre show the first
 * day of the next or previous month, report the month change and then that day's selection (not a
 * click). A tapped day is reported as a click. Months count from 1.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final android.widget.CalendarView calendarView;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;
    private boolean moving;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new android.widget.CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int day) {
                // The framework also reports the selection that moving to another month makes.
                if (!moving && dateSelectedListener != null) {
                    dateSelectedListener.onDateSelected(new Calendar(year, month + 1, day), true);
                }
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(calendarView.getDate());
        return new Calendar(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    private void moveMonth(int amount) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(calendarView.getDate());
        date.set(java.util.Calendar.DAY_OF_MONTH, 1);
        date.add(java.util.Calendar.MONTH, amount);
        moving = true;
        calendarView.setDate(date.getTimeInMillis());
        moving = false;
        Calendar selected = getSelectedCalendar();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(selected.getYear(), selected.getMonth());
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(selected, false);
        }
    }
}
