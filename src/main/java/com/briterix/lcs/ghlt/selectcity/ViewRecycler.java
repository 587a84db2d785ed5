/*
 * Keeps wheel item views removed from the layout so they can be reused, in two first-in, first-out
 * caches. One cache holds views whose position maps to a data item, and the other holds
 * out-of-range views from a non-cyclic wheel. recycleItems walks the layout's children starting at
 * data index first, removes those that ItemVisibility reports as hidden, caches them, and returns
 * the updated first index. getItem and getOutOfRangeView hand back cached views, or null when a
 * cache is empty or not yet created. clearCaches empties both caches.
 */
package com.briterix.lcs.ghlt.selectcity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
	private List<View> itemCache;

	private WheelView2 wheel;

	public ViewRecycler(WheelView2 wheel) {
		this.wheel = wheel;
	}

	/** 从缓存中取对象 */
	private View poll(List<View> cache) {
		View view = null;
		// Takes from the head, so views are reused in the order they were cached.
		if (cache != null && cache.size() > 0) {
			view = cache.get(0);
			cache.remove(0);
		}
		return view;
	}
	
	/** 向缓存里添加对象 */
	private List<View> push(View view, List<View> cache) {
		// Caches are created lazily, so callers must store the returned list back into their
		// field.
		if (cache == null) {
			cache = new LinkedList<View>();
		}
		cache.add(view);
		return cache;
	}

	private List<View> outOfRangeCache;
	
	// cache methods 
	private void recycleView(View view, int index) {
		int count = wheel.getViewAdapter().getItemsCount();
		
		// Without cycling, positions below 0 or at or past the item count have no data item, so
		// their views go to the out-of-range cache. On a cyclic wheel, every position maps to an
		// item.
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {  
			outOfRangeCache = push(view, outOfRangeCache);
		} else {
			// ensure index is within bounds if data is cycled
			while (index < 0) {
				index += count;
			}

			index %= count;
			
			itemCache = push(view, itemCache);
		}
	}
	
	public View getItem() {
		return poll(itemCache);
	}
	
	public View getOutOfRangeView() {
		return poll(outOfRangeCache);
	}
	
	public void clearCaches() {
		if (itemCache != null) {
			itemCache.clear();
		}
		if (outOfRangeCache != null) {
			outOfRangeCache.clear();
		}
	}

	public int recycleItems(LinearLayout layout, int first, ItemVisibility visible) {
		int index = first;
		
		// i moves only when a child is kept, because removeViewAt shifts later children down into
		// slot i. index moves every pass to track the data index of the next child. Example: first
		// is 3 and the child at index 3 is hidden, so it is removed, first becomes 4, i stays 0,
		// and the new child 0 is checked as index 4.
		for (int i = 0; i < layout.getChildCount();) {
			if (!visible.isVisible(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				// Only removals from the front move the first visible index; a removal in the
				// middle leaves it unchanged.
				if (i == 0) { // first item
					first++;
				}
			} else { // item is visible
				i++; // check next item
			}
			index++;
		}

		return first;
	}
}
