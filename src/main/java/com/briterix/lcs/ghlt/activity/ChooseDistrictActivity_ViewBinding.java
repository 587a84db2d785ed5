/*
 * Connects ChooseDistrictActivity's gridView and commit_bt fields to views found in the source
 * view. Clicks on commit_bt and tv_right_header both go to the activity's clicks method through
 * debouncing listeners. unbind clears the fields, detaches both listeners and drops the target.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class ChooseDistrictActivity_ViewBinding<T extends ChooseDistrictActivity> implements Unbinder {
  protected T target;

  /**
   * Both click-bound views are kept so unbind can detach their listeners and release them.
   */
  private View view2131296359;

  private View view2131296723;

  public ChooseDistrictActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.commit_bt, "field 'commit_bt' and method 'clicks'");
    target.commit_bt = Utils.castView(view, R.id.commit_bt, "field 'commit_bt'", Button.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_header, "method 'clicks'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind marks the binding as used, so a second unbind call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.gridView = null;
    target.commit_bt = null;

    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;

    this.target = null;
  }
}
