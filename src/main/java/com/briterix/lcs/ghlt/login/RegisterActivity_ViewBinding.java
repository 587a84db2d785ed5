/*
 * Connects a RegisterActivity to its inflated layout: the constructor finds each required view by
 * id inside source, stores the typed views in the activity's fields, and sends clicks on
 * yanzheng_bt, close_iv and commit_bt to the activity's viewClick. The binding keeps its own
 * references to those three clickable views so that unbind can detach their listeners after
 * nulling the activity's fields.
 */
package com.briterix.lcs.ghlt.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewYanzhengBt;

  private View viewCloseIv;

  private View viewCommitBt;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // another type, so a layout mismatch fails here instead of leaving a null field.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.mobile_line = Utils.findRequiredView(source, R.id.mobile_line, "field 'mobile_line'");
    // yanzheng_bt is both a field and a click source, so one lookup is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.yanzheng_bt, "field 'yanzheng_bt' and method 'viewClick'");
    target.yanzheng_bt = Utils.castView(view, R.id.yanzheng_bt, "field 'yanzheng_bt'", Button.class);
    viewYanzhengBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.yanzheng_et = Utils.findRequiredViewAsType(source, R.id.yanzheng_et, "field 'yanzheng_et'", EditText.class);
    target.xieyi_cb = Utils.findRequiredViewAsType(source, R.id.xieyi_cb, "field 'xieyi_cb'", CheckBox.class);
    // close_iv and commit_bt get no activity field; the view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClick'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_bt, "method 'viewClick'");
    viewCommitBt = view;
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
    // The first unbind ends by nulling target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.phone_et = null;
    target.mobile_line = null;
    target.yanzheng_bt = null;
    target.password_et = null;
    target.yanzheng_et = null;
    target.xieyi_cb = null;

    viewYanzhengBt.setOnClickListener(null);
    viewYanzhengBt = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewCommitBt.setOnClickListener(null);
    viewCommitBt = null;

    this.target = null;
  }
}
