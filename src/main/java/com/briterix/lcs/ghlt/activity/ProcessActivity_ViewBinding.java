/*
 * Connects the three list views in the activity's layout to its leftView, middleView and rightView
 * fields, and clears those fields again on unbind.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class ProcessActivity_ViewBinding<T extends ProcessActivity> implements Unbinder {
  protected T target;

  public ProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a ListView.
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left_lv, "field 'leftView'", ListView.class);
    target.middleView = Utils.findRequiredViewAsType(source, R.id.middle_lv, "field 'middleView'", ListView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_lv, "field 'rightView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftView = null;
    target.middleView = null;
    target.rightView = null;

    this.target = null;
  }
}
