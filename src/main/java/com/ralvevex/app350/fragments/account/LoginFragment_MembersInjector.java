/*
 * Sets LoginFragment's two injected fields. After the Fragment supertype injector runs,
 * mRequestManager and then mAccountManager are each read from their own provider on every
 * injectMembers call.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector
        implements MembersInjector<LoginFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;
    private final Provider<AccountManager> mAccountManagerProvider;

    public LoginFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<AccountManager> mAccountManagerProvider) {
        // These asserts guard the three arguments only when assertions are enabled. Without them,
        // a null provider only shows up at the first injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        // A null instance is rejected before the supertype injector runs, so no provider is asked
        // for an object that would be thrown away.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mRequestManager = mRequestManagerProvider.get();
        instance.mAccountManager = mAccountManagerProvider.get();
    }

    /**
     * Static factory that forwards to the constructor, in the same shape as the other injectors.
     */
    public static MembersInjector<LoginFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider,
            Provider<AccountManager> mAccountManagerProvider) {
        return new LoginFragment_MembersInjector(
                supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
    }
}
