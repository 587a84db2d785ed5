/*
 * Binds MainActivity's rg_main from the view tree when constructed. unbind clears that field and
 * the stored target.
 */
package com.briterix.lcs.ghlt;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_tab_main, "field 'rg_main'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null below, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_main = null;

    this.target = null;
  }
}
