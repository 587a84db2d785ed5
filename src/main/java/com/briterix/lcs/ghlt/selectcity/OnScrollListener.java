/*
 * Callback receiving a wheel and its previous scroll value on scroll changes.
 */
package com.briterix.lcs.ghlt.selectcity;

public interface OnScrollListener {

	void onScrollChanged(WheelView2 v, int oldScroll);
}
