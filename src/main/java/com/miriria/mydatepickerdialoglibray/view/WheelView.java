package com.miriria.mydatepickerdialoglibray.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.miriria.mydatepickerdialoglibray.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of labels with the current item in the middle. A drag moves the labels with the
 * finger, a fling spins on, and the wheel then settles on the nearest item. Every change of the
 * current item goes to the changing listeners; each spin is bracketed for the scrolling listeners.
 */
public class WheelView extends View {
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 300;

    private ArrayWheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private int textColorLight = 0xFF999999;
    private int textColorDark = 0xFF333333;

    /**
     * Labels of the positions firstItem, firstItem + 1, ... (positions outside the items are the
     * empty slots past the ends, or wrap round on a cyclic wheel). The layout is never attached:
     * it is measured and drawn by onDraw.
     */
    private final LinearLayout itemsLayout;
    private int firstItem;

    /**
     * Pixels the labels are moved down from the rest position while scrolling.
     */
    private int scrollingOffset;
    private boolean scrollingPerformed;
    private boolean justifying;
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a spin where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    removeCallbacks(step);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(step);
                return true;
            }
        });
    }

    /**
     * One frame of a fling or of settling: applies the scroller's movement since the last frame.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public void setViewAdapter(ArrayWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemsLayout.removeAllViews();
        invalidate();
    }

    public ArrayWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Colours of the labels: dark for the current item, light for the others.
     */
    public void setTextColors(int light, int dark) {
        this.textColorLight = light;
        this.textColorDark = dark;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        itemsLayout.removeAllViews();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        itemsLayout.removeAllViews();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners. On a cyclic wheel an index
     * outside the items wraps round; otherwise it is ignored, as is any index while there are no
     * items.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * A listener added twice is kept once, so setting a wheel's items again does not double its
     * calls.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        if (!changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        if (!scrollingListeners.contains(listener)) {
            scrollingListeners.add(listener);
        }
    }

    /**
     * Height of one item: the wheel's height shared by its visible items, or the default before
     * the wheel is laid out.
     */
    public int getItemHeight() {
        if (getHeight() > 0) {
            return getHeight() / visibleItems;
        }
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The labels were made with the old item height.
        itemsLayout.removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A release that is not a fling settles the wheel on the nearest item.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the labels delta pixels down. Every whole item passed makes the item above (or below)
     * current; a non-cyclic wheel stops at its ends and keeps the rest as overscroll for justify.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int itemCount = viewAdapter.getItemsCount();
        if (itemCount == 0) {
            // The items were replaced by none during a spin.
            return;
        }
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int fixPos = scrollingOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (cyclic) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = (pos % itemCount + itemCount) % itemCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        int offset = scrollingOffset;
        setCurrentItem(pos);
        scrollingOffset = Math.max(-getHeight(), Math.min(getHeight(), offset - count * itemHeight));
        invalidate();
    }

    /**
     * Scrolls what is left of the offset back to zero, so the current item sits in the middle.
     */
    private void justify() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, scrollingOffset, JUSTIFY_DURATION);
        postOnAnimation(step);
    }

    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        buildItems(itemHeight);
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());

        canvas.save();
        canvas.translate(0, (firstItem - currentItem) * itemHeight + (getHeight() - itemHeight) / 2
                + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Keeps the labels still in view, adds the missing ones above and below, and colours them.
     */
    private void buildItems(int itemHeight) {
        int extra = Math.abs(scrollingOffset) / itemHeight + 1;
        int first = currentItem - visibleItems / 2 - extra;
        int last = currentItem + visibleItems / 2 + extra;

        firstItem = recycleItems(itemsLayout, firstItem, first, last);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = first;
        }
        for (; firstItem > first; firstItem--) {
            itemsLayout.addView(itemView(firstItem - 1, itemHeight), 0);
        }
        for (int position = firstItem + itemsLayout.getChildCount(); position <= last; position++) {
            itemsLayout.addView(itemView(position, itemHeight));
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i))
                    .setTextColor(firstItem + i == currentItem ? textColorDark : textColorLight);
        }
    }

    private View itemView(int position, int itemHeight) {
        int count = viewAdapter.getItemsCount();
        int index = cyclic ? (position % count + count) % count : position;
        View view = viewAdapter.getItem(index, getConvertView(index >= 0 && index < count));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }

    /**
     * Removes the labels of positions outside rangeFirst..rangeLast from layout, whose first child
     * shows position first, and returns the position its first child shows afterwards.
     */
    protected int recycleItems(LinearLayout layout, int first, int rangeFirst, int rangeLast) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (first + i < rangeFirst || first + i > rangeLast) {
                layout.removeViewAt(i);
            }
        }
        return Math.max(first, rangeFirst);
    }

    /**
     * A label removed earlier to reuse for a position inside (or outside) the items; this wheel
     * keeps none.
     */
    protected View getConvertView(boolean inRange) {
        return null;
    }
}
