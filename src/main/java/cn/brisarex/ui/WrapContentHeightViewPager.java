package cn.brisarex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A page container whose height wraps its tallest child (as a FrameLayout measures), and which
 * reports every touch it receives to an OtherTouchListener first, so an enclosing scrolling page
 * can decide who handles the drag.
 */
public class WrapContentHeightViewPager extends FrameLayout {

    private OtherTouchListener otherTouchListener;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOtherOnTouchEvent(OtherTouchListener listener) {
        this.otherTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (otherTouchListener != null) {
            otherTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OtherTouchListener {
        void onTouch(MotionEvent event);
    }
}
