package com.miriria.mydatepickerdialoglibray.calendarpickerdialog;

import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model.CalendarDay;
import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model.SelectionRange;

/**
 * Sets a DayPickerView's years and enabled state, and receives the days picked in it.
 */
public interface DayPickerController {
    int getMinYear();

    int getMaxYear();

    boolean isDayEnabled();

    /**
     * A tapped day; month is 1-based.
     */
    void onDaySelected(int year, int month, int day);

    /**
     * The range after a tap: a start alone after the first tap, start and end after the second.
     */
    void updateRange(SelectionRange<CalendarDay> range);
}
