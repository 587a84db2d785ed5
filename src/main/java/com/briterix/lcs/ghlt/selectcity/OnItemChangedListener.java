/*
 * Callback reporting a wheel's selected index changing from old to new.
 */
package com.briterix.lcs.ghlt.selectcity;

public interface OnItemChangedListener {
	void onItemChanged(WheelView2 wheel, int oldValue, int newValue);
}
