/*
 * Connects CalendarActivity's calendar and header text to its fields and sends clicks on the
 * previous and next views to clicks(). The click listeners are debounced, and unbind() undoes the
 * wiring once.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;
import com.haibin.calendarview.CalendarView;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  protected T target;

  private View proView;

  private View nextView;

  public CalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.top_yean_tv = Utils.findRequiredViewAsType(source, R.id.top_yean_tv, "field 'top_yean_tv'", TextView.class);
    View view;
    // pro_tv and next_tv have no activity field; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.pro_tv, "method 'clicks'");
    proView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'clicks'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.top_yean_tv = null;

    // The listeners are detached so the buttons no longer reach the unbound activity.
    proView.setOnClickListener(null);
    proView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
