/*
 * Sign-in screen step where the user enters an email and asks the server to send a password reset.
 * The fragment takes its brand color from the activity (BrandColorProvider) and reports leaving
 * the screen to its parent fragment (OnSwitchToLoginListener), both captured in onAttach. Views
 * are bound in onCreateView, and injection and styling happen in onActivityCreated, so
 * mRequestManager exists only from then on. A valid email sends the request with the main button
 * disabled; success shows a toast and switches to login, and failure shows an error toast. Pending
 * requests are unsubscribed in onStop.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Asks the server to send a password reset to the given email, then returns to the login form.
 * The parent fragment must implement OnSwitchToLoginListener; the activity BrandColorProvider.
 */
public class ForgetPasswordFragment extends Fragment {

    private static final String TAG = ForgetPasswordFragment.class.getSimpleName();

    /**
     * Set by the injector in onActivityCreated and null before that.
     */
    @Inject RequestManager mRequestManager;

    @BindView(R.id.email_edit) EditText mEmailEdit;
    @BindView(R.id.main_button) TextView mMainButton;
    @BindView(R.id.additional_button) TextView mAdditionalButton;

    private OnSwitchToLoginListener mOnSwitchToLoginListener;
    private BrandColorProvider mBrandColorProvider;

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        // Given an empty arguments Bundle; nothing is read from it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A mismatched activity is rethrown as ClassCastException with a message naming the
            // interface it lacks.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            // Casting a null parent does not throw, so the fragment must be added as a child of a
            // fragment that implements OnSwitchToLoginListener.
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment() + " must implement OnSwitchToLoginListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_forget_password, container, false);
        // Binding fills the @BindView fields and attaches the two @OnClick handlers through the
        // ViewBinder.
        ButterKnife.bind(this, root);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The background must be a GradientDrawable or this cast throws. It is filled with the
        // brand color and given a 10-pixel white stroke.
        GradientDrawable mainButtonDrawable = (GradientDrawable) mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mainButtonDrawable.setStroke(10, Color.WHITE);
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on every resume, which covers a request that was still pending when the
        // fragment stopped.
        mMainButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hiding the keyboard on pause keeps it from staying open over the next screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Unsubscribing on stop keeps callbacks from running against a fragment that is no longer
        // visible.
        mRequestManager.unSubscribeAll();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        String email = mEmailEdit.getText().toString();
        // An invalid email puts the error on the field, focuses it, and sends no request.
        if (!ValidationUtils.isValidEmail(email)) {
            mEmailEdit.setError(getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return;
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Disabled so a second request can't start while one is pending; both callbacks enable it
        // again.
        mMainButton.setEnabled(false);
        mRequestManager.forgetPassword(email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgetPassword, onSuccess");
                mMainButton.setEnabled(true);
                Toast.makeText(getContext(), R.string.PASSWORD_RESET_SENT, Toast.LENGTH_LONG).show();
                // Going back to the login form only happens after the server accepts the request.
                mOnSwitchToLoginListener.onSwitchedToLogin();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgetPassword, onError");
                mMainButton.setEnabled(true);
                // ErrorHelper gets both the error id and the message to choose the text it shows.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        // Goes back to login without sending anything.
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }
}
