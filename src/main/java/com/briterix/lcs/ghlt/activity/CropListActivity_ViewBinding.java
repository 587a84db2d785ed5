/*
 * Connects CropListActivity's mListView to the mListView_crop view and clears it again on unbind.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class CropListActivity_ViewBinding<T extends CropListActivity> implements Unbinder {
  protected T target;

  public CropListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView_crop, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;

    this.target = null;
  }
}
