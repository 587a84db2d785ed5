/*
 * Binds LoginActivity to its layout. The two text fields and the login button go into the
 * activity's fields. The login, back, forgot-password and register views each get a debouncing
 * listener that calls onClick. Only the login button is also an activity field; the other three
 * views are kept here just so unbind can detach their listeners.
 */
package com.briterix.lcs.ghlt.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginBtView;

  private View backIvView;

  private View forgetPasswordTvView;

  /**
   * Holds the view with id regect_tv; the field name does not match the id.
   */
  private View registerTvView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userName_et = Utils.findRequiredViewAsType(source, R.id.userName_et, "field 'userName_et'", EditText.class);
    target.passWord_et = Utils.findRequiredViewAsType(source, R.id.passWord_et, "field 'passWord_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'login_bt' and method 'onClick'");
    target.login_bt = Utils.castView(view, R.id.login_bt, "field 'login_bt'", Button.class);
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, because this view has no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "method 'onClick'");
    forgetPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regect_tv, "method 'onClick'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName_et = null;
    target.passWord_et = null;
    target.login_bt = null;

    loginBtView.setOnClickListener(null);
    loginBtView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    forgetPasswordTvView.setOnClickListener(null);
    forgetPasswordTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;

    this.target = null;
  }
}
