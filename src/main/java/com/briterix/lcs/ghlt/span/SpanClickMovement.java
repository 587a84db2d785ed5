/*
 * Turns a tap on a span of a chosen type in a TextView into a Handler message instead of the usual
 * link click. onTouchEvent records the down position. On up, it treats movement under 10 pixels on
 * both axes as a tap, maps the point to a text offset and looks up spans there. If spans of
 * spanType are found, it selects the first one, wraps all of them with the widget in a SpanHolder
 * and sends message 200; otherwise LinkMovementMethod handles the event. onKeyUp returns false,
 * reporting key releases as unhandled.
 */
package com.briterix.lcs.ghlt.span;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanClickMovement extends LinkMovementMethod{

    /**
     * Static field overwritten by each createInstance call; callers work with the returned object.
     */
    private static LinkMovementMethod instance=null;

    private Handler handler=null;

    /**
     * Raw Class passed to getSpans; only spans of this type count as tap targets.
     */
    private Class spanType=null;

    /**
     * Each call makes a new instance, so every caller's taps go to its own handler and spanType.
     */
    public static MovementMethod createInstance(Handler handler,Class spanType){
        instance=new SpanClickMovement();
        ((SpanClickMovement) instance).handler=handler;
        ((SpanClickMovement) instance).spanType=spanType;
        return instance;
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Returning true lets the text selection be placed freely.
        return true;
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }
    /**
     * The down position is kept so the up event can compare against it; these fields are shared by
     * every widget using this instance.
     */
    int  startX ;
    int  startY ;
    int  endX ;
    int  endY ;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        int action = event.getAction();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) event.getX();
            startY= (int) event.getY();
        }
         if(event.getAction()==MotionEvent.ACTION_UP){

            endX = (int) event.getX();
            endY = (int) event.getY();

            // treat as a tap only if the finger barely moved
            if (Math.abs(startX - endX) < 10 && Math.abs(startY - endY) < 10)
            {
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll, so a tap on scrolled text maps to the right line.
                endX -= widget.getTotalPaddingLeft();
                endY -= widget.getTotalPaddingTop();

                endX += widget.getScrollX();
                endY += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(endY);
                // off is the character offset nearest the tap on that line; getSpans(off, off)
                // returns spans that cover or touch that offset.
                int off = layout.getOffsetForHorizontal(line, endX);

                Object[] links = buffer.getSpans(off, off, spanType);

                // Only the first span sets the selection, but the holder receives the whole array,
                // so the handler's getSpan returns an Object[] rather than a single span.
                if (links.length != 0)
                {
                    if (action == MotionEvent.ACTION_UP)
                    {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]));
                    }
                    SpanHolder holder = new SpanHolder();
                    holder.setSpan(links);
                    holder.setView(widget);

                    // Message what 200 marks a span tap, and the receiving handler must cast obj
                    // to SpanHolder; returning true stops the superclass from also handling this
                    // up event.
                    Message msg = handler.obtainMessage();
                    msg.obj = holder;
                    msg.what = 200;
                    msg.sendToTarget();
                    return true;
                }
            }
        }
        // Down and move events, up events that moved too far, and taps that hit no span all keep
        // the default link behavior.
        return super.onTouchEvent(widget, buffer, event);
    }


}
