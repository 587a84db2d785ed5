/*
 * Forwards its start, stop and destroy callbacks to an ActivityFragmentLifecycle and its
 * low-memory callback to the RequestManager set on it. On attach it asks RequestManagerRetriever
 * for the fragment of the activity's support FragmentManager and registers with it as a child; on
 * detach it unregisters. The tree node reads the children registered with this instance on each
 * call, so a caller sees only fragments attached under it at that moment. Low-memory forwarding
 * and appearing among a root's descendants both depend on setRequestManager having been called.
 */
package com.bumptech.glide.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.RequestManager;

import java.util.HashSet;
import java.util.Set;

/**
 * childRequestManagerFragments collects instances that registered with this one, and
 * rootRequestManagerFragment is the instance this one registered with.
 */
public class SupportRequestManagerFragment extends android.support.v4.app.Fragment {
  private final ActivityFragmentLifecycle lifecycle;
  /**
   * The inner node reads this instance's childRequestManagerFragments live rather than keeping its
   * own copy.
   */
  private final RequestManagerTreeNode requestManagerTreeNode = new SupportFragmentRequestManagerTreeNode();
  /**
   * Being a set, a repeated add of the same fragment keeps a single entry.
   */
  private final HashSet<SupportRequestManagerFragment> childRequestManagerFragments = new HashSet<SupportRequestManagerFragment>();
  /**
   * Null until setRequestManager runs; onLowMemory and getDescendants both skip a null manager.
   */
  private RequestManager requestManager;
  private SupportRequestManagerFragment rootRequestManagerFragment;
  
  /**
   * The framework recreates fragments through this no-argument form, which always builds a fresh
   * lifecycle.
   */
  public SupportRequestManagerFragment() {
    this(new ActivityFragmentLifecycle());
  }
  
  /**
   * A lifecycle passed here is not restored when the framework recreates the fragment, as
   * recreation uses the no-argument constructor.
   */
  @SuppressLint({"ValidFragment"})
  public SupportRequestManagerFragment(ActivityFragmentLifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }
  
  private void addChildRequestManagerFragment(SupportRequestManagerFragment fragment) {
    this.childRequestManagerFragments.add(fragment);
  }
  
  private void removeChildRequestManagerFragment(SupportRequestManagerFragment fragment) {
    this.childRequestManagerFragments.remove(fragment);
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The activity argument is unused; getActivity() must be a FragmentActivity or the cast
    // throws. The retriever may hand back this very fragment.
    this.rootRequestManagerFragment = RequestManagerRetriever.get().getSupportRequestManagerFragment(((FragmentActivity) getActivity()).getSupportFragmentManager());
    // This skips self, so an instance is never added to its own childRequestManagerFragments.
    if (this.rootRequestManagerFragment != this)
      this.rootRequestManagerFragment.addChildRequestManagerFragment(this);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // The lifecycle hears of destruction only after the framework callback has run.
    this.lifecycle.onDestroy();
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // The instance is removed once and rootRequestManagerFragment is cleared, so a repeat call
    // does nothing.
    if (this.rootRequestManagerFragment != null) {
      this.rootRequestManagerFragment.removeChildRequestManagerFragment(this);
      this.rootRequestManagerFragment = null;
    }
  }
  
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (this.requestManager != null)
      this.requestManager.onLowMemory();
  }
  
  @Override
  public void onStart() {
    super.onStart();
    this.lifecycle.onStart();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    this.lifecycle.onStop();
  }
  
  public void setRequestManager(RequestManager requestManager) {
    this.requestManager = requestManager;
  }
  
  ActivityFragmentLifecycle getLifecycle() {
    return this.lifecycle;
  }
  
  public RequestManager getRequestManager() {
    return this.requestManager;
  }
  
  public RequestManagerTreeNode getRequestManagerTreeNode() {
    return this.requestManagerTreeNode;
  }
  
  private class SupportFragmentRequestManagerTreeNode implements RequestManagerTreeNode {
    /** The request managers of the instances that registered with this one. */
    @Override
    public Set<RequestManager> getDescendants() {
      // A new set per call, so callers get a snapshot and two children sharing a manager yield one
      // entry.
      Set<RequestManager> descendants = new HashSet<RequestManager>();
      for (SupportRequestManagerFragment fragment : childRequestManagerFragments) {
        if (fragment.getRequestManager() != null) {
          descendants.add(fragment.getRequestManager());
        }
      }
      return descendants;
    }
  }
}
