/*
 * Connects MyFramerActivity's annotated fields and its clicks handler to views in the inflated
 * layout, and detaches them again. The constructor looks up six views by id and casts each to its
 * field's type, then registers on each of the three clickable views a debouncing listener that
 * forwards to clicks. unbind clears the fields and listeners and works only once; a second call
 * throws IllegalStateException.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.refersh.PullToRefreshView;

public class MyFramerActivity_ViewBinding<T extends MyFramerActivity> implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as already released.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View hintView;

  private View plantInfoView;

  private View rightView;

  public MyFramerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.add_content = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", LinearLayout.class);
    target.nodate_tv = Utils.findRequiredViewAsType(source, R.id.nodate_tv, "field 'nodate_tv'", TextView.class);
    target.tab_gv = Utils.findRequiredViewAsType(source, R.id.tab_gv, "field 'tab_gv'", GridView.class);
    target.name_title_tv = Utils.findRequiredViewAsType(source, R.id.name_info_tv, "field 'name_title_tv'", TextView.class);
    target.pulltuRefersh = Utils.findRequiredViewAsType(source, R.id.pulltuRefersh_view, "field 'pulltuRefersh'", PullToRefreshView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.plantInfo_ll, "method 'clicks'");
    plantInfoView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables, which limits
    // double navigation from fast repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_ll, "method 'clicks'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_ll, "method 'clicks'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_content = null;
    target.nodate_tv = null;
    target.tab_gv = null;
    target.name_title_tv = null;
    target.pulltuRefersh = null;
    target.mListView = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    plantInfoView.setOnClickListener(null);
    plantInfoView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
