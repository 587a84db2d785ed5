/*
 * Turns a ScrollView whose single LinearLayout child holds ScrollViewPageView pages into a
 * vertical pager. On the first measure, each page is sized to one page height and recorded. On
 * finger release, the scroll snaps to a whole page. The page height is computed once from the
 * display height, so page tops sit at multiples of it. Snaps and setCurrentPage calls report the
 * page index to an optional listener.
 */
package cn.brisarex.ui.vdirectionview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import cn.brisarex.util.DensityUtil;

public class MainScrollPageView extends ScrollView {
    private final static String TAG = MainScrollPageView.class.getName();

    /**
     * The snapped scroll offset is always currentPage * mScreenHeight; page 0 sits at offset 0.
     */
    private int currentPage; // 当前页
    /**
     * Guards onMeasure so pages are collected and resized only once; without it every measure pass
     * would append them to the list again.
     */
    private boolean measured; // 是否测量完成
    private List<ScrollViewPageView> pages; // 子页面
    private PageChangeListener mPageChangeListener;
    private int headerHeight;// 头部高度
    private int mScreenHeight;// 页面高度
    private int footerHeight;

    public MainScrollPageView(Context context) {
        this(context, null);
    }

    public MainScrollPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainScrollPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pages = new ArrayList<ScrollViewPageView>();
        currentPage = 0;
        measured = false;
        headerHeight = DensityUtil.dip2px(getContext(), 48);
        footerHeight = DensityUtil.dip2px(getContext(), 50);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Display height minus the 48dp header, 50dp footer and a further 25dp; e.g. if these
        // convert to 144, 150 and 75 px on a 1920 px display, each page is 1551 px tall.
        mScreenHeight = metrics.heightPixels - headerHeight - footerHeight - DensityUtil.dip2px(getContext(), 25);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Any layout change scrolls back to the top but leaves currentPage as it was.
            this.scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {

            // The only child must be a LinearLayout whose every child is a ScrollViewPageView, or
            // the casts throw; heights are set before super.onMeasure so this first pass already
            // uses them.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            int totalChild = wrapper.getChildCount();
            for (int i = 0; i < totalChild; i++) {
                ScrollViewPageView pageView = (ScrollViewPageView) wrapper.getChildAt(i);
                pageView.getLayoutParams().height = mScreenHeight;
                pages.add(pageView);
            }
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The base class ends the drag first; the snap below replaces its fling.
                super.onTouchEvent(event);
                //获取Y轴滚动距离
                int scrollY = getScrollY();
                //这里设置滑屏指定距离之后松开跳到那个页面
                int creteria = mScreenHeight / 5;
                Log.d(TAG, " currentIndex=" + currentPage + " creteria=" + creteria + " scrollY=" + scrollY + " mScreenHeight=" + mScreenHeight);
                //如果是第一页
                if (currentPage == 0) {
                    // With 1500 px pages the threshold is 300: releasing page 0 at scrollY 300 or
                    // less gives -1, clamped to 0 below, while anything further goes to page 1.
                    if (scrollY <= creteria) {
                        currentPage--;
                    } else {
                        currentPage++;
                    }
                } else {
                    //不是第一页
                    int delta = mScreenHeight * currentPage - scrollY;
                    // delta is how far the view sits above the current page's top: page 1 at
                    // scrollY 1100 gives 400 ≥ 300, back to page 0; scrollY 1900 gives -400, page
                    // 2 only if it exists; smaller drags snap back.
                    if (delta >= creteria) {
                        currentPage--;
                    } else if (-delta > creteria && pages.size() - 1 > currentPage) {
                        currentPage++;
                    }
                }

                if (currentPage < 0) {
                    currentPage = 0;
                }

                // 平滑滚动到现在的页面
                if (currentPage == 0) {
                    MainScrollPageView.this.smoothScrollTo(0, 0);
                } else {
                    MainScrollPageView.this.smoothScrollTo(0, mScreenHeight * currentPage);
                }

                //滑动到指定页面
                if (mPageChangeListener != null) {
                    // Fires on every release, even when the page index did not change.
                    mPageChangeListener.onPageChanged(currentPage);
                }
                // smoothScrollTo above stopped the base class's fling, so it does not compete with
                // the snap.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCurrentPage(int pos) {
        // pos is not checked against the number of pages.
        currentPage = pos;
        MainScrollPageView.this.smoothScrollTo(0, mScreenHeight * currentPage);

        //滑动到指定页面
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChanged(currentPage);
        }

    }

    public void setOnChangeScrollListner(PageChangeListener pageChangeListener) {
        this.mPageChangeListener = pageChangeListener;
    }

    /**
     * Receives the page index after each release snap or setCurrentPage call.
     */
    public interface PageChangeListener {
        void onPageChanged(int currentPage);
    }

}
