/*
 * Connects CropInfoActivity's two title views, back button and content view to views found in the
 * source view. Back-button clicks go to clicks through a debouncing listener. unbind nulls every
 * field and removes that listener.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class CropInfoActivity_ViewBinding<T extends CropInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the back button's click listener and release the view.
   */
  private View view2131296458;

  public CropInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back_iv, "field 'img_back_iv' and method 'clicks'");
    target.img_back_iv = Utils.castView(view, R.id.img_back_iv, "field 'img_back_iv'", ImageView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.contnet, "field 'content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target marks the binding as used, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title_name = null;
    target.title_tv = null;
    target.img_back_iv = null;
    target.content_tv = null;

    view2131296458.setOnClickListener(null);
    view2131296458 = null;

    this.target = null;
  }
}
