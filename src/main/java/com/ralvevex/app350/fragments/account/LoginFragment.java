/*
 * Shows an email and password form whose main button validates the input, logs in through
 * RequestManager and stores the returned token. It then fetches and stores the account before
 * telling the OnLoginCompletedListener. The parent fragment supplies the handlers for switching to
 * sign-up and to forgotten password, and the activity supplies the brand color. Dependencies are
 * injected in onActivityCreated, so network calls depend on that step having run. Credentials set
 * before the form exists are parked in the arguments Bundle and copied into the fields once the
 * view is created.
 */
package com.ralvevex.app350.fragments.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.network.AccessTokenResponseModel;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.utils.ValidationUtils;

import javax.inject.Inject;

public class LoginFragment extends Fragment {

    /**
     * Bundle keys for the credentials that setCredentials hands over before the form is shown.
     */
    private static final String LOGIN_EXTRA = "LOGIN_EXTRA";
    private static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";
    private static final String TAG = LoginFragment.class.getSimpleName();

    @Inject RequestManager mRequestManager;
    @Inject AccountManager mAccountManager;

    @BindView(R.id.email_edit) EditText mEmailEdit;
    @BindView(R.id.password_edit) EditText mPasswordEdit;
    @BindView(R.id.forget_password) TextView mForgetPasswordButton;
    @BindView(R.id.main_button) TextView mMainButton;
    @BindView(R.id.additional_button) TextView mAdditionalButton;

    private OnLoginCompletedListener mOnLoginCompletedListener;
    private OnSwitchToSignInListener mOnSwitchToSignInListener;
    private OnSwitchToForgetPasswordFragment mOnSwitchToForgetPasswordListener;
    private BrandColorProvider mBrandColorProvider;

    /**
     * The listener is held in a plain field, not in the arguments. The empty Bundle is set here so
     * that, for instances made by this factory, setCredentials and initCredentials can call
     * getArguments without a null check.
     */
    public static LoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        LoginFragment fragment = new LoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Casts the parent fragment to both switch listeners. A parent that lacks either interface
     * fails in onCreate with a ClassCastException naming that interface.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnSwitchToSignInListener = (OnSwitchToSignInListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSwitchToSignInListener");
        }

        try {
            mOnSwitchToForgetPasswordListener = (OnSwitchToForgetPasswordFragment) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSwitchToForgetPasswordFragment");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The cast requires the main_button background to be a GradientDrawable. It is filled with
        // the brand color and given a 10-pixel white border.
        GradientDrawable mainButtonDrawable = (GradientDrawable) mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mainButtonDrawable.setStroke(10, Color.WHITE);

        // The secondary links take the brand color as their text color, matching the main button's
        // fill.
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        mForgetPasswordButton.setTextColor(mBrandColorProvider.provideBrandColor());

        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // The @BindView fields are filled here, so they are null before onCreateView returns.
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initSignInLoginButtons();
        initCredentials();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The keyboard is hidden whenever the fragment pauses, so it does not stay open over the
        // next screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    public void setCredentials(String login, String password) {
        if (isAdded()) {
            mEmailEdit.setText(login);
            mPasswordEdit.setText(password);
        } else {
            Bundle args = getArguments();
            args.putString(LOGIN_EXTRA, login);
            args.putString(PASSWORD_EXTRA, password);
        }
    }

    /**
     * Applies each stored credential and then removes it, so a later recreation of the view does
     * not overwrite what the user typed. A missing key leaves that field as it is.
     */
    private void initCredentials() {
        Bundle args = getArguments();

        if (args.getString(LOGIN_EXTRA) != null) {
            mEmailEdit.setText(args.getString(LOGIN_EXTRA));
            args.remove(LOGIN_EXTRA);
        }

        if (args.getString(PASSWORD_EXTRA) != null) {
            mPasswordEdit.setText(args.getString(PASSWORD_EXTRA));
            args.remove(PASSWORD_EXTRA);
        }
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.LOGIN);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // OR-ing in the flag keeps the text's existing paint flags and only adds the underline.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Second step of login, called once the token is stored. The listener runs on both outcomes:
     * after the account is saved on success, or after a toast on error, so the caller moves on
     * even when the account fetch fails.
     */
    private void requestAccount() {
        Logger.v(TAG, "requestAccount");

        mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mAccountManager.storeAccount(account);
                mOnLoginCompletedListener.onLoginCompleted();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    /**
     * Reads the fields as typed, without trimming, and sends them. A failed login only shows a
     * toast and leaves the listener uncalled, so the user stays on this form.
     */
    private void login() {
        Logger.v(TAG, "login");

        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mRequestManager.login(email, password, new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Logger.v(TAG, "login, onSuccess, " + response);
                // The token, then the account it belongs to, are stored before the listener runs,
                // so the listener already sees a logged-in state.
                mAccountManager.storeToken(response.access_token);
                requestAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "login, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");
        // Both switch handlers delegate to the parent fragment resolved in onCreate.
        mOnSwitchToForgetPasswordListener.onSwitchedToForgetPassword();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Validation gates the request, so an invalid form never reaches the network.
        if (areInputsValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToSignInListener.onSwitchedToSignIn();
    }

    /**
     * Checks the email first and stops at the first failure, so at most one field gets an error
     * message and focus. For example, a bad email together with a bad password flags only the
     * email.
     */
    private boolean areInputsValid() {
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return false;
        }

        if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
            return false;
        }

        return true;
    }
}
