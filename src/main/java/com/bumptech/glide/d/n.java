package com.bumptech.glide.d;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashSet;

/**
 * d collects instances that registered with this one, and e is the instance this one registered
 * with.
 */
public class n extends android.support.v4.app.Fragment {
  private final com.bumptech.glide.d.a b;
  private final l c = new n.a();
  private final HashSet<n> d = new HashSet<n>();
  private com.bumptech.glide.k a;
  private n e;
  
  public n() {
    this(new com.bumptech.glide.d.a());
  }
  
  @SuppressLint({"ValidFragment"})
  public n(com.bumptech.glide.d.a b) {
    this.b = b;
  }
  
  private void a(n fragment) {
    this.d.add(fragment);
  }
  
  private void b(n fragment) {
    this.d.remove(fragment);
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.e = k.a().a(((android.support.v4.app.FragmentActivity) getActivity()).getSupportFragmentManager());
    // This skips self, so an instance is never added to its own d.
    if (this.e != this)
      this.e.a(this);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    this.b.c();
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // The instance is removed once and e is cleared, so a repeat call does nothing.
    if (this.e != null) {
      this.e.b(this);
      this.e = null;
    }
  }
  
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (this.a != null)
      this.a.a();
  }
  
  @Override
  public void onStart() {
    super.onStart();
    this.b.a();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    this.b.b();
  }
  
  public void a(com.bumptech.glide.k value) {
    this.a = value;
  }
  
  com.bumptech.glide.d.a b() {
    return this.b;
  }
  
  public com.bumptech.glide.k ac() {
    return this.a;
  }
  
  public l ad() {
    return this.c;
  }
  
  private class a implements l {
  
  }
}
