/*
 * Connects ForgetPassWordActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It also attaches debouncing click listeners to the close,
 * code and submit views, all calling ciewClick. unbind reverses this by nulling the fields and
 * listeners, and it can succeed only once.
 */
package com.briterix.lcs.ghlt.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class ForgetPassWordActivity_ViewBinding<T extends ForgetPassWordActivity> implements Unbinder {
  /**
   * Null after unbind; the null check there is what rejects a second call.
   */
  protected T target;

  private View closeIvView;

  private View yanzhengBtView;

  private View commitBtView;

  public ForgetPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'image_close' and method 'ciewClick'");
    target.image_close = Utils.castView(view, R.id.close_iv, "field 'image_close'", ImageView.class);
    closeIvView = view;
    // DebouncingOnClickListener drops taps that arrive together, so a double tap reaches ciewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ciewClick(v);
      }
    });
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.yanzheng_et = Utils.findRequiredViewAsType(source, R.id.yanzheng_et, "field 'yanzheng_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yanzheng_bt, "field 'yanzheng_bt' and method 'ciewClick'");
    target.yanzheng_bt = Utils.castView(view, R.id.yanzheng_bt, "field 'yanzheng_bt'", Button.class);
    yanzhengBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ciewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_bt, "field 'commit_bt' and method 'ciewClick'");
    target.commit_bt = Utils.castView(view, R.id.commit_bt, "field 'commit_bt'", Button.class);
    commitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ciewClick(v);
      }
    });
    target.passWord_et = Utils.findRequiredViewAsType(source, R.id.passWord_et, "field 'passWord_et'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image_close = null;
    target.phone_et = null;
    target.yanzheng_et = null;
    target.yanzheng_bt = null;
    target.commit_bt = null;
    target.passWord_et = null;

    // Listeners are removed through the views stored here rather than the activity fields, since
    // those were just set to null.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    yanzhengBtView.setOnClickListener(null);
    yanzhengBtView = null;
    commitBtView.setOnClickListener(null);
    commitBtView = null;

    this.target = null;
  }
}
