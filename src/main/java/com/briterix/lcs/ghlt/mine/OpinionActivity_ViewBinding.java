/*
 * Connects OpinionActivity's text field and two layout containers to the views of the same ids,
 * and forwards debounced commit_bt clicks to theClick; unbind nulls those fields, detaches the
 * listener and clears the target.
 */
package com.briterix.lcs.ghlt.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  private View viewCommitBt;

  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.inout_et = Utils.findRequiredViewAsType(source, R.id.inout_et, "field 'inout_et'", EditText.class);
    target.success_ll = Utils.findRequiredViewAsType(source, R.id.success_ll, "field 'success_ll'", LinearLayout.class);
    target.input_ll = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'input_ll'", LinearLayout.class);
    // commit_bt only needs a click handler, so the activity has no field for it and the view is
    // held here for unbind.
    view = Utils.findRequiredView(source, R.id.commit_bt, "method 'theClick'");
    viewCommitBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.inout_et = null;
    target.success_ll = null;
    target.input_ll = null;

    viewCommitBt.setOnClickListener(null);
    viewCommitBt = null;

    this.target = null;
  }
}
