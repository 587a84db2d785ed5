/*
 * Receives each change of a wheel's current item, with its old and new index.
 */
package com.miriria.mydatepickerdialoglibray.view;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
