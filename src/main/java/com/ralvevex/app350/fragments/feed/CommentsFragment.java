/*
 * Shows the comments of one feed item, posts new comments, deletes a comment picked by long tap,
 * and reloads the whole list after each change. The feed id travels in the arguments written by
 * newInstance. The host activity supplies brand color, user id and profile opening through the
 * interfaces cast in onAttach. Views are bound in onCreateView and wired in onViewCreated; the
 * request manager, image downloader and preferences are injected in onActivityCreated, just before
 * the first request. Every reload refills mComments, which backs the adapter, and then scrolls to
 * the last comment.
 */
package com.ralvevex.app350.fragments.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.feed.NewCommentModel;
import com.ralvevex.app350.recyclers.CommentAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.StringListAlertDialog;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class CommentsFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, TextWatcher, SwipeRefreshLayout.OnRefreshListener,
        CommentAdapter.OnLongTappedListener {

    /**
     * Bundle key for the feed id: newInstance writes it, and the list and post requests read it
     * back.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";
    /**
     * Threshold in pixels. A height gap above this between the window's root view and the activity
     * root is read as an open soft keyboard.
     */
    private static final int SUPPOSED_KEYBOARD_HEIGHT = 100;

    public final static String TAG = CommentsFragment.class.getSimpleName();
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.comment_text)
    EditText mCommentEditView;
    @BindView(R.id.post_comment)
    ImageView mPostCommentView;

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    SharedPreferences mSharedPreferences;

    private BrandColorProvider mBrandColorProvider;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private LoggedUserIdProvider mLoggedUserIdProvider;

    private CommentAdapter mAdapter;
    private String mComment;
    /**
     * Added to the activity root in onViewCreated and removed in onDestroyView, since the root
     * outlives this fragment's view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    /**
     * Refilled in place on each load and never reassigned, because the adapter is built with this
     * instance.
     */
    private List<FeedModel> mComments = new ArrayList<>();

    /**
     * Puts the feed id into the arguments. The requests call getArguments().getInt, so a fragment
     * made with the bare constructor has no arguments to read from.
     */
    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast fails at attach time with a message naming the missing interface, before
        // onViewCreated and the adapter use these references.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException exc) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mLoggedUserIdProvider = (LoggedUserIdProvider) activity;
        } catch (ClassCastException exc) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement LoggedUserIdProvider");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException exc) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_comments, container, false);
        // Fills the @BindView fields before onViewCreated touches them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Registers the fragment as a text watcher so that mComment tracks the input after every
        // edit.
        mCommentEditView.addTextChangedListener(this);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter =  new CommentAdapter(mComments,
                mOnOpenProfileClickedListener, mBrandColorProvider, mLoggedUserIdProvider, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Focuses the input and opens the keyboard as soon as the screen is shown.
        mCommentEditView.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mCommentEditView);

        final View activityRootView = getActivity().findViewById(R.id.menu_activity_root);
        mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Example: a window root 1920 px tall and an activity root shrunk to 1100 px
                    // give a gap of 820, which is above 100, so the list scrolls to its last
                    // comment. A gap of 80 does nothing.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    Logger.v(TAG, "onGlobalLayout, heightDiff " + heightDiff);
                    if (heightDiff > SUPPOSED_KEYBOARD_HEIGHT) {
                        tryScrollToBottom();
                    }
                }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Looks the root up again by the same id; removal only works with the same listener
        // instance kept in mKeyboardListener.
        getActivity().findViewById(R.id.menu_activity_root).getViewTreeObserver()
                .removeOnGlobalLayoutListener(mKeyboardListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        mPostCommentView.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        requestCommentsList();
    }

    /**
     * Both outcomes stop the refresh spinner and switch the placeholder to text. A null response
     * leaves the current list as it is; an empty one clears it (the last comment was deleted).
     */
    private void requestCommentsList() {
        Logger.v(TAG, "requestCommentsList");
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        mRequestManager.getFeedComments(feedId, new ResponseSubscriber<List<FeedModel>>(){
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "requestCommentsList, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                if (response != null) {
                    // Clearing and then adding keeps the same list object the adapter was given;
                    // notifyDataSetChanged then redraws every row.
                    mComments.clear();
                    mComments.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    tryScrollToBottom();
                }
            }
           @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
               Logger.v(TAG, "requestCommentsList, onError");
               mRefreshLayout.setRefreshing(false);
               mPlaceholder.showText();
               ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void tryScrollToBottom() {
        Logger.v(TAG, "tryScrollToBottom");
        // Guard: with no comments, size() - 1 would be -1, which is not a position. With 5
        // comments the scroll target is position 4.
        if (!mComments.isEmpty()) {
            mRecycler.smoothScrollToPosition(mComments.size() - 1);
        }
    }

    private void postComment() {
        Logger.v(TAG, "postComment, mComment " + mComment);
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        NewCommentModel comment = new NewCommentModel();
        comment.setFeedId(feedId);
        // mComment is the trimmed text, so leading and trailing spaces are not sent.
        comment.setText(mComment);
        mRequestManager.postComment(comment, new ResponseSubscriber<ResponseBody>(){
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postComment, onSuccess");
                onCommentPosted();
            }
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "postComment, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        requestCommentsList();
        // Flags the news feed screen, through shared preferences, to reload on its next start.
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        // Clearing the input fires afterTextChanged, which resets mComment to an empty string, so
        // a second tap does not resend the last text.
        mCommentEditView.getText().clear();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Set on every resume, so the title comes back whenever this screen returns to the front.
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            // Stops any running spinner here, and the keyboard is hidden below, so neither stays
            // visible while another screen covers this one.
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");
        if (Utils.isEmpty(mComment)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT)
                 .show();
        } else {
            postComment();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Keeps the navigation drawer off while this screen is shown.
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull to refresh reloads the whole list; both outcomes of requestCommentsList stop the
        // spinner.
        requestCommentsList();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    // TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed on every edit, so "  nice  " becomes "nice". mComment stays null until the first
        // edit.
        mComment = s.toString().trim();
    }

    @Override
    public void onMyCommentLongTapped(final FeedModel myComment) {
        Logger.v(TAG, "onMyCommentLongTapped");
        // The dialog lists a single option, so any pick deletes the comment captured from the long
        // tap.
        StringListAlertDialog.show(getContext(), new String[]{"Delete"}, new StringListAlertDialog.OnItemPickedListener(){
            @Override
            public void onItemPicked(String item) {
                requestDeleteComment(myComment.id());
            }
        });
    }

    private void requestDeleteComment(int commentId) {
        Logger.v(TAG, "requestDeleteComment, commentId " + commentId);
        mRequestManager.deleteComment(commentId, new ResponseSubscriber<ResponseBody>(){
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteComment, onSuccess");
                Toast.makeText(getContext(), "Comment was successfully deleted", Toast.LENGTH_SHORT).show();
                // Reloads from the server instead of removing the row locally, so the list matches
                // what the server now holds. The flag below makes the news feed reload as well.
                requestCommentsList();
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
            }
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteComment, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
