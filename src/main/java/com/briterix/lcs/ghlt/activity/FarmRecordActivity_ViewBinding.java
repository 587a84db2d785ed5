/*
 * Connects FarmRecordActivity's annotated fields to views in a layout, routes clicks on four of
 * them to onClicks, and undoes this in unbind. The constructor looks up each id in source, casts
 * it to the field's type and stores it on target. The four clickable views are also kept here so
 * unbind can clear their listeners.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.view.MyGridView;

public class FarmRecordActivity_ViewBinding<T extends FarmRecordActivity> implements Unbinder {
  protected T target;

  private View imgLlView;

  private View diKuaiTvView;

  private View timeTvView;

  private View commitBtView;

  public FarmRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from source; the quoted text names the field
    // in that error.
    target.input_et = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'input_et'", EditText.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ll, "field 'img_ll' and method 'onClicks'");
    target.img_ll = Utils.castView(view, R.id.img_ll, "field 'img_ll'", LinearLayout.class);
    imgLlView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the view to onClicks,
    // whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diKuai_tv, "field 'diKuai_tv' and method 'onClicks'");
    target.diKuai_tv = Utils.castView(view, R.id.diKuai_tv, "field 'diKuai_tv'", TextView.class);
    diKuaiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'time_tv' and method 'onClicks'");
    target.time_tv = Utils.castView(view, R.id.time_tv, "field 'time_tv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.picture_gv = Utils.findRequiredViewAsType(source, R.id.picture_gv, "field 'picture_gv'", MyGridView.class);
    // The submit button is only wired for clicks; no field of target holds it.
    view = Utils.findRequiredView(source, R.id.commit_bt, "method 'onClicks'");
    commitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_et = null;
    target.num_tv = null;
    target.img_ll = null;
    target.diKuai_tv = null;
    target.time_tv = null;
    target.picture_gv = null;

    // Listeners are removed so the views no longer reach target.
    imgLlView.setOnClickListener(null);
    imgLlView = null;
    diKuaiTvView.setOnClickListener(null);
    diKuaiTvView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    commitBtView.setOnClickListener(null);
    commitBtView = null;

    this.target = null;
  }
}
