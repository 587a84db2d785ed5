/*
 * ButterKnife binder for PlantInfoActivity. The constructor finds the list, the pull-to-refresh
 * view and the view_down overlay in source and stores them in the activity's fields; each lookup
 * throws, naming the field, if the view is absent or has the wrong type. unbind nulls the same
 * fields and the target, so a second unbind throws.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.refersh.PullToRefreshView;

public class PlantInfoActivity_ViewBinding<T extends PlantInfoActivity> implements Unbinder {
  protected T target;

  public PlantInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView_info, "field 'mListView'", ListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'refreshView'", PullToRefreshView.class);
    target.view_down = Utils.findRequiredView(source, R.id.view_down, "field 'view_down'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.refreshView = null;
    target.view_down = null;

    this.target = null;
  }
}
