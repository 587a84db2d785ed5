/*
 * Stand-in for the support library's RecyclerView (android.support.v7.widget), built from framework
 * widgets: a ScrollView or HorizontalScrollView (after the LinearLayoutManager's orientation)
 * holding a LinearLayout with one ViewHolder's itemView per adapter item. notifyDataSetChanged
 * binds the holders again.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is recycled, unlike the real RecyclerView: each item keeps its own holder and view while
 * it is in the list.
 */
public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private FrameLayout scroller;
    private LinearLayout items;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        build();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        build();
    }

    /** getChildAdapterPosition: the adapter position of an item view, or -1. */
    public int getChildAdapterPosition(View child) {
        return items == null ? -1 : items.indexOfChild(child);
    }

    /** Lays the items out afresh in a container of the layout manager's orientation. */
    void build() {
        removeAllViews();
        holders.clear();
        scroller = null;
        items = null;
        // Other layout managers leave the view empty, where the real one lays items out with any
        // of them.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        boolean vertical = isVertical();
        scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller.addView(items);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bind();
    }

    /** Creates a holder for each new item, drops those past the end and binds every position. */
    @SuppressWarnings("unchecked")
    void bind() {
        if (items == null) {
            return;
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            items.removeViewAt(holders.size());
        }
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                ViewHolder holder = adapter.onCreateViewHolder(items, 0);
                holders.add(holder);
                items.addView(holder.itemView);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    private boolean isVertical() {
        return ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayout.VERTICAL;
    }

    View itemAt(int index) {
        return items == null ? null : items.getChildAt(index);
    }

    /** The first item lying wholly inside the visible part of the scroller, or -1. */
    int firstCompletelyVisible() {
        if (items == null) {
            return -1;
        }
        boolean vertical = isVertical();
        int start = vertical ? scroller.getScrollY() : scroller.getScrollX();
        int end = start + (vertical ? scroller.getHeight() : scroller.getWidth());
        for (int index = 0; index < items.getChildCount(); index++) {
            View child = items.getChildAt(index);
            int childStart = vertical ? child.getTop() : child.getLeft();
            int childEnd = vertical ? child.getBottom() : child.getRight();
            if (childStart >= start && childEnd <= end) {
                return index;
            }
        }
        return -1;
    }

    void scrollToItem(int position) {
        View child = itemAt(position);
        if (child != null) {
            scroller.scrollTo(child.getLeft(), child.getTop());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Binds at once, where the real adapter only flags the change and rebinds at the next
         * layout.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : recyclerViews) {
                recyclerView.bind();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /**
         * Counts every item, unlike the real getChildAt, which counts only the views currently
         * attached.
         */
        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.itemAt(index);
        }
    }
}
