/*
 * Connects HomeFragment's annotated fields and its cardClick handler to views found in a source
 * view, and undoes that on unbind. The constructor looks up each required view and assigns it to
 * the target's field. For five views it also attaches a DebouncingOnClickListener that forwards to
 * cardClick. The five view fields keep references so unbind can detach those listeners. unbind
 * then nulls the target's fields and the target itself, so a second unbind throws
 * IllegalStateException.
 */
package com.briterix.lcs.ghlt.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.view.MyListView;
import com.privelia.banner.BannerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  private View view2131296331;

  private View view2131296332;

  private View view2131296333;

  private View view2131296634;

  private View view2131296334;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the view is missing or has the wrong
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lsitView_lv, "field 'mListView'", MyListView.class);
    // card_tv1 is both a field and a click target, so the view is looked up once, cast, stored for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.card_tv1, "field 'card_tv1' and method 'cardClick'");
    target.card_tv1 = Utils.castView(view, R.id.card_tv1, "field 'card_tv1'", TextView.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_tv2, "field 'card_tv2' and method 'cardClick'");
    target.card_tv2 = Utils.castView(view, R.id.card_tv2, "field 'card_tv2'", TextView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_tv3, "field 'card_tv3' and method 'cardClick'");
    target.card_tv3 = Utils.castView(view, R.id.card_tv3, "field 'card_tv3'", TextView.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerView.class);
    // search_ll and card_tv4 are click targets only: they get no field on the target, just a
    // stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'cardClick'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_tv4, "method 'cardClick'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.card_tv1 = null;
    target.card_tv2 = null;
    target.card_tv3 = null;
    target.bannerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a released fragment.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;

    this.target = null;
  }
}
