/*
 * Sets and clears the two ButterKnife-bound views of knowledgeFragment. The constructor looks up
 * left_lv and right_gv by id in the inflated view, and unbind nulls them again. Because unbind
 * also drops the target, it may be called only once per binding.
 */
package com.briterix.lcs.ghlt.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class knowledgeFragment_ViewBinding<T extends knowledgeFragment>
    implements Unbinder {
  protected T target;

  public knowledgeFragment_ViewBinding(T target, View view) {
    this.target = target;
    target.left_lv = Utils.findRequiredViewAsType(view, R.id.left_lv, "field 'left_lv'", ListView.class);
    target.right_gv = Utils.findRequiredViewAsType(view, R.id.right_gv, "field 'right_gv'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.left_lv = null;
    target.right_gv = null;
    this.target = null;
  }
}
