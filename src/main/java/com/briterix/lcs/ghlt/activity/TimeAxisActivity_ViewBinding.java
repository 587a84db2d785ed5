/*
 * Connects TimeAxisActivity's annotated fields to views found by id in the given layout and routes
 * taps on the camera button to its clicks method. The constructor looks up each required view,
 * casting it where a type is needed, and keeps the camera view so unbind can detach its listener.
 * unbind sets every bound field to null, removes that listener and drops the target. A second call
 * to unbind throws IllegalStateException.
 */
package com.briterix.lcs.ghlt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class TimeAxisActivity_ViewBinding<T extends TimeAxisActivity> implements Unbinder {
  protected T target;

  private View cameraView;

  public TimeAxisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.plant_img = Utils.findRequiredViewAsType(source, R.id.plant_img, "field 'plant_img'", ImageView.class);
    target.plant_name = Utils.findRequiredViewAsType(source, R.id.plant_name, "field 'plant_name'", TextView.class);
    target.plant_content = Utils.findRequiredViewAsType(source, R.id.plant_content, "field 'plant_content'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_tab, "field 'mRecyclerView'", RecyclerView.class);
    target.view_down = Utils.findRequiredView(source, R.id.view_down, "field 'view_down'");
    // The camera view is both assigned to a field and given the click handler, so the description
    // used when the view is missing names both.
    View view = Utils.findRequiredView(source, R.id.camera_iv, "field 'camera_iv' and method 'clicks'");
    target.camera_iv = Utils.castView(view, R.id.camera_iv, "field 'camera_iv'", ImageView.class);
    cameraView = view;
    // Taps reach clicks through ButterKnife's debouncing listener rather than directly.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plant_img = null;
    target.plant_name = null;
    target.plant_content = null;
    target.mListView = null;
    target.mRecyclerView = null;
    target.view_down = null;
    target.camera_iv = null;

    cameraView.setOnClickListener(null);
    cameraView = null;

    this.target = null;
  }
}
