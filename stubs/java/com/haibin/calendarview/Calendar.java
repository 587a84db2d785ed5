/*
 * Stand-in for the calendar view library's Calendar (com.haibin.calendarview): one day.
 * a() = getYear, b() = getMonth (1 to 12), c() = getDay.
 */
package com.haibin.calendarview;

public class Calendar {
    private final int year;
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int a() {
        return year;
    }

    public int b() {
        return month;
    }

    public int c() {
        return day;
    }
}
