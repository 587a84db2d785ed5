/*
 * Wires MyFragment's three view fields and its viewClick handler to views found in a source view,
 * and releases them on unbind. my_login_tv is both a field and a click target. The three list rows
 * are click targets only; they are kept in fields so unbind can remove their
 * DebouncingOnClickListener. unbind clears the target's fields, the listeners and the target, so
 * calling it twice throws IllegalStateException.
 */
package com.briterix.lcs.ghlt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  private View view2131296529;

  private View view2131296530;

  private View view2131296531;

  private View view2131296532;

  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field cast and the click listener, so the view is stored once for
    // unbind.
    view = Utils.findRequiredView(source, R.id.my_login_tv, "field 'my_login_tv' and method 'viewClick'");
    target.my_login_tv = Utils.castView(view, R.id.my_login_tv, "field 'my_login_tv'", TextView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Display-only views: they are bound to fields and get no listener.
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.header_iv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'header_iv'", ImageView.class);
    // Not stored on the target; the local field exists only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.my_farm_ll, "method 'viewClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_opinion_ll, "method 'viewClick'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_ll, "method 'viewClick'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_login_tv = null;
    target.user_name_tv = null;
    target.header_iv = null;

    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;

    this.target = null;
  }
}
