/*
 * Binds MyWebViewActivity's webView field to the mWebView view on construction and clears it in
 * unbind, which throws IllegalStateException if it is called a second time.
 */
package com.briterix.lcs.ghlt.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterix.lcs.ghlt.R;

public class MyWebViewActivity_ViewBinding<T extends MyWebViewActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the binding as cleared.
   */
  protected T target;

  public MyWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
