package com.miriria.mydatepickerdialoglibray;

import java.util.Date;

/**
 * Receives the date chosen with "sure" and its text in the dialog's format.
 */
public interface OnDateSelectListener {
    void onDateSelected(Date date, String text);
}
