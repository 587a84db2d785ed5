package com.briterix.lcs.ghlt.selectcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miriria.mydatepickerdialoglibray.view.OnWheelChangedListener;
import com.miriria.mydatepickerdialoglibray.view.WheelView;

/**
 * The date picker's wheel for the area dialog: it reports changes to OnItemChangedListener and
 * keeps the labels it drops in a ViewRecycler for reuse.
 */
public class WheelView2 extends WheelView {
	private final ViewRecycler recycler = new ViewRecycler(this);

	public WheelView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnItemChangedListener listener) {
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listener.onItemChanged(WheelView2.this, oldValue, newValue);
			}
		});
	}

	@Override
	protected int recycleItems(LinearLayout layout, int first, int rangeFirst, int rangeLast) {
		return recycler.recycleItems(layout, first, new ItemVisibility(rangeFirst, rangeLast));
	}

	@Override
	protected View getConvertView(boolean inRange) {
		return inRange ? recycler.getItem() : recycler.getOutOfRangeView();
	}
}
