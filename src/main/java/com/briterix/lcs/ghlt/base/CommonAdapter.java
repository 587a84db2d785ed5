/*
 * A generic list adapter in which subclasses only implement convert to fill one row. getView
 * reuses a recycled row through a ViewHolder stored in that row's tag, and the holder caches child
 * views by id. setData swaps or clears the list and refreshes the list view.
 */
package com.briterix.lcs.ghlt.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的 BaseAdapter
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected List<T> data;
	protected Context context;
	protected int layoutId;

	public CommonAdapter(Context context, List<T> data, int layoutId) {
		this.data = data;
		this.context = context;
		this.layoutId = layoutId;
	}

	public void setData(List<T> data) {
		if (data == null) {
			// With null, the current list is cleared in place, so the list the caller handed over
			// is emptied too. If the adapter was built with a null list, this throws.
			this.data.clear();
		} else {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, layoutId);
		// convert receives the raw convertView, which is null for a newly inflated row; use
		// viewHolder to reach the row.
		convert(holder, position, convertView, data.get(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder viewHolder, int position,
			View convertView, T t);

	protected static class ViewHolder {
		private View convertView;
		private SparseArray<View> views;

		private ViewHolder(View convertView) {
			views = new SparseArray<>();
			this.convertView = convertView;
			convertView.setTag(this);
		}

		public static ViewHolder get(Context context, View convertView,
				int layoutId) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflated with no parent, so layout params from the row's root are not applied.
				convertView = LayoutInflater.from(context).inflate(layoutId,
						null);
				holder = new ViewHolder(convertView);
			} else {
				// A recycled row always carries a holder in its tag, because the constructor sets
				// the tag.
				holder = (ViewHolder) convertView.getTag();
			}
			return holder;
		}

		/**
		 * 根据ID返回View
		 */
		public <T extends View> T findViewById(int viewId) {
			// Each lookup is cached by id. An id the row lacks is stored as null and looked up
			// again on every call.
			View view = views.get(viewId);
			if (view == null) {
				view = convertView.findViewById(viewId);
				views.append(viewId, view);
			}
			// This is an unchecked cast, so a wrong target type fails at the caller's assignment,
			// not here.
			return (T) view;
		}

		private View getConvertView() {
			return convertView;
		}

	}

}
