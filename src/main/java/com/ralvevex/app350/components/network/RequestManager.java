/*
 * Wraps RalveVexApi so that a screen starts a request with one call and gets the result on a
 * ResponseSubscriber. Each public method builds the request arguments, adding Configuration.APP_ID
 * or a request model where the endpoint needs one, and passes the Observable to subscribe.
 * subscribe runs the network work on a new thread and delivers callbacks on the Android main
 * thread. The returned Subscription is recorded in mSubscriptions, the shared list that
 * unSubscribeAll and cancelSubscription work from, so tearing down a screen with unSubscribeAll
 * stops delivery of pending results. The upload methods also wrap the file in a
 * ProgressRequestBody tied to the subscriber.
 */
package com.ralvevex.app350.components.network;

import android.net.Uri;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.models.about.AppDetailsModel;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.account.UserProfile;
import com.ralvevex.app350.models.booking.BookingDayHour;
import com.ralvevex.app350.models.booking.BookingId;
import com.ralvevex.app350.models.booking.BookingMonthDay;
import com.ralvevex.app350.models.booking.BookingReceiptModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingServicesModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.models.booking.CalendarRequestModel;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.feed.LikeModel;
import com.ralvevex.app350.models.feed.NewCommentModel;
import com.ralvevex.app350.models.feed.NewFeedModel;
import com.ralvevex.app350.models.feed.ReportModel;
import com.ralvevex.app350.models.feed.ToggleLikeModel;
import com.ralvevex.app350.models.files.UploadedFileModel;
import com.ralvevex.app350.models.gallery.GalleryAlbum;
import com.ralvevex.app350.models.gallery.GalleryItem;
import com.ralvevex.app350.models.network.AccessTokenResponseModel;
import com.ralvevex.app350.models.network.ChangePasswordRequest;
import com.ralvevex.app350.models.network.DeviceTokenModel;
import com.ralvevex.app350.models.network.ForgetPasswordRequest;
import com.ralvevex.app350.models.settings.AppConfig;
import com.ralvevex.app350.models.shop.PurchaseRequestModel;
import com.ralvevex.app350.models.shop.PurchaseResponse;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.shop.ShopProductModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * Sent as the grant_type form field of every login.
     */
    private static final String GRANT_TYPE = "password";
    /**
     * Sent as the role form field of every login; the value is fixed at 1 here.
     */
    private static final int CLIENT_ROLE = 1;

    /**
     * The Retrofit service given to the constructor; every request in this class goes through it.
     */
    private final RalveVexApi mServerApi;

    /**
     * Every Subscription this instance makes is added here and stays until unSubscribeAll or
     * cancelSubscription removes it. Finished requests are not taken out when they complete, so
     * the list grows with each call until one of those two methods runs.
     */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    /**
     * Keeps the given api for all later calls. Nothing here checks it for null, so a null api only
     * fails at the first request.
     */
    public RequestManager(RalveVexApi restApi) {
        mServerApi = restApi;
    }

    public void register(String email, String password, ResponseSubscriber<ResponseBody> responseSubscriber) {
        // Configuration.APP_ID goes in as the appId argument, as in every app-scoped call in this
        // class.
        Subscription subscription = subscribe(mServerApi.register(email, password, Configuration.APP_ID),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * Credentials go straight to the Token endpoint together with GRANT_TYPE, CLIENT_ROLE and
     * Configuration.APP_ID. The parsed AccessTokenResponseModel reaches onSuccess on the main
     * thread.
     */
    public void login(String userName, String password, ResponseSubscriber<AccessTokenResponseModel> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, Configuration.APP_ID),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void forgetPassword(String email, ResponseSubscriber<ResponseBody> responseSubscriber) {
        // The bare email is wrapped by ForgetPasswordRequest.create so that it can be sent as the
        // request body.
        ForgetPasswordRequest forgetPasswordRequest = ForgetPasswordRequest.create(email);
        Subscription subscription = subscribe(mServerApi.forgetPassword(forgetPasswordRequest),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * The caller builds the DeviceTokenModel; unRegisterDevice takes the same model type.
     */
    public void registerDevice(DeviceTokenModel deviceInfo, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.registerDevice(deviceInfo),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void unRegisterDevice(DeviceTokenModel deviceInfo, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.unRegisterDevice(deviceInfo),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getAppConfig(ResponseSubscriber<AppConfig> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getAppConfig(Configuration.APP_ID),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getAccount(ResponseSubscriber<Account> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getAccount(),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * The server answers with an Account, and that returned object, not the one passed in, reaches
     * onSuccess.
     */
    public void saveAccount(Account account, ResponseSubscriber<Account> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.saveAccount(account),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void changePassword(String oldPassword, String newPassword, ResponseSubscriber<ResponseBody> responseSubscriber) {
        // The old and new passwords are combined into one ChangePasswordRequest body.
        ChangePasswordRequest changePasswordRequest = ChangePasswordRequest.create(oldPassword, newPassword);
        Subscription subscription = subscribe(mServerApi.changePassword(changePasswordRequest),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getFeedList(ResponseSubscriber<List<FeedModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getFeedList(Configuration.APP_ID),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void postFeed(NewFeedModel newFeedModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.postFeed(newFeedModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * feedId becomes the {id} path segment; the comments come back typed as FeedModel.
     */
    public void getFeedComments(int feedId, ResponseSubscriber<List<FeedModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getFeedComments(feedId),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void postComment(NewCommentModel newCommentModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.postComment(newCommentModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void deleteComment(int commentId, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.deleteComment(commentId),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getFeedLikes(feedId),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void toggleLike(ToggleLikeModel toggleLikeModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.toggleLike(toggleLikeModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void reportFeed(ReportModel reportModel, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.reportFeed(reportModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getGalleryAlbums(),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getGalleryAlbumItems(albumId),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getStaffList(ResponseSubscriber<List<BookingStaffModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getStaffList(Configuration.APP_ID),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * staffId is sent together with Configuration.APP_ID, with the appId first in the path.
     */
    public void getStaffServices(int staffId, ResponseSubscriber<BookingServicesModel> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getStaffServices(Configuration.APP_ID, staffId),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getCalendar(BookingStaffModel staffModel, List<BookingServiceModel> serviceModels,
                            long monthTimestamp, ResponseSubscriber<List<BookingMonthDay>> responseSubscriber) {
        // The staff, the selected services, APP_ID and the timestamp are packed into one request
        // body. getFreeHours builds the same model from its own timestamp and differs only in
        // endpoint and result type.
        CalendarRequestModel calendarRequestModel = CalendarRequestModel.create(staffModel, serviceModels, Configuration.APP_ID, monthTimestamp);
        Subscription subscription = subscribe(mServerApi.getCalendar(calendarRequestModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getFreeHours(BookingStaffModel staffModel, List<BookingServiceModel> serviceModels,
                             long timestamp, ResponseSubscriber<List<BookingDayHour>> responseSubscriber) {
        CalendarRequestModel calendarRequestModel = CalendarRequestModel.create(staffModel, serviceModels, Configuration.APP_ID, timestamp);
        Subscription subscription = subscribe(mServerApi.getFreeHours(calendarRequestModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void makeBook(BookingStaffModel staffModel, List<BookingServiceModel> serviceModels,
                         long timestamp, ResponseSubscriber<BookingReceiptModel> responseSubscriber) {
        // Unlike the calendar requests, this model is built without the appId.
        BookingReceiptModel bookingReceiptModel = BookingReceiptModel.create(staffModel, serviceModels, timestamp);
        Subscription subscription = subscribe(mServerApi.makeBook(bookingReceiptModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getShopCategories(ResponseSubscriber<List<ShopCategoryModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getShopCategories(Configuration.APP_ID),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * categoryId fills the last segment of the products-by-category path, and no APP_ID is added.
     */
    public void getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getShopCategoryProducts(categoryId),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void makePurchase(PurchaseRequestModel purchaseRequestModel, ResponseSubscriber<PurchaseResponse> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.makePurchase(purchaseRequestModel),
                responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getMyProfile(ResponseSubscriber<MyProfile> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getMyProfile(), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getUserProfile(int id, ResponseSubscriber<UserProfile> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getUserProfile(id), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * Unlike getShopCategoryProducts, the products here are looked up by a purchase id.
     */
    public void getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getPurchaseProducts(purchaseId), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void declineBooking(BookingId bookingId, ResponseSubscriber<ResponseBody> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.declineBooking(bookingId), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void getAppDetails(ResponseSubscriber<AppDetailsModel> responseSubscriber) {
        Subscription subscription = subscribe(mServerApi.getAppDetails(Configuration.APP_ID), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    private MultipartBody.Part createMultipartBody(Uri fileUri, String partName, ProgressResponseSubscriber fileUploadProgressListener) {
        File file = new File(fileUri.getPath());
        // Create a request body with file.
        RequestBody requestFile = new ProgressRequestBody(file, fileUploadProgressListener);

        // Create MultipartBody.Part using file request-body, file name and part name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * The same subscriber is used twice: inside the body built by createMultipartBody, and as the
     * receiver of the upload result.
     */
    public void uploadImage(Uri imageUri, ProgressResponseSubscriber<List<UploadedFileModel>> responseSubscriber) {
        MultipartBody.Part body = createMultipartBody(imageUri, "picture", responseSubscriber);
        Subscription subscription = subscribe(mServerApi.uploadImage(body), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * Differs from uploadImage only in the part name "video" and in the endpoint, which carries
     * convert=true.
     */
    public void uploadVideo(Uri videoUri, ProgressResponseSubscriber<List<UploadedFileModel>> responseSubscriber) {
        MultipartBody.Part body = createMultipartBody(videoUri, "video", responseSubscriber);
        Subscription subscription = subscribe(mServerApi.uploadVideo(body), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    public void downloadImage(String fileUrl, ResponseSubscriber<ResponseBody> responseSubscriber) {
        // fileUrl is appended as-is to the configured base address, so it must already be a relative name
        // that is valid in a URL.
        String serverUrl = Configuration.SERVER_IMAGE_CATEGORY + fileUrl;
        // Goes through downloadFile, whose @Url argument replaces the annotated path. The raw
        // ResponseBody is handed to the subscriber unparsed.
        Subscription subscription = subscribe(mServerApi.downloadFile(serverUrl), responseSubscriber);
        mSubscriptions.add(subscription);
    }

    /**
     * Same as downloadImage but under SERVER_VIDEO_CATEGORY. It also returns the Subscription,
     * which lets a caller stop just this download through cancelSubscription while other requests
     * keep running.
     */
    public Subscription downloadVideo(String fileUrl, ResponseSubscriber<ResponseBody> responseSubscriber) {
        String serverUrl = Configuration.SERVER_VIDEO_CATEGORY + fileUrl;
        Subscription subscription = subscribe(mServerApi.downloadFile(serverUrl), responseSubscriber);
        mSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The scheduling step for every request. subscribeOn(Schedulers.newThread()) makes the HTTP
     * call on a new thread per request, and observeOn(AndroidSchedulers.mainThread()) moves onNext
     * and onError to the main thread, so ResponseSubscriber callbacks may touch views.
     */
    private <T> Subscription subscribe(Observable<T> response, ResponseSubscriber<T> subscriber) {
        return response.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unsubscribing stops further callbacks for requests still in flight, and entries that are
     * already unsubscribed are skipped. Clearing the list afterwards leaves the instance usable
     * for new requests.
     */
    public void unSubscribeAll() {
        for (Subscription subscription : mSubscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
    }

    /**
     * Cancels one request and drops it from the list. The isUnsubscribed check makes a second call
     * harmless, and removing a subscription that is not tracked leaves the list unchanged.
     */
    public void cancelSubscription(Subscription subscription) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mSubscriptions.remove(subscription);
    }
}
