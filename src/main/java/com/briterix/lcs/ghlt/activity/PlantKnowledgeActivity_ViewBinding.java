/*
 * ButterKnife binder for PlantKnowledgeActivity. The constructor finds both list views in source
 * and stores them in the activity, throwing with the field's name if either is absent. unbind
 * nulls them and the target, and throws if called twice.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class PlantKnowledgeActivity_ViewBinding<T extends PlantKnowledgeActivity> implements Unbinder {
  protected T target;

  public PlantKnowledgeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.left_lv = Utils.findRequiredViewAsType(source, R.id.left_lv, "field 'left_lv'", ListView.class);
    target.right_lv = Utils.findRequiredViewAsType(source, R.id.right_lv, "field 'right_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_lv = null;
    target.right_lv = null;

    this.target = null;
  }
}
