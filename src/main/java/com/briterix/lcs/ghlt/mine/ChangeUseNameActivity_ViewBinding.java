/*
 * Wires ChangeUseNameActivity to its layout: commit_bt, input_et and clear_iv are found by id and
 * stored in the activity, and clicks on commit_bt and clear_iv go, debounced, to viewClick. The
 * binding keeps those two clickable views so unbind can remove their listeners before it drops the
 * target.
 */
package com.briterix.lcs.ghlt.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class ChangeUseNameActivity_ViewBinding<T extends ChangeUseNameActivity> implements Unbinder {
  protected T target;

  private View viewCommitBt;

  private View viewClearIv;

  public ChangeUseNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched once, cast to the field's type and reused for the listener; a missing id or wrong
    // type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.commit_bt, "field 'commit_bt' and method 'viewClick'");
    target.commit_bt = Utils.castView(view, R.id.commit_bt, "field 'commit_bt'", Button.class);
    viewCommitBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // input_et takes no clicks, so it is only found and typed.
    target.input_et = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clear_iv' and method 'viewClick'");
    target.clear_iv = Utils.castView(view, R.id.clear_iv, "field 'clear_iv'", ImageView.class);
    viewClearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.commit_bt = null;
    target.input_et = null;
    target.clear_iv = null;

    viewCommitBt.setOnClickListener(null);
    viewCommitBt = null;
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;

    this.target = null;
  }
}
