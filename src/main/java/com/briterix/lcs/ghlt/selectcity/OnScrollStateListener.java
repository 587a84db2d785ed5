/*
 * Callbacks marking when a wheel starts and stops scrolling.
 */
package com.briterix.lcs.ghlt.selectcity;

public interface OnScrollStateListener {
	void onScrollingStarted(WheelView2 v);

	void onScrollingFinished(WheelView2 v);

}
