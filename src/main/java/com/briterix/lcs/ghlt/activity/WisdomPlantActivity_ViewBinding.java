/*
 * Binds WisdomPlantActivity's grid field and sends taps on its left header area to clicks through
 * ButterKnife's debouncing listener. unbind clears the grid field and that listener. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class WisdomPlantActivity_ViewBinding<T extends WisdomPlantActivity> implements Unbinder {
  protected T target;

  private View leftLayoutView;

  public WisdomPlantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.down_gv = Utils.findRequiredViewAsType(source, R.id.down_gv, "field 'down_gv'", GridView.class);
    // This view is not assigned to the activity; it is kept here only so unbind can detach its
    // listener.
    leftLayoutView = Utils.findRequiredView(source, R.id.left_ll, "method 'clicks'");
    leftLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.down_gv = null;

    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;

    this.target = null;
  }
}
