/*
 * Shows another user's profile, chosen by an integer id passed to newInstance. It fetches that
 * profile and places a UserFeedFragment built from it into the layout's user_feed_fragment
 * container. The request starts in onActivityCreated after injection. onStop releases
 * subscriptions, and the pending and dropped flags make onStart repeat a request that was cut off.
 */
package com.ralvevex.app350.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.feed.UserFeedFragment;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.models.account.UserProfile;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

public class UserProfileFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider {

    public static final String TAG = UserProfileFragment.class.getSimpleName();

    /**
     * Argument key for the id of the user whose profile is requested.
     */
    private static final String USER_ID_EXTRA = "USER_ID_EXTRA";

    /**
     * Injected in onActivityCreated, so these are null before that point.
     */
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;

    /**
     * mProfilePending is set while the profile request has no answer. mProfileDropped is set when
     * onStop drops that request, so that onStart sends it again.
     */
    private boolean mProfilePending;
    private boolean mProfileDropped;

    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        // The id is kept in the fragment arguments, which Android restores when it recreates the
        // fragment.
        args.putInt(USER_ID_EXTRA, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // No views are bound here; the feed container is filled later through a child transaction.
        View root = inflater.inflate(R.layout.fragment_user_profile, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        MainApplication application = (MainApplication) getActivity().getApplication();
        application.getInjector().inject(this);

        requestUserProfile();
    }

    private void requestUserProfile() {
        Logger.v(TAG, "requestUserProfile");
        // getInt returns 0 when the key is absent.
        int userId = getArguments().getInt(USER_ID_EXTRA);
        // Set before the call so that an onStop before any answer marks the request as dropped;
        // clearing mProfileDropped stops onStart from sending it twice.
        mProfilePending = true;
        mProfileDropped = false;
        mRequestManager.getUserProfile(userId, new ResponseSubscriber<UserProfile>() {
            @Override
            public void onSuccess(UserProfile response) {
                Logger.v(TAG, "getUserProfile, onSuccess");
                mProfilePending = false;
                // A null response still clears the pending flag but leaves the feed container
                // unchanged.
                if (response != null) {
                    onUserProfileReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getUserProfile, onError");
                mProfilePending = false;
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onUserProfileReceived(UserProfile userProfile) {
        Logger.v(TAG, "onUserProfileReceived, " + userProfile);
        // replace swaps out any feed already in the container, so a repeated request does not
        // stack a second feed.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.user_feed_fragment, UserFeedFragment.newInstance(userProfile))
                .commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // A view created anew has asked again in onActivityCreated, which clears the flag.
        if (mProfileDropped) {
            requestUserProfile();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The activity title is set again on every resume.
        getActivity().setTitle(R.string.USER_PROFILE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Subscriptions are released on stop. A profile request still without an answer is sent
        // again on the next start.
        mRequestManager.unSubscribeAll();
        // Only a request that was still pending when stopped is marked for resending.
        mProfileDropped = mProfilePending;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Exposes the injected downloader, which is null before onActivityCreated.
        return mImageDownloader;
    }

}
