/*
 * Fills a ReportFeedFragment's one injected field: injectMembers rejects a null target, runs the
 * Fragment supertype injector, then assigns mRequestManager from its provider. create is a static
 * factory that only calls the constructor, so both paths give the same injector holding the two
 * dependencies.
 */
package com.ralvevex.app350.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFeedFragment_MembersInjector implements MembersInjector<ReportFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public ReportFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(ReportFeedFragment instance) {
    // Rejecting null up front gives a clear message instead of a failure deep inside the supertype
    // injector or the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field, so base-class state is in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<ReportFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new ReportFeedFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
