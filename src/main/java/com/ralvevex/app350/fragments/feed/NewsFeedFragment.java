/*
 * Shows a news feed list with swipe-to-refresh and lets the user post a text comment with an
 * optional picked photo or video. The feed data lives in mFeedList, which the adapter reads
 * directly, so fetching refills that list and then only notifies the adapter. Posting loops
 * through attemptCommentPosting. While an attached file has no server name yet, it uploads that
 * file; the upload callback stores the returned name and calls attemptCommentPosting again. Once
 * every attachment has a name, the text and names go to postFeed. Picker results and
 * storage-permission results come back through the activity-result and permission callbacks.
 */
package com.ralvevex.app350.fragments.feed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.VideoTrimmerActivity;
import com.ralvevex.app350.asynctasks.VideoCompressionAsyncTask;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.ProgressResponseSubscriber;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.feed.NewFeedModel;
import com.ralvevex.app350.models.files.UploadedFileModel;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.BitmapUtils;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.ImagePicker;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.MultiplyClickPreventor;
import com.ralvevex.app350.utils.ShareHelper;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.UriHelper;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.utils.VideoPicker;
import com.ralvevex.app350.video.processing.VideoMetadataHelper;
import com.ralvevex.app350.video.processing.VideoTranscoder;
import com.ralvevex.app350.views.FeedView;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class NewsFeedFragment extends Fragment implements OnDrawerOptionEnabled,
                                                          FeedView.OnShareClickedListener,
                                                          ImageDownloaderProvider,
                                                          SwipeRefreshLayout.OnRefreshListener,
                                                          TextWatcher {

    public static final String TAG = NewsFeedFragment.class.getSimpleName();
    /**
     * Key behind a flag that other code can set with setRefreshOnNextStart; onActivityCreated
     * reads it, and requestFeedList clears it before every fetch.
     */
    private static final String REFRESH_ON_NEXT_START_PREF = "REFRESH_ON_NEXT_START_PREF";

    /**
     * The image and video pickers both use this permission code; the runnable fields decide which
     * picker runs when the result arrives.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    /**
     * Activity request codes; 0 overlaps the permission code above, but the two kinds of result
     * arrive through separate callbacks.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;

    @Inject RequestManager mRequestManager;

    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.comment_container) LinearLayout mCommentContainer;
    @BindView(R.id.comment_pic_container) FrameLayout mUserPicContainer;
    @BindView(R.id.comment_pic) ImageView mUserPicView;
    @BindView(R.id.comment_text) EditText mCommentView;
    @BindView(R.id.send_image) ImageView mSendImage;
    @BindView(R.id.send_text) TextView mSendText;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    @Inject ImageDownloader mImageDownloader;
    @Inject AppBrandManager mAppBrandManager;
    @Inject AppSettingsManager mAppSettingsManager;
    @Inject SharedPreferences mSharedPreferences;

    /**
     * Every field in this group is set in onAttach by casting the host activity.
     */
    private BrandColorProvider mBrandColorProvider;
    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private TemplateProvider mTemplateProvider;

    /**
     * Replaced on each pick; onActivityResult reads the result through the instance created just
     * before the picker activity was launched.
     */
    private ImagePicker mImagePicker;
    private VideoPicker mVideoPicker;
    /**
     * Set by onShareClicked. The next permission result of any request code is passed to it, and
     * then it is dropped; onPause asks it to cancel its task.
     */
    private ShareHelper mShareHelper;
    private VideoCompressionAsyncTask mVideoCompressionAsyncTask;

    /**
     * Built in onViewCreated from mFeedList; onFeedReceived only calls notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * The adapter holds this exact list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<FeedModel> mFeedList = new ArrayList<>();

    /**
     * Local files of the pending attachments. A URI whose matching name below is still null has
     * not been uploaded yet.
     */
    private Uri mCommentPicUri, mCommentVideoUri;
    /**
     * The image and video names are the server's names for uploaded files. mComment is the trimmed
     * text kept current by afterTextChanged.
     */
    private String mCommentImageName, mCommentVideoName, mComment;

    /**
     * Set when send is pressed; read only to log the elapsed time once the post succeeds.
     */
    private long mCommentPostingStartTime;

    /**
     * Created in initPostingProgress during onViewCreated; show, dismiss and the upload progress
     * callbacks all assume it already exists.
     */
    private ProgressDialog mPostingProgressDialog;

    // IMPORTANT: Permission handling logic
    private Runnable mOnWriteStorageGrantedRunnable = null;
    /**
     * Assigned together with the granted runnable just before each storage-permission request, so
     * a newer request replaces the pending pair and only the latest picker choice runs.
     */
    private Runnable mOnWriteStorageDeniedRunnable = null;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NewsFeedFragment() {
        // Required empty public constructor
    }

    /**
     * Static so that code holding only SharedPreferences can request a fetch. For example, passing
     * true makes the next onActivityCreated fetch the feed even when mFeedList already holds
     * items.
     */
    public static void setRefreshOnNextStart(SharedPreferences sharedPreferences, boolean doRefresh) {
        sharedPreferences.edit()
                .putBoolean(REFRESH_ON_NEXT_START_PREF, doRefresh)
                .apply();
    }

    /**
     * Returns false when the key was never written.
     */
    private boolean shouldRefreshOnStart() {
        return mSharedPreferences.getBoolean(REFRESH_ON_NEXT_START_PREF, false);
    }

    /**
     * Each cast fails with a message naming the interface the activity lacks; the activity must
     * implement all eight interfaces cast below.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedPhotoClickedListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_news_feed, container, false);
        // Fills the @BindView fields and wires the @OnClick methods through the view binder,
        // before onViewCreated uses any of them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated, mCommentPicUri " + mCommentPicUri + ", mCommentVideoUri " + mCommentVideoUri);
        // The fragment is its own TextWatcher, so mComment follows every edit of the comment
        // field.
        mCommentView.addTextChangedListener(this);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The adapter receives mFeedList itself, and this fragment both as share listener and as
        // ImageDownloaderProvider; later list changes appear after notifyDataSetChanged.
        mAdapter = mTemplateProvider.provideTemplate().getFeedAdapter(
                getContext(), mFeedList, null, null, mOnOpenProfileClickedListener,
                mBrandColorProvider, this, mOnFeedLikeToggledListener, mOnFeedCommentsClickedListener,
                mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener, mOnFeedReportClickedListener,
                this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // When the view is rebuilt while this instance still holds a picked photo URI, its preview
        // is shown again; a pending video's thumbnail is not restored here.
        if (mCommentPicUri != null) {
            showCommentPic(mCommentPicUri);
        }
        // The dialog must exist before any upload callback sets its progress.
        initPostingProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult, intent " + data);
        // Only RESULT_OK is acted on. Canceled results are just logged, and any other result code
        // is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Logger.v(TAG, "onActivityResult, RESULT_OK");
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER");
                        String imagePath = mImagePicker.getCompressedImageFromResult(
                                getContext(), resultCode, data, null, null);
                        Logger.v(TAG, "onActivityResult, imagePath " + imagePath);
                        // A new pick is uploaded anew, whatever an earlier pass uploaded.
                        mCommentImageName = null;
                        showCommentPic(Uri.fromFile(new File(imagePath)));
                        break;
                    case REQUEST_VIDEO_PICKER:
                        Logger.v(TAG, "REQUEST_VIDEO_PICKER");
                        String videoPath = mVideoPicker.getCompressedVideoFromResult(
                                getContext(), resultCode, data);
                        Logger.v(TAG, "onActivityResult, videoPath " + videoPath);
                        // Integer division truncates: a returned 61999 becomes 61. Only values
                        // strictly above UPLOAD_VIDEO_MAX_DURATION_SEC go to the trimmer.
                        int durationSec = VideoMetadataHelper.getDuration(videoPath) / 1000;
                        Logger.v(TAG, "onActivityResult, durationSec " + durationSec);
                        if (durationSec > Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC) {
                            Uri videoUri = Uri.fromFile(new File(videoPath));
                            // The trimmer's answer returns here as REQUEST_VIDEO_TRIMMER, carrying
                            // the trimmed file's URI in the intent data.
                            VideoTrimmerActivity.startForResult(this, REQUEST_VIDEO_TRIMMER, videoUri);
                        } else {
                            setCommentVideoUri(videoPath);
                        }
                        break;
                    case REQUEST_VIDEO_TRIMMER:
                        Logger.v(TAG, "REQUEST_VIDEO_TRIMMER");
                        Uri trimmedUri = data.getData();
                        Logger.v(TAG, "onActivityResult, trimmedUri " +
                                trimmedUri.getPath());
                        // The URI's path is used as a file path, so setCommentVideoUri builds a
                        // file URI from it.
                        setCommentVideoUri(trimmedUri.getPath());
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                Logger.v(TAG, "onActivityResult, RESULT_CANCELED");
                break;
        }
    }

    /**
     * Shows the video's thumbnail in the preview and marks the file as not yet uploaded by
     * clearing mCommentVideoName. A photo picked earlier is left in place, so it is sent as well.
     */
    private void setCommentVideoUri(String videoPath) {
        Logger.v(TAG, "setCommentVideoUri, " + videoPath);
        Bitmap thumbBitmap = BitmapUtils.getThumbnailFromVideo(videoPath);
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageBitmap(thumbBitmap);
        mCommentVideoUri = Uri.fromFile(new File(videoPath));
        mCommentVideoName = null;
    }

    /**
     * Does not touch mCommentImageName; callers that need a fresh upload reset it before calling.
     */
    private void showCommentPic(Uri photoUri) {
        Logger.v(TAG, "showCommentPic, " + photoUri.toString());
        mCommentPicUri = photoUri;
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageURI(mCommentPicUri);
    }

    /**
     * With permission already granted, the picker opens at once. Otherwise the grant and deny
     * actions are stored, and onRequestPermissionsResult runs one of them when the result arrives.
     */
    private void attemptGettingImage() {
        Logger.v(TAG, "attemptGettingImage");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingImage, do request permission");

            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openImagePicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_PICK,
                            Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(
                    new String[]{permission}, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptGettingImage, permission granted");
            openImagePicker();
        }
    }

    /**
     * A null intent launches nothing, so the pick silently does not happen.
     */
    private void openImagePicker() {
        Logger.v(TAG, "openImagePicker");
        mImagePicker = new ImagePicker();
        Intent chooseImageIntent = mImagePicker.getPickImageIntent(getContext());
        if (chooseImageIntent != null) {
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
        }
    }

    @OnClick(R.id.pick_gallery_photo_btn)
    public void onPickGalleryPhotoClicked() {
        Logger.v(TAG, "onPickGalleryPhotoClicked");
        attemptGettingImage();
    }

    @OnClick(R.id.pick_gallery_video_btn)
    public void onPickGalleryVideoClicked() {
        Logger.v(TAG, "onPickGalleryVideoClicked");
        attemptGettingVideo();
    }

    /**
     * Same flow as attemptGettingImage, but the stored actions open the video picker or show the
     * video-specific denial message.
     */
    private void attemptGettingVideo() {
        Logger.v(TAG, "attemptGettingVideo");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingVideo, do request permission");

            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openVideoPicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_VIDEO_PICK,
                            Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(
                    new String[]{permission}, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptGettingVideo, permission granted");
            openVideoPicker();
        }
    }

    private void openVideoPicker() {
        Logger.v(TAG, "openVideoPicker");
        mVideoPicker = new VideoPicker();
        Intent chooseVideoIntent = mVideoPicker.getPickVideoIntent(getContext());
        if (chooseVideoIntent != null) {
            startActivityForResult(chooseVideoIntent, REQUEST_VIDEO_PICKER);
        }
    }

    /**
     * Tapping the preview drops both attachments and any names already uploaded for them, so the
     * next post is text only.
     */
    @OnClick(R.id.comment_pic_container)
    public void onUserPicClicked() {
        Logger.v(TAG, "onUserPicClicked");
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
    }

    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The time is taken before the first upload, so the logged elapsed time covers uploads and
        // the final post.
        mCommentPostingStartTime = System.currentTimeMillis();
        attemptCommentPosting();
    }

    /**
     * The maximum of 100 matches the percent values that the upload callbacks pass to setProgress.
     */
    private void initPostingProgress() {
        Logger.v(TAG, "initPostingProgress");
        mPostingProgressDialog = new ProgressDialog(getContext());
        mPostingProgressDialog.setCancelable(true);
        mPostingProgressDialog.setMax(100);
        mPostingProgressDialog.setProgress(0);
        mPostingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPostingProgressDialog.setMessage("Comment is posting");
    }

    private void showPostingProgress() {
        Logger.v(TAG, "showPostingProgress");
        // The guard avoids calling show again when a second upload in the same chain (photo, then
        // video) starts.
        if (!mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.show();
        }
    }

    private void dismissPostingProgress() {
        Logger.v(TAG, "dismissPostingProgress");
        // Progress is reset to 0 only when the dialog was showing, so a dismissed dialog restarts
        // from 0 on the next show.
        if (mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.dismiss();
            mPostingProgressDialog.setProgress(0);
        }
    }

    /**
     * Worked chain: text "hi" plus a picked photo. The first call uploads the image; its callback
     * stores the name and calls again; now shouldUploadPicture is false and no video is pending,
     * so the else branch posts. A photo is always uploaded before a video. With empty text, only
     * the toast is shown and nothing is uploaded.
     */
    private void attemptCommentPosting() {
        Logger.v(TAG, "attemptCommentPosting, mCommentPicUri " + mCommentPicUri +
                ", mCommentImageName " + mCommentImageName);
        Logger.v(TAG, "attemptCommentPosting, mCommentVideoUri " + mCommentVideoUri +
                ", mCommentVideoName " + mCommentVideoName);
        boolean isCommentEmpty = Utils.isEmpty(mComment);
        boolean shouldUploadPicture = mCommentPicUri != null && mCommentImageName == null;
        boolean shouldUploadVideo = mCommentVideoUri != null && mCommentVideoName == null;
        if (isCommentEmpty) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT,
                    Toast.LENGTH_SHORT).show();
        } else if (shouldUploadPicture) {
            Logger.v(TAG, "attemptCommentPosting, postImage");
            // Replaces the picked URI with a file URI built from its resolved path, and keeps that
            // converted URI in mCommentPicUri for the upload.
            mCommentPicUri = Uri.fromFile(new File(Utils.getRealImagePathFromURI(getContext(), mCommentPicUri)));
            postImage();
        } else if (shouldUploadVideo) {
            Logger.v(TAG, "attemptCommentPosting, postVideo");
            postVideo();
        } else {
            // Attachments that were never picked leave their names null in the model.
            NewFeedModel newFeedModel = new NewFeedModel();
            newFeedModel.setText(mComment);
            newFeedModel.setImageName(mCommentImageName);
            newFeedModel.setVideoName(mCommentVideoName);
            postFeed(newFeedModel);
        }
    }

    private void startCompressionTask() {
        Logger.v(TAG, "startCompressionTask");
        clearCachedVideos();
        String inputVideoPath = UriHelper.contentUriToFilePath(getContext(), mCommentVideoUri);
        mVideoCompressionAsyncTask = new VideoCompressionAsyncTask(getContext(),
                inputVideoPath,
                new VideoTranscoder.TranscodeResultListener() {
                    @Override
                    public void onSuccess(String transcodedPath) {
                        Logger.v(TAG, "startCompressionTask, onSuccess, " + transcodedPath);
                        mCommentVideoUri = Uri.fromFile(new File(transcodedPath));
                        postVideo();
                    }

                    @Override
                    public void onFailure(String error) {
                        Logger.v(TAG, "startCompressionTask, onFailure, " + error);
                        dismissPostingProgress();
                        Toast.makeText(getContext(), "Video processing failed: " + error,
                                Toast.LENGTH_SHORT).show();
                    }
                });
        mVideoCompressionAsyncTask.execute();
    }

    /**
     * Uploads the photo and, on success, hands control back to attemptCommentPosting with the name
     * filled in.
     */
    private void postImage() {
        Logger.v(TAG, "postImage, mCommentPicUri " + mCommentPicUri);
        showPostingProgress();
        mRequestManager.uploadImage(mCommentPicUri,
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
                    @Override
                    public void onProgress(int percents) {
                        Logger.v(TAG, "uploadImage, onProgress " + percents);
                        mPostingProgressDialog.setProgress(percents);
                    }

                    @Override
                    public void onSuccess(List<UploadedFileModel> response) {
                        Logger.v(TAG, "uploadImage, onSuccess");
                        // On a null or empty list the chain stops: the name stays null and the
                        // progress dialog is left showing.
                        if (response != null && !response.isEmpty()) {
                            mCommentImageName = response.get(0).fileName();
                            attemptCommentPosting();
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "uploadImage, onError");
                        dismissPostingProgress();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }

    /**
     * Uploads the video file at mCommentVideoUri with the same progress and
     * retry-through-attemptCommentPosting pattern as postImage.
     */
    private void postVideo() {
        Logger.v(TAG, "postVideo, mCommentVideoUri " + mCommentVideoUri);
        showPostingProgress();
        mRequestManager.uploadVideo(mCommentVideoUri,
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
                    @Override
                    public void onProgress(int percents) {
                        Logger.v(TAG, "uploadVideo, onProgress " + percents);
                        mPostingProgressDialog.setProgress(percents);
                    }

                    @Override
                    public void onSuccess(List<UploadedFileModel> response) {
                        Logger.v(TAG, "uploadVideo, onSuccess");
                        if (response != null && !response.isEmpty()) {
                            UploadedFileModel fileModel = response.get(0);
                            mCommentVideoName = fileModel.fileName();
                            // The server's thumbnail name replaces any image name, so a post with
                            // a video carries that thumbnail as its image, even if a photo was
                            // uploaded first.
                            mCommentImageName = fileModel.thumbnail();
                            // Removes the fixed transcoded and rotated files after the upload,
                            // before the feed post is made.
                            clearCachedVideos();
                            attemptCommentPosting();
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "uploadVideo, onError");
                        dismissPostingProgress();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }

    /**
     * Deletes the files at the two configured cache paths if present; the result of delete is not
     * checked.
     */
    private void clearCachedVideos() {
        Logger.v(TAG, "clearCachedVideos");
        File transcoded = new File(Configuration.TRANSCODED_VIDEO_PATH);
        if (transcoded.exists()) {
            transcoded.delete();
        }
        File rotated = new File(Configuration.ROTATED_VIDEO_PATH);
        if (rotated.exists()) {
            rotated.delete();
        }
    }

    /**
     * Sends the final post. A text-only post shows no progress dialog; after uploads, the dialog
     * stays up until success or error dismisses it.
     */
    private void postFeed(NewFeedModel newFeedModel) {
        Logger.v(TAG, "postFeed, " + newFeedModel);
        mRequestManager.postFeed(newFeedModel,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Logger.v(TAG, "postFeed, onSuccess");
                        onCommentPosted();
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "postFeed, onError");
                        dismissPostingProgress();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }

    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        // Example: a start time of 1000 ms and a current time of 3500 ms give 2.5 seconds.
        float elapsedTimeSec = (System.currentTimeMillis() - mCommentPostingStartTime) / 1000.f;
        Logger.v(TAG, "onCommentPosted, elapsed time " + elapsedTimeSec);
        dismissPostingProgress();
        clearCommentView();
        // Fetches again so the new post appears in the list.
        requestFeedList();
    }

    /**
     * Clearing the text fires afterTextChanged, which sets mComment to an empty string; the last
     * line then makes it null.
     */
    private void clearCommentView() {
        mCommentView.getText().clear();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
        mComment = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The share helper gets every permission result, whatever its code, and is dropped after
        // one delivery.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
        switch(requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST: {
                // An empty grantResults array is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                    }
                } else {
                    if (mOnWriteStorageDeniedRunnable != null) {
                        mOnWriteStorageDeniedRunnable.run();
                    }
                }
                // Each runnable runs at most once, and the other outcome's is dropped too, so a
                // later request with the same code (the share helper's) cannot run it.
                mOnWriteStorageGrantedRunnable = null;
                mOnWriteStorageDeniedRunnable = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The view may already be gone when the fragment pauses, hence the null check.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
        // Stops a video compression still running. Network subscriptions are dropped later, in
        // onStop.
        if (mVideoCompressionAsyncTask != null && !mVideoCompressionAsyncTask.isCancelled()) {
            mVideoCompressionAsyncTask.cancel(true);
        }
        dismissPostingProgress();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops the request manager's subscriptions when the fragment stops. Names already
        // uploaded stay stored, so pressing send again continues from the first attachment still
        // missing a name.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onActivityCreated, savedInstanceState[" + savedInstanceState + "], feedCount[" +
                mFeedList.size() + "], mShouldRefreshFeedList[" + shouldRefreshOnStart() + "]");
        // Example: returning with 20 items kept in mFeedList and the flag false makes no network
        // call and only notifies the adapter.
        if (mFeedList.isEmpty() || shouldRefreshOnStart()) {
            requestFeedList();
        } else {
            onFeedReceived();
        }

        boolean canUserPost = mAppSettingsManager.restore().canUserPostFeed();
        // Users not allowed to post do not see the comment box at all.
        mCommentContainer.setVisibility(canUserPost ? View.VISIBLE : View.GONE);
        mSendText.setTextColor(mBrandColorProvider.provideBrandColor());
        mSendImage.setBackgroundColor(mBrandColorProvider.provideBrandColor());
    }

    private void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        // The flag is cleared before the request is sent, so it stays cleared even if the fetch
        // fails.
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);
        mRequestManager.getFeedList(
                new ResponseSubscriber<List<FeedModel>>() {
                    @Override
                    public void onSuccess(List<FeedModel> response) {
                        Logger.v(TAG, "getFeedList, onSuccess");
                        mRefreshLayout.setRefreshing(false);
                        mPlaceholder.showText();
                        // A null response leaves the old list as it is and skips the adapter
                        // notification.
                        if (response != null) {
                            mFeedList.clear();
                            mFeedList.addAll(response);
                            prefetchFeedImages();
                            onFeedReceived();
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getFeedList, onError");
                        mRefreshLayout.setRefreshing(false);
                        mPlaceholder.showText();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                        // Notifies the adapter on error too, so the current list (possibly empty)
                        // is shown again.
                        onFeedReceived();
                    }
                });
    }

    private void prefetchFeedImages() {
        Logger.v(TAG, "prefetchFeedImages");
        for (FeedModel feed : mFeedList) {
            // Starts one prefetch per feed item, keyed by its image name.
            mImageDownloader.prefetchArtyGeekImage(feed.imageName());
        }
    }

    private void onFeedReceived() {
        Logger.v(TAG, "onFeedReceived");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        MultiplyClickPreventor.prevent(shareView);
        // Each share click replaces any earlier helper; only the newest one receives permission
        // results and the cancel in onPause.
        mShareHelper = new ShareHelper(this, model.text(),
                model.imageName(), model.videoName(),
                mRequestManager, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so "  hi " is stored as "hi" and leading or trailing spaces never reach the
        // post.
        mComment = s.toString().trim();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Triggered by the swipe gesture; both fetch callbacks stop the spinner.
        requestFeedList();
    }
}
