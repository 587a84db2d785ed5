package com.miriria.mydatepickerdialoglibray.view;

/**
 * Brackets a wheel's scrolling, from the first move of a drag to the wheel settling on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
