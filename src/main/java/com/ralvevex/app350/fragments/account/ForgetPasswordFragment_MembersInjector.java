/*
 * Fills the one injected field of a ForgetPasswordFragment. The Fragment supertype injector runs
 * first, and then mRequestManager is set from its provider, so inherited fields are filled before
 * this class's own field.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordFragment_MembersInjector
        implements MembersInjector<ForgetPasswordFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;

    public ForgetPasswordFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider) {
        // These checks are Java asserts, so they only fire when assertions are enabled. Otherwise
        // a null provider only shows up later, as a NullPointerException inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
    }

    @Override
    public void injectMembers(ForgetPasswordFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mRequestManager = mRequestManagerProvider.get();
    }

    /**
     * Static factory that forwards to the constructor, so each call builds a new injector.
     */
    public static MembersInjector<ForgetPasswordFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider) {
        return new ForgetPasswordFragment_MembersInjector(
                supertypeInjector, mRequestManagerProvider);
    }
}
