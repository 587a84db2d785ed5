/*
 * Serves as one page of MainScrollPageView: a ScrollView that keeps vertical drags for itself and
 * hands them to the outer pager only at its edges. Touch down asks its grandparent, the outer
 * pager, not to intercept. A move past the bottom of the page tagged 0, or above the top of the
 * page tagged 1, lifts that request so the pager can take over. onScrollChanged keeps the scroll
 * offset used by that edge test. setViewPagerTouchEvent adds matching intercept requests to a
 * nested view.
 */
package cn.brisarex.ui.vdirectionview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import cn.brisarex.util.DensityUtil;
import cn.brisarex.ui.WrapContentHeightViewPager;

public class ScrollViewPageView extends ScrollView {
    private String TAG = ScrollViewPageView.class.getName();
    public float touchStartY;
    /**
     * Last vertical offset reported by onScrollChanged, read by the edge test on move.
     */
    private int scrollY;
    private int headerHeight;
    private int footerHeight;
    /**
     * Same formula as MainScrollPageView's page height, which its onMeasure sets as this view's
     * height, so it equals the visible height here.
     */
    private int screenHeight;// 页面高度

    public ScrollViewPageView(Context context) {
        this(context, null);
    }

    public ScrollViewPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = DensityUtil.dip2px(getContext(), 48);
        footerHeight = DensityUtil.dip2px(getContext(), 50);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels - headerHeight - footerHeight - DensityUtil.dip2px(getContext(), 25);
        setFadingEdgeLength(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is the pager's LinearLayout and the grandparent is the pager itself;
                // blocking its intercept keeps the drag inside this page.
                ScrollViewPageView.this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaMoveY = ev.getY() - touchStartY;
                int childHeight = getChildAt(0).getMeasuredHeight();
                // Content height below the viewport top; it equals screenHeight once scrolled to
                // the bottom, e.g. 3000 px content, 1551 px page and scrollY 1449 give 1551, and
                // the test needs exact equality.
                int padding = childHeight - scrollY;
                Log.d(TAG, "childHeight=" + childHeight + " t=" + scrollY + " mScreenHeight=" + screenHeight + " padding=" + padding);
                // The tag must be set and hold an integer string, or the parse throws; only tags 0
                // and 1 ever release the pager.
                int index = Integer.valueOf(getTag().toString());
                //向上滑动
                if (deltaMoveY < 0 && padding == screenHeight && index == 0) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                //向下滑动
                if (deltaMoveY > 0 && scrollY == 0 && index == 1) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Restores the block on release so the next gesture starts inside this page.
                ScrollViewPageView.this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setViewPagerTouchEvent(View view) {
        // A null view gets no listener.
        if (view != null) {
            if (view instanceof WrapContentHeightViewPager) {
                WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager) view;
                // A WrapContentHeightViewPager takes its listener through setOtherOnTouchEvent;
                // any other view gets a plain OnTouchListener below.
                viewPager.setOtherOnTouchEvent(new WrapContentHeightViewPager.OtherTouchListener() {
                    @Override
                    public void onTouch(MotionEvent event) {
                        switch (event.getAction()) {
                            // Move has no break, so after clearing this page's request it also
                            // runs the down steps.
                            case MotionEvent.ACTION_MOVE:
                                ScrollViewPageView.this.requestDisallowInterceptTouchEvent(false);
                            case MotionEvent.ACTION_DOWN:
                                // Asks the outer pager not to intercept, then clears this page's
                                // own request.
                                ScrollViewPageView.this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                ScrollViewPageView.this.requestDisallowInterceptTouchEvent(false);
                                break;
                            case MotionEvent.ACTION_UP:
                                ScrollViewPageView.this.requestDisallowInterceptTouchEvent(false);
                                ScrollViewPageView.this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                ScrollViewPageView.this.requestDisallowInterceptTouchEvent(false);
                            case MotionEvent.ACTION_DOWN:
                                ScrollViewPageView.this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                ScrollViewPageView.this.requestDisallowInterceptTouchEvent(false);
                                break;
                            case MotionEvent.ACTION_UP:
                                ScrollViewPageView.this.requestDisallowInterceptTouchEvent(false);
                                ScrollViewPageView.this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the event to the view's own handling.
                        return false;
                    }
                });
            }
        }
    }
}
