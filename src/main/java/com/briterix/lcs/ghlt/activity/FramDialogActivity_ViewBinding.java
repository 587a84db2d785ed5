/*
 * Wires FramDialogActivity to a root view using ButterKnife's helpers. The constructor finds each
 * required view by id, casts it into the activity's fields and routes clicks on five views to
 * theClick through DebouncingOnClickListener. unbind clears those fields, removes every click
 * listener it added and drops the target.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.view.MyListView;

public class FramDialogActivity_ViewBinding<T extends FramDialogActivity> implements Unbinder {
  protected T target;

  /**
   * These View references are kept only so that unbind can remove their click listeners.
   */
  private View addTimeView;

  private View addFramView;

  private View commitView;

  private View closeView;

  private View cancelView;

  public FramDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing from source; the text argument names
    // the field or method in that error.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'myListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.add_fram_ll, "field 'add_fram_ll' and method 'theClick'");
    target.add_fram_ll = Utils.castView(view, R.id.add_fram_ll, "field 'add_fram_ll'", LinearLayout.class);
    addFramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_time_ll, "field 'add_time_ll' and method 'theClick'");
    target.add_time_ll = Utils.castView(view, R.id.add_time_ll, "field 'add_time_ll'", LinearLayout.class);
    addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClick(v);
      }
    });
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_window_tv, "field 'time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fram_close_tv, "field 'fram_close_tv' and method 'theClick'");
    target.fram_close_tv = Utils.castView(view, R.id.fram_close_tv, "field 'fram_close_tv'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClick(v);
      }
    });
    // Commit and cancel get only a click handler; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.fram_commit_bt, "method 'theClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fram_cancel_bt, "method 'theClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClick(v);
      }
    });
  }

  /**
   * A second call throws, because the first one sets target to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListView = null;
    target.add_fram_ll = null;
    target.add_time_ll = null;
    target.time_tv = null;
    target.fram_close_tv = null;

    addFramView.setOnClickListener(null);
    addFramView = null;
    addTimeView.setOnClickListener(null);
    addTimeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
