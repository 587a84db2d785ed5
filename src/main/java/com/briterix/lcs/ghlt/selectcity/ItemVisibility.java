package com.briterix.lcs.ghlt.selectcity;

/**
 * The item positions a wheel shows, first to last inclusive.
 */
public class ItemVisibility {
	private final int first;
	private final int last;

	public ItemVisibility(int first, int last) {
		this.first = first;
		this.last = last;
	}

	public boolean isVisible(int index) {
		return index >= first && index <= last;
	}
}
