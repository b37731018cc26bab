/*
 * Runs the account screen. onActivityCreated injects the network and storage helpers and loads the
 * account, whose fields fill the form, and pull-to-refresh reloads it. Saving copies the trimmed
 * form values into the loaded Account, first uploading a picked photo if one is waiting, and on
 * success stores that Account locally. Password change checks the three password fields in turn
 * before it sends a request. Each button is disabled while its request runs and is enabled again
 * in the callbacks or on resume. mAccount and mPickedPhotoUri carry the state from one step to the
 * next.
 */
package com.ralvevex.app350.fragments.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ProgressResponseSubscriber;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.account.AccountAddress;
import com.ralvevex.app350.models.files.UploadedFileModel;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.ImagePicker;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.utils.ValidationUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.ResponseBody;

/**
 * Edit-profile screen: loads the account, lets the user change the photo, name, phone and
 * address and save them, and change the password. The activity must implement
 * BrandColorProvider.
 */
public class UserAccountFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = UserAccountFragment.class.getSimpleName();

    /**
     * Request code for the picker activity; onActivityResult checks it together with RESULT_OK.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    /**
     * This code is passed to the parent fragment's requestPermissions, so the permission result
     * goes to the parent and not to this fragment's activity results.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    /**
     * Injection happens in onActivityCreated, so the injected managers are still null in onAttach,
     * onCreateView and onViewCreated.
     */
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject AccountManager mAccountManager;
    // Set by the checked-in injector; this screen shows no currency.
    @Inject CurrenciesManager mCurrenciesManager;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container) View mContentContainer;
    @BindView(R.id.photo) CircleImageView mPhotoView;
    @BindView(R.id.first_name_edit) EditText mFirstNameEdit;
    @BindView(R.id.last_name_edit) EditText mLastNameEdit;
    @BindView(R.id.email_text) TextView mEmailView;
    @BindView(R.id.phone_edit) EditText mPhoneEdit;
    @BindView(R.id.country_edit) EditText mCountryEdit;
    @BindView(R.id.city_edit) EditText mCityEdit;
    @BindView(R.id.address_edit) EditText mAddressEdit;
    @BindView(R.id.zip_edit) EditText mZipEdit;
    /**
     * Its background must be a GradientDrawable, because onViewCreated casts it in order to tint
     * it; the same holds for the change-password button.
     */
    @BindView(R.id.save_account) TextView mSaveButton;
    @BindView(R.id.old_password_edit) EditText mOldPasswordEdit;
    @BindView(R.id.new_password_edit) EditText mNewPasswordEdit;
    @BindView(R.id.confirm_password_edit) EditText mConfirmPasswordEdit;
    @BindView(R.id.change_password_button) TextView mChangePasswordButton;

    /**
     * Set in onAttach from the host activity and read in onViewCreated for the spinner and button
     * colors.
     */
    private BrandColorProvider mBrandColorProvider;

    /**
     * Null until the first successful load. saveAccount edits this object in place and sends it,
     * so it needs a load to have succeeded first.
     */
    private Account mAccount;
    /**
     * Created on each photo tap and read back in onActivityResult. It is not kept in saved state,
     * so a recreated fragment ignores a picker result that arrives late.
     */
    private ImagePicker mImagePicker;
    /**
     * A picked photo that is not uploaded yet; saving uploads it first.
     */
    private Uri mPickedPhotoUri;

    public static UserAccountFragment newInstance() {
        UserAccountFragment fragment = new UserAccountFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity without the interface fails here with a named error, instead of failing
        // later at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_account, container, false);
        // Fills the @BindView fields and click handlers through the generated binder; the returned
        // unbinder is not kept.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int brandColor = mBrandColorProvider.provideBrandColor();
        mRefreshLayout.setColorSchemeColors(brandColor);
        mRefreshLayout.setOnRefreshListener(this);
        // Both buttons get the same tint. The cast means each background must be a
        // GradientDrawable, or onViewCreated throws.
        for (TextView button : new TextView[]{mSaveButton, mChangePasswordButton}) {
            GradientDrawable background = (GradientDrawable) button.getBackground();
            background.setColor(brandColor);
            button.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.MY_ACCOUNT);
        // The buttons are disabled while a request runs and are otherwise enabled only in its
        // callbacks. Enabling them on every resume keeps them from staying disabled after a stop
        // that came before a callback.
        mSaveButton.setEnabled(true);
        mChangePasswordButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Hides the keyboard so it does not stay open after this screen pauses.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the server; both callbacks of requestAccount stop the
        // spinner.
        requestAccount();
    }

    private void requestAccount() {
        Logger.v(TAG, "requestAccount");
        // Both callbacks stop the refresh spinner, so it ends whether the load succeeds or fails.
        mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mRefreshLayout.setRefreshing(false);
                // The fresh account is stored locally before the form shows it.
                mAccountManager.storeAccount(account);
                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                // On failure the form keeps whatever it showed before. A first load that fails
                // leaves mAccount null.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAccountReceived(Account account) {
        mAccount = account;
        // The form container is made visible on each successful load.
        mContentContainer.setVisibility(View.VISIBLE);
        // A picked photo still waiting for upload keeps its preview, so a refresh does not
        // overwrite it with the server image.
        if (mPickedPhotoUri == null) {
            // With no image name the built-in default picture is shown. Otherwise the named image
            // is downloaded into the view, with a round placeholder shown meanwhile.
            if (Utils.isEmpty(account.imageName())) {
                mPhotoView.setImageResource(R.drawable.default_user_pic);
            } else {
                mImageDownloader.downloadArtyGeekImage(account.imageName(), R.drawable.round_image_placeholder, mPhotoView);
            }
        }
        mFirstNameEdit.setText(account.firstName());
        mLastNameEdit.setText(account.lastName());
        mEmailView.setText(account.email());
        mPhoneEdit.setText(account.phoneNumber());
        AccountAddress address = account.address();
        // A missing address blanks all four address fields, because TextView shows null text as
        // empty.
        mCountryEdit.setText(address != null ? address.country() : null);
        mCityEdit.setText(address != null ? address.city() : null);
        mAddressEdit.setText(address != null ? address.address() : null);
        mZipEdit.setText(address != null ? address.zipCode() : null);
    }

    /**
     * Nested fragments get no permission result from this support library version, so the
     * permission is asked through the parent and the user taps the photo again once it is granted.
     */
    @OnClick(R.id.photo)
    public void onPhotoClicked() {
        Logger.v(TAG, "onPhotoClicked");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Returns before any picker is created, so nothing launches until permission is granted.
        // The request goes through getParentFragment, so this assumes the fragment is nested.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_PICK, Toast.LENGTH_LONG).show();
            getParentFragment().requestPermissions(new String[]{permission}, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
            return;
        }
        // A fresh picker is made per tap, and onActivityResult reads the result through this same
        // instance.
        mImagePicker = new ImagePicker();
        Intent intent = mImagePicker.getPickImageIntent(getContext());
        // A null intent means there is nothing to launch, and the tap does nothing.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_IMAGE_PICKER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled, and only while the picker is still in
        // memory. A cancelled pick leaves the previous photo in place.
        if (requestCode == REQUEST_IMAGE_PICKER && resultCode == Activity.RESULT_OK && mImagePicker != null) {
            String path = mImagePicker.getCompressedImageFromResult(getContext(), resultCode, data, null, null);
            Logger.v(TAG, "onActivityResult, path " + path);
            // A null path means no usable image, and both the preview and mPickedPhotoUri stay as
            // they were.
            if (path != null) {
                // Only the preview changes here. The upload waits for save, and this Uri stays set
                // until an upload returns a file.
                mPickedPhotoUri = Uri.fromFile(new File(path));
                mPhotoView.setImageURI(mPickedPhotoUri);
            }
        }
    }

    @OnClick(R.id.save_account)
    public void onSaveClicked() {
        Logger.v(TAG, "onSaveClicked");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The button stays disabled for the whole chain. Every end of it, success or error, in
        // uploadPhoto or saveAccount, enables it again.
        mSaveButton.setEnabled(false);
        // Example: with a photo picked, save runs uploadPhoto and then saveAccount from its
        // success callback. Without a picked photo, saveAccount runs at once.
        if (mPickedPhotoUri != null) {
            uploadPhoto();
        } else {
            saveAccount();
        }
    }

    private void uploadPhoto() {
        Logger.v(TAG, "uploadPhoto, " + mPickedPhotoUri);
        mRequestManager.uploadImage(mPickedPhotoUri, new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percentage) {
                Logger.v(TAG, "uploadImage, onProgress " + percentage);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadImage, onSuccess");
                // A null or empty reply keeps mPickedPhotoUri and the old image name, but the
                // profile is still saved, and the next save tries the upload again.
                if (response != null && !response.isEmpty()) {
                    // Only the first uploaded file's name is used.
                    mAccount.setImageName(response.get(0).fileName());
                    mPickedPhotoUri = null;
                }
                saveAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadImage, onError");
                // An upload error stops the chain: nothing is saved and the photo stays pending.
                mSaveButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        // Form values are written into mAccount before the request is sent, so after a failed save
        // mAccount holds edits the server never got. Values are trimmed, so " abc " is sent as
        // "abc".
        mAccount.setFirstName(mFirstNameEdit.getText().toString().trim());
        mAccount.setLastName(mLastNameEdit.getText().toString().trim());
        mAccount.setPhoneNumber(mPhoneEdit.getText().toString().trim());
        // Reuses the account's address object when there is one, or creates a new one. Setting it
        // back gives an account with no address a new one.
        AccountAddress address = mAccount.address() != null ? mAccount.address() : new AccountAddress();
        address.setCountry(mCountryEdit.getText().toString().trim());
        address.setCity(mCityEdit.getText().toString().trim());
        address.setAddress(mAddressEdit.getText().toString().trim());
        address.setZipCode(mZipEdit.getText().toString().trim());
        mAccount.setAddress(address);
        mRequestManager.saveAccount(mAccount, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "saveAccount, onSuccess");
                mSaveButton.setEnabled(true);
                // Stores the locally edited mAccount, not the server's response.
                mAccountManager.storeAccount(mAccount);
                Toast.makeText(getContext(), R.string.ACCOUNT_IS_SAVED, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "saveAccount, onError");
                mSaveButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @OnClick(R.id.change_password_button)
    public void onChangePasswordClicked() {
        Logger.v(TAG, "onChangePasswordClicked");
        // Passwords are read without trimming, unlike the profile fields, so spaces count.
        String oldPassword = mOldPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();
        // The checks run in order and stop at the first failure, which gets the error text and
        // focus. Example: with an empty old password and an invalid new one, only the old-password
        // field is flagged.
        if (Utils.isEmpty(oldPassword)) {
            mOldPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_VALIDATION));
            mOldPasswordEdit.requestFocus();
            return;
        }
        if (!ValidationUtils.isValidPassword(newPassword)) {
            mNewPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_VALIDATION));
            mNewPasswordEdit.requestFocus();
            return;
        }
        // The confirmation must match the new password exactly, including case.
        if (!newPassword.equals(mConfirmPasswordEdit.getText().toString())) {
            mConfirmPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
            return;
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The button is disabled only after validation passes, so a failed check leaves it usable.
        mChangePasswordButton.setEnabled(false);
        mRequestManager.changePassword(oldPassword, newPassword, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "changePassword, onSuccess");
                mChangePasswordButton.setEnabled(true);
                // The fields are cleared only on success; after an error they keep their text for
                // another try.
                mOldPasswordEdit.getText().clear();
                mNewPasswordEdit.getText().clear();
                mConfirmPasswordEdit.getText().clear();
                Toast.makeText(getContext(), R.string.PASSWORD_IS_CHANGED, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "changePassword, onError");
                mChangePasswordButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
