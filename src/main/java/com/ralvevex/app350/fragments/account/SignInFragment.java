/*
 * Sign-up screen: it collects an email, a password, a password confirmation and a terms checkbox,
 * checks them locally, then sends a register request through the injected RequestManager. Views
 * are bound in onCreateView, the two listeners are taken from the parent fragment in onCreate, and
 * the brand colour provider is taken from the activity in onAttach. onActivityCreated then injects
 * dependencies and styles the views, so it relies on all three steps having run. A successful
 * registration shows a toast and passes the email and password to the OnSignedInListener, while
 * the secondary button asks the parent to switch to login.
 */
package com.ralvevex.app350.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralvevex.app350.fragments.TermsAndConditionsFragment;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * A parent fragment or activity that lacks one of the required interfaces makes onCreate or
 * onAttach throw a ClassCastException whose message names that interface.
 */
public class SignInFragment extends Fragment {

    private static final String TAG = SignInFragment.class.getSimpleName();

    @BindView(R.id.terms_check)
    AppCompatCheckBox mTermsCheckbox;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEdit;
    @BindView(R.id.show_terms_button)
    TextView mShowTerms;
    @BindView(R.id.main_button)
    TextView mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    private OnSwitchToLoginListener mOnSwitchToLoginListener;
    private OnSignedInListener mOnSignedInListener;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Set only by the injector call in onActivityCreated, so these fields are still null during
     * onCreate and onCreateView.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * The argument bundle is empty, but setting it means getArguments returns a Bundle rather than
     * null.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each cast is tried separately, so a failed cast is rethrown with a message that names the
     * specific interface the fragment lacks.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement OnSwitchToLoginListener");
        }

        try {
            mOnSignedInListener = (OnSignedInListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement OnSignedInListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // The listeners come from the parent fragment, not the activity, so this fragment must be
        // nested inside a fragment that implements both interfaces.
        onAttachFragment(getParentFragment());
    }

    /**
     * Runs after onCreateView, so the bound views exist here. It injects dependencies first, which
     * the use of mRequestManager in onStop and registerUser relies on, then applies the brand
     * colouring and sets up the terms text and checkbox.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // The cast needs the main button's background to be a GradientDrawable. It is then filled
        // with the brand colour and given a 10-pixel white stroke.
        GradientDrawable mainButtonDrawable = (GradientDrawable)mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mainButtonDrawable.setStroke(10, Color.WHITE);
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());

        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);

        initSpannable();
        initTermsCheckbox();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initSignInLoginButtons();
    }

    private void initTermsCheckbox() {
        Logger.v(TAG, "initTermsCheckbox");
        // Two-state tint: the first state set matches an unchecked box (the negated attribute) and
        // gets grey, and the second matches a checked box and gets the brand colour. Entries are
        // tried in order and the first match wins.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {
                        new int[]{ -android.R.attr.state_checked },
                        new int[]{ android.R.attr.state_checked }
                },
                new int[] {
                        Color.parseColor("#999999"),
                        mBrandColorProvider.provideBrandColor()
                }
        );
        mTermsCheckbox.setSupportButtonTintList(colorStateList);
    }

    private void initSpannable() {
        Logger.v(TAG, "initSpannable");
        SpannableString spannable = new SpannableString("I agree to the privacy policy and terms of use");

        // Span over "privacy policy"
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The privacy span passes true to newInstance and the terms span passes false.
                // Both show the dialog under the same tag in the child fragment manager.
                TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(true);
                fragment.show(getChildFragmentManager(), "TermsAndConditionsFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and draws the span in the brand colour
                // instead of the colour set by super.
                ds.setUnderlineText(false);
                ds.setColor(mBrandColorProvider.provideBrandColor());
            }
        };
        spannable.setSpan(privacySpan, 15, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Span over "terms of use"
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(false);
                fragment.show(getChildFragmentManager(), "TermsAndConditionsFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mBrandColorProvider.provideBrandColor());
            }
        };
        spannable.setSpan(termsSpan, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mShowTerms.setText(spannable);
        // LinkMovementMethod is what delivers taps to the ClickableSpans, and the transparent
        // highlight hides the selection flash on a tap.
        mShowTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mShowTerms.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Re-enables the button that registerUser disables, so it is usable again after the
        // fragment resumes even if no callback has re-enabled it.
        mMainButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.SIGN_UP);
        mAdditionalButton.setText(R.string.LOGIN);
        // ORs in the underline flag so the paint flags already set are kept.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Registration starts only when every local check passes; otherwise areInputsValid has
        // already shown the reason.
        if (areInputsValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }

    private void registerUser() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();

        // Disabled before the request so that repeat submissions are blocked; onSuccess and
        // onError both enable it again.
        mMainButton.setEnabled(false);
        mRequestManager.register(email, password, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerUser, onSuccess");

                Toast.makeText(getContext(), R.string.WE_SEND_YOU_VERIFICATION_CODE,
                        Toast.LENGTH_LONG).show();

                // The same email and password that were sent in the request are passed on to the
                // listener.
                mOnSignedInListener.onSignedIn(email, password);
                mMainButton.setEnabled(true);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "registerUser, onError");

                mMainButton.setEnabled(true);
                // ErrorHelper turns the errorId and errorMsg of the failed request into a toast.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Checks the fields in a fixed order (email, password, confirmation, terms) and stops at the
     * first failure, so each click shows at most one error. Example: a valid email and a password
     * that passes isValidPassword, with a confirmation that differs, set an error on the
     * confirmation field, focus it and return false.
     */
    private boolean areInputsValid() {
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        String confirmPassword = mConfirmPasswordEdit.getText().toString();

        boolean inputsValid = false;

        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");

            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");

            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            Logger.v(TAG, "areInputsValid, confirm password is wrong");

            mConfirmPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
        } else if (!mTermsCheckbox.isChecked()) {
            // Unlike the text fields, an unchecked terms box is reported only by a short toast,
            // with no field error or focus change.
            Toast.makeText(getContext(), R.string.WRONG_TERMS_VALIDATION, Toast.LENGTH_SHORT).show();
        } else {
            inputsValid = true;
        }

        return inputsValid;
    }
}
