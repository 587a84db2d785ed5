package com.privelia.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

/**
 * 轮播图
 *
 * Shows the adapter's items one page at a time, each an image with its title along the bottom (no
 * title bar when the title is empty). A sideways swipe turns the page, a tap reports the item,
 * and while the view is attached the pages turn by themselves every few seconds.
 */
public class BannerView extends ViewAnimator {
    private static final long DELAY_TIME = 3000;
    private static final long SLIDE_DURATION = 300;

    /**
     * Built on the thread that builds the view, the UI thread, where its tasks then run.
     */
    private final DelayedTaskQueue taskQueue = new DelayedTaskQueue();
    private final int touchSlop;
    private BannerAdapter<?> adapter;
    private float downX;
    private float downY;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            turnPage(true);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BannerAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout page = new FrameLayout(getContext());
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView titleView = new TextView(getContext());
            titleView.setTextColor(Color.WHITE);
            titleView.setBackgroundColor(0x88000000);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding / 2, padding, padding / 2);
            titleView.setSingleLine();
            page.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            adapter.bind(i, imageView, titleView);
            titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? GONE : VISIBLE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scheduleAutoPlay();
    }

    /**
     * Slides to the next page (or the previous one), wrapping round at the ends.
     */
    private void turnPage(boolean next) {
        if (getChildCount() > 1) {
            setInAnimation(slide(next ? 1 : -1, 0));
            setOutAnimation(slide(0, next ? -1 : 1));
            if (next) {
                showNext();
            } else {
                showPrevious();
            }
        }
        scheduleAutoPlay();
    }

    private Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        animation.setDuration(SLIDE_DURATION);
        return animation;
    }

    /**
     * Restarts the wait for the next automatic turn. The cancel comes first so that at most one
     * turn is ever waiting.
     */
    private void scheduleAutoPlay() {
        taskQueue.cancel(autoPlay);
        if (getChildCount() > 1) {
            taskQueue.postDelayed(autoPlay, DELAY_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        taskQueue.cancel(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No automatic turn while a finger is down.
                downX = event.getX();
                downY = event.getY();
                taskQueue.cancel(autoPlay);
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    turnPage(dx < 0);
                    break;
                }
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop && getChildCount() > 0) {
                    adapter.click(getDisplayedChild());
                }
                scheduleAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleAutoPlay();
                break;
        }
        return true;
    }
}
