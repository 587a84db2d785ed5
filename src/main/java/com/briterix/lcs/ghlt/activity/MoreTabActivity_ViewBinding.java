/*
 * Finds the required list view and assigns it to the activity's field; unbind clears it and throws
 * if called a second time.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class MoreTabActivity_ViewBinding<T extends MoreTabActivity> implements Unbinder {
  protected T target;

  public MoreTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
