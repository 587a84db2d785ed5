/*
 * Assigns the search screen's four views to the activity's fields and routes clicks on the clear,
 * back and search views to theClicks. The clicked views are kept in private fields, so unbind can
 * remove their listeners after it clears the activity's fields.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View clearView;

  private View leftFinishView;

  private View searchView;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nodata_ll = Utils.findRequiredViewAsType(source, R.id.nodata_search_ll, "field 'nodata_ll'", LinearLayout.class);
    target.inout_et = Utils.findRequiredViewAsType(source, R.id.inout_et, "field 'inout_et'", EditText.class);
    // clear_iv is both a field and a click source, so it is found once as a plain View. That view
    // is then cast to ImageView for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clear_iv' and method 'theClicks'");
    target.clear_iv = Utils.castView(view, R.id.clear_iv, "field 'clear_iv'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener drops quick repeat clicks before passing the view to theClicks,
    // which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClicks(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.left_finish_iv, "method 'theClicks'");
    leftFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'theClicks'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.theClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nodata_ll = null;
    target.inout_et = null;
    target.clear_iv = null;
    target.mListView = null;

    // The listeners capture target, so removing them drops the last references from these views to
    // the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    leftFinishView.setOnClickListener(null);
    leftFinishView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
