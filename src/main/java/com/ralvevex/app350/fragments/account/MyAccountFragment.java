/*
 * Hosts the account area. On each start it reads the requested screen code from its arguments and,
 * depending on whether a token exists, places the user account, settings or login child in
 * account_fragment_container. It acts as the login listener for the login child: it moves on to
 * the next screen and asks the activity to register the device token. Logout removes the account,
 * returns to the login child and unregisters the token. The fragment also keeps the logout menu
 * item's visibility in step with the login state, and carries the login child's state across swaps
 * in a field.
 */
package com.ralvevex.app350.fragments.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app350.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

public class MyAccountFragment extends Fragment implements OnMenuCreatedListener,
        OnLoginCompletedListener, OnMenuItemClickListener, OnDrawerOptionEnabled {

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    /**
     * Tag under which the login child is added, used to find it again when saving state.
     */
    private static final String USER_LOGIN_FRAGMENT_TAG = "USER_LOGIN_FRAGMENT_TAG";

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    @Inject AccountManager mAccountManager;

    private int mScreenToShow;
    private MenuItem mLogoutItem;

    /**
     * Held in a field, not in outState, so it survives child swaps within this instance but not
     * recreation of the fragment.
     */
    private SavedState mUserLoginSavedState;

    private OnRegisterDeviceTokenListener mOnRegisterDeviceListener;
    private OnUnregisterDeviceTokenListener mOnUnregisterDeviceListener;

    /**
     * screenToShow is unboxed by putInt, so it must not be null.
     */
    public static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();

        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The activity must implement both device token listeners; if either is missing, attach fails
     * with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mOnRegisterDeviceListener = (OnRegisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnRegisterDeviceTokenListener");
        }

        try {
            mOnUnregisterDeviceListener = (OnUnregisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnUnregisterDeviceTokenListener");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");

        // The code is re-read and re-applied on every onStart, so returning to this fragment
        // replaces the child again. A missing key falls back to SHOW_MY_SETTINGS. For example,
        // SHOW_USER_ACCOUNT without a token shows login, SHOW_SIGN_IN always shows login, and any
        // unknown code behaves like SHOW_MY_SETTINGS.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, AccountShowBehavior.SHOW_MY_SETTINGS);
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_USER_ACCOUNT:
                if (mAccountManager.isTokenExist()) {
                    showUserAccount();
                } else {
                    showUserLogin();
                }
                break;
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN:
                showUserLogin();
                break;
            case AccountShowBehavior.SHOW_MY_SETTINGS:
            default:
                if (mAccountManager.isTokenExist()) {
                    showMySettings();
                } else {
                    showUserLogin();
                }
                break;
        }
    }

    private void showMySettings() {
        Logger.v(TAG, "showMySettings, mLogoutItem " + mLogoutItem);
        // mLogoutItem is null until onMenuCreated runs, so its visibility is only set once the
        // menu exists.
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, MySettingsFragment.newInstance())
                .commit();
    }

    private void showUserAccount() {
        Logger.v(TAG, "showUserAccount, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, UserAccountFragment.newInstance())
                .commit();
    }

    public void showUserLogin() {
        Logger.v(TAG, "showUserLogin, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(false);
        }
        // The same mScreenToShow is passed down, and this fragment becomes the listener that the
        // login child reports back to through onLoginCompleted.
        Fragment fragment = UserLoginFragment.newInstance(mScreenToShow, this);
        // Restores what the user had entered in the login child when its state was last saved in
        // onSaveInstanceState.
        if (mUserLoginSavedState != null) {
            fragment.setInitialSavedState(mUserLoginSavedState);
            Logger.v(TAG, "Restoring UserLoginFragment state");
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, fragment, USER_LOGIN_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // The screen changes first, and only then is the activity asked to register the device
        // token.
        onActionCompleted();

        mOnRegisterDeviceListener.onRegisterDeviceToken();
    }

    private void onActionCompleted() {
        Logger.v(TAG, "onActionCompleted");
        // When login or sign-up was opened directly, the top back stack entry of the manager
        // holding this fragment is popped, returning to the prior screen. The other codes stay
        // here and show the user account.
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN:
                getFragmentManager().popBackStack();
                break;
            case AccountShowBehavior.SHOW_USER_ACCOUNT:
            case AccountShowBehavior.SHOW_MY_SETTINGS:
            default:
                showUserAccount();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");

        Fragment fragment;
        // Only a login child that is present and visible is saved. Any other child clears the
        // field, so an old form is not restored later.
        if ((fragment = getChildFragmentManager().findFragmentByTag(USER_LOGIN_FRAGMENT_TAG)) != null
                && fragment.isVisible()) {
            mUserLoginSavedState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            Logger.v(TAG, "mUserLoginSavedState: " + mUserLoginSavedState);
        } else {
            mUserLoginSavedState = null;
        }
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // The menu must contain logout_action_item.
        mLogoutItem = menu.findItem(R.id.logout_action_item);
        mLogoutItem.setOnMenuItemClickListener(this);
        // mAccountManager is injected in onActivityCreated, so a menu created earlier keeps its
        // default visibility until a show method updates it.
        if (mAccountManager != null) {
            mLogoutItem.setVisible(mAccountManager.isTokenExist());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Logger.v(TAG, "onMenuItemClick");
        logout();
        // Returning false leaves the click unconsumed, so Android still runs its normal handling
        // for the item.
        return false;
    }

    private void logout() {
        Logger.v(TAG, "logout");
        // Removing the account first means later onStart checks find no token, and showUserLogin
        // then hides the logout item before the device token is unregistered.
        mAccountManager.removeAccount();
        showUserLogin();

        mOnUnregisterDeviceListener.onUnregisterDeviceToken();
    }
}
