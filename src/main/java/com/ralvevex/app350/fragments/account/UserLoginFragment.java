/*
 * Child-fragment host for the account entry forms. onCreate picks the starting form from saved
 * state or from the arguments, and onViewCreated shows it. Each switch callback replaces the child
 * in user_login_container through showForm, which also records the form in mShownForm for
 * onSaveInstanceState. The completion listener given to newInstance is passed on to every
 * LoginFragment this host creates.
 */
package com.ralvevex.app350.fragments.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;

/**
 * Holds the login, sign-up and forgotten-password forms and switches between them. Each child is
 * created anew when the view is (a restored LoginFragment would lack its login listener); which
 * form was shown is kept in the saved state.
 */
public class UserLoginFragment extends Fragment implements OnSwitchToSignInListener,
        OnSwitchToForgetPasswordFragment, OnSwitchToLoginListener, OnSignedInListener {

    public static final String TAG = UserLoginFragment.class.getSimpleName();

    /**
     * Argument key for the starting screen; it is read only when there is no saved state.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    private static final String SHOWN_FORM_EXTRA = "SHOWN_FORM_EXTRA";

    /**
     * Form ids kept in mShownForm and in the saved state. An unknown stored value falls back to
     * the login form.
     */
    private static final int FORM_LOGIN = 0;
    private static final int FORM_SIGN_IN = 1;
    private static final int FORM_FORGET_PASSWORD = 2;

    /**
     * Kept only in this field, not in the arguments or the saved state; each new LoginFragment
     * receives it.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;
    private int mShownForm;

    /**
     * screenToShow is an AccountShowBehavior value: SHOW_SIGN_IN opens the sign-up form, anything
     * else the login form.
     */
    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        if (savedInstanceState != null) {
            // Saved state wins over the arguments. Example: a user who opened the
            // forgotten-password form before a rotation has 2 saved and sees that form again.
            mShownForm = savedInstanceState.getInt(SHOWN_FORM_EXTRA, FORM_LOGIN);
        } else {
            // Any screenToShow other than SHOW_SIGN_IN starts on the login form.
            boolean isSignIn = getArguments().getInt(SCREEN_TO_SHOW_EXTRA) == AccountShowBehavior.SHOW_SIGN_IN;
            mShownForm = isSignIn ? FORM_SIGN_IN : FORM_LOGIN;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_user_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A fresh child is created every time the view is created, and it replaces any restored
        // child.
        switch (mShownForm) {
            case FORM_SIGN_IN:
                onSwitchedToSignIn();
                break;
            case FORM_FORGET_PASSWORD:
                onSwitchedToForgetPassword();
                break;
            case FORM_LOGIN:
            default:
                onSwitchedToLogin();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.LOGIN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SHOWN_FORM_EXTRA, mShownForm);
    }

    private void showForm(int form, Fragment fragment) {
        // Recorded before the transaction, so onSaveInstanceState saves the form being shown.
        mShownForm = form;
        // replace leaves only the new form in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.user_login_container, fragment)
                .commit();
    }

    @Override
    public void onSwitchedToLogin() {
        Logger.v(TAG, "onSwitchedToLogin");
        showForm(FORM_LOGIN, LoginFragment.newInstance(mOnLoginCompletedListener));
    }

    @Override
    public void onSwitchedToSignIn() {
        Logger.v(TAG, "onSwitchedToSignIn");
        showForm(FORM_SIGN_IN, SignInFragment.newInstance());
    }

    @Override
    public void onSwitchedToForgetPassword() {
        Logger.v(TAG, "onSwitchedToForgetPassword");
        showForm(FORM_FORGET_PASSWORD, ForgetPasswordFragment.newInstance());
    }

    /**
     * After signing up, the login form opens with the new credentials filled in.
     */
    @Override
    public void onSignedIn(String email, String password) {
        Logger.v(TAG, "onSignedIn");
        LoginFragment fragment = LoginFragment.newInstance(mOnLoginCompletedListener);
        // The credentials are set on the new instance before it is added to the container.
        fragment.setCredentials(email, password);
        showForm(FORM_LOGIN, fragment);
    }
}
