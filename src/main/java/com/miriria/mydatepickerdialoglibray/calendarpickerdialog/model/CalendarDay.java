/*
 * Holds a picked day in final public fields, passed through DayPickerView's ranges and taps;
 * toString pads each field using Locale.US formatting.
 */
package com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model;

import java.util.Locale;

/**
 * One day of the calendar; month is 1-based.
 */
public class CalendarDay {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * yyyy-MM-dd, e.g. 2024-03-05.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
