/*
 * Sets the account fragment's injected field for Dagger: injectMembers runs the Fragment supertype
 * injector first, then takes an AccountManager from its provider and stores it in mAccountManager.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector
    implements MembersInjector<MyAccountFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;

  public MyAccountFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; with them off, a null argument
    // is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the parent class's fields are set before this
    // class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<MyAccountFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    return new MyAccountFragment_MembersInjector(supertypeInjector, mAccountManagerProvider);
  }
}
