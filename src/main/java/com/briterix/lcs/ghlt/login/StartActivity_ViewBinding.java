/*
 * Binds StartActivity's login_bt field to the view with that id and forwards its debounced clicks
 * to viewClick; unbind removes the listener and clears both references.
 */
package com.briterix.lcs.ghlt.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  private View viewLoginBt;

  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; a missing view throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'login_bt' and method 'viewClick'");
    target.login_bt = Utils.castView(view, R.id.login_bt, "field 'login_bt'", Button.class);
    viewLoginBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at the end, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.login_bt = null;

    viewLoginBt.setOnClickListener(null);
    viewLoginBt = null;

    this.target = null;
  }
}
