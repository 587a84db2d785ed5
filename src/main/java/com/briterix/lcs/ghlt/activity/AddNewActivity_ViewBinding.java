/*
 * Connects AddNewActivity's fields to the views in its layout and routes clicks on five of those
 * views to its Clicks method. The click listeners are DebouncingOnClickListener instances, which
 * ignore a rapid repeat click. unbind() undoes all of this, and it can be called only once.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class AddNewActivity_ViewBinding<T extends AddNewActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept so that unbind can detach their listeners.
   */
  private View typeView;

  private View dikuaiView;

  private View timeView;

  private View peopleView;

  private View districtView;

  public AddNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the text passed in names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.type_addnew_tv, "field 'type_addnew_tv' and method 'Clicks'");
    // castView fails if the found view is not a TextView.
    target.type_addnew_tv = Utils.castView(view, R.id.type_addnew_tv, "field 'type_addnew_tv'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicks(v);
      }
    });
    // The image and the text fields have no click handler, so they are looked up and cast in one
    // step.
    target.img__addnew_iv = Utils.findRequiredViewAsType(source, R.id.img__addnew_iv, "field 'img__addnew_iv'", ImageView.class);
    target.name_addnew_tv = Utils.findRequiredViewAsType(source, R.id.name_addnew_tv, "field 'name_addnew_tv'", TextView.class);
    target.area_addnew_et = Utils.findRequiredViewAsType(source, R.id.area_addnew_et, "field 'area_addnew_et'", EditText.class);
    target.num_addnew_et = Utils.findRequiredViewAsType(source, R.id.num_addnew_et, "field 'num_addnew_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dikuai_addnew_tv, "field 'dikuai_addnew_tv' and method 'Clicks'");
    target.dikuai_addnew_tv = Utils.castView(view, R.id.dikuai_addnew_tv, "field 'dikuai_addnew_tv'", TextView.class);
    dikuaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_addnew_tv, "field 'time_addnew_tv' and method 'Clicks'");
    target.time_addnew_tv = Utils.castView(view, R.id.time_addnew_tv, "field 'time_addnew_tv'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_addnew_tv, "field 'people_addnew_tv' and method 'Clicks'");
    target.people_addnew_tv = Utils.castView(view, R.id.people_addnew_tv, "field 'people_addnew_tv'", TextView.class);
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.district_addnew_tv, "field 'district_addnew_tv' and method 'Clicks'");
    target.district_addnew_tv = Utils.castView(view, R.id.district_addnew_tv, "field 'district_addnew_tv'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicks(v);
      }
    });
    target.address_addnew_et = Utils.findRequiredViewAsType(source, R.id.address_addnew_et, "field 'address_addnew_et'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above holds even for a repeated call.
    this.target = null;

    target.type_addnew_tv = null;
    target.img__addnew_iv = null;
    target.name_addnew_tv = null;
    target.area_addnew_et = null;
    target.num_addnew_et = null;
    target.dikuai_addnew_tv = null;
    target.time_addnew_tv = null;
    target.people_addnew_tv = null;
    target.district_addnew_tv = null;
    target.address_addnew_et = null;

    // Removing the listeners stops the views from calling Clicks on an activity that has been
    // unbound.
    typeView.setOnClickListener(null);
    typeView = null;
    dikuaiView.setOnClickListener(null);
    dikuaiView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    peopleView.setOnClickListener(null);
    peopleView = null;
    districtView.setOnClickListener(null);
    districtView = null;
  }
}
