/*
 * Stand-in for the support library's LinearLayoutManager (android.support.v7.widget); the
 * RecyclerView stand-in lays its items out in a framework LinearLayout of this orientation.
 * b(int) = setOrientation, g() = getOrientation, m() = findFirstCompletelyVisibleItemPosition,
 * e(int) = scrollToPosition.
 */
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.build();
        }
    }

    public void b(int orientation) {
        setOrientation(orientation);
    }

    public int g() {
        return orientation;
    }

    public int m() {
        return recyclerView == null ? -1 : recyclerView.firstCompletelyVisible();
    }

    public void e(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToItem(position);
        }
    }
}
