package com.miriria.mydatepickerdialoglibray;

import java.util.Date;

/**
 * Receives the picker's date whenever a wheel changes it.
 */
public interface OnDateChangeListener {
    void onDateChanged(Date date);
}
