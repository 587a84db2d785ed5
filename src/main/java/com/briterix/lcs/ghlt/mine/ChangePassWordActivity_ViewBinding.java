/*
 * Fills ChangePassWordActivity's two EditText fields from the layout and routes clicks on close_iv
 * and commit_bt to viewClock, which tells them apart by id. unbind nulls the fields, detaches both
 * listeners and drops the target.
 */
package com.briterix.lcs.ghlt.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class ChangePassWordActivity_ViewBinding<T extends ChangePassWordActivity> implements Unbinder {
  protected T target;

  private View viewCloseIv;

  private View viewCommitBt;

  public ChangePassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phone_old_et = Utils.findRequiredViewAsType(source, R.id.phone_old_et, "field 'phone_old_et'", EditText.class);
    target.phone_new_et = Utils.findRequiredViewAsType(source, R.id.phone_new_et, "field 'phone_new_et'", EditText.class);
    // close_iv has no activity field; the view is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClock'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClock(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_bt, "method 'viewClock'");
    viewCommitBt = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled and re-enabled on the main thread, so two clicks delivered in the same
    // main-thread pass reach viewClock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClock(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.phone_old_et = null;
    target.phone_new_et = null;

    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewCommitBt.setOnClickListener(null);
    viewCommitBt = null;

    this.target = null;
  }
}
