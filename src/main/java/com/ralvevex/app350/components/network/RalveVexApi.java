/*
 * Declares the server endpoints as a Retrofit service interface. Each method maps an HTTP verb and
 * a relative path to an rx Observable of either a parsed model or a raw ResponseBody.
 * RequestManager is the caller shown: it fills in app-scoped ids and request models, schedules
 * each Observable and routes its result to a ResponseSubscriber. Methods typed ResponseBody hand
 * back the body unconverted, so callers that only care whether the call succeeded need no model
 * class.
 */
package com.ralvevex.app350.components.network;

import com.ralvevex.app350.models.about.AppDetailsModel;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.account.UserProfile;
import com.ralvevex.app350.models.booking.BookingDayHour;
import com.ralvevex.app350.models.booking.BookingId;
import com.ralvevex.app350.models.booking.BookingMonthDay;
import com.ralvevex.app350.models.booking.BookingReceiptModel;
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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

	/**
	 * Sent as a form-encoded body, with the field keys spelled exactly as written here, so email
	 * is lowercase while Password and AppId are capitalised.
	 */
	@FormUrlEncoded
	@POST("account/register")
	Observable<ResponseBody> register(@Field("email") String email, @Field("Password") String password, @Field("AppId") int appId);

	/**
	 * Takes username, password, grant_type, role and appId as form fields. RequestManager supplies
	 * grant_type "password" and role 1, and the reply is parsed into AccessTokenResponseModel.
	 */
	@FormUrlEncoded
	@POST("Token")
	Observable<AccessTokenResponseModel> login(@Field("username") String username, @Field("password") String password,
											   @Field("grant_type") String grantType, @Field("role") int role, @Field("appId") int appId);

	/**
	 * A serialised request object goes in the body here, unlike the form fields used by register
	 * and login.
	 */
	@POST("account/App/ForgotPassword")
	Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest request);

	/**
	 * Registering a device uses PUT on Client/DeviceToken, while unregistering posts the same
	 * model type to Client/Logout.
	 */
	@PUT("Client/DeviceToken")
	Observable<ResponseBody> registerDevice(@Body DeviceTokenModel tokenModel);

	@POST("Client/Logout")
	Observable<ResponseBody> unRegisterDevice(@Body DeviceTokenModel tokenModel);

	/**
	 * Several endpoints take appId as a path segment; RequestManager always passes
	 * Configuration.APP_ID for it.
	 */
	@GET("Application/AppConfig/{appId}")
	Observable<AppConfig> getAppConfig(@Path("appId") int appId);

	@GET("Client/GetMe")
	Observable<Account> getAccount();

	/**
	 * Sends the whole Account with PUT and parses the reply back into an Account.
	 */
	@PUT("Client")
	Observable<Account> saveAccount(@Body Account account);

	@PUT("Client/ChangePassword")
	Observable<ResponseBody> changePassword(@Body ChangePasswordRequest changePasswordRequest);

	@GET("Feed/App/{appId}")
	Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

	@POST("Feed/App")
	Observable<ResponseBody> postFeed(@Body NewFeedModel newFeedModel);

	/**
	 * Comments come back as FeedModel items, the same type as feed posts, selected by the post id
	 * in the path.
	 */
	@GET("Feed/{id}/Comments")
	Observable<List<FeedModel>> getFeedComments(@Path("id") int feedId);

	@POST("Feed/App/AddComment")
	Observable<ResponseBody> postComment(@Body NewCommentModel newCommentModel);

	@DELETE("Feed/App/DeleteComment/{id}")
	Observable<ResponseBody> deleteComment(@Path("id") int commentId);

	@GET("Feed/{id}/Likes")
	Observable<List<LikeModel>> getFeedLikes(@Path("id") int feedId);

	@POST("Feed/App/Like")
	Observable<ResponseBody> toggleLike(@Body ToggleLikeModel toggleLikeModel);

	@POST("Feed/App/AddReport")
	Observable<ResponseBody> reportFeed(@Body ReportModel reportModel);

	Observable<List<GalleryAlbum>> getGalleryAlbums();

	Observable<List<GalleryItem>> getGalleryAlbumItems(int albumId);

	@GET("Staff/App/{appId}")
	Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);

	/**
	 * Two path segments, filled in order: appId first, then the staff id.
	 */
	@GET("Staff/App/{appId}/{staffId}")
	Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId, @Path("staffId") int staffId);

	/**
	 * getCalendar and getFreeHours post the same CalendarRequestModel type to different paths.
	 * They return lists of BookingMonthDay and BookingDayHour respectively.
	 */
	@POST("Booking/App/GetCalendar")
	Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel calendarRequestModel);

	@POST("Booking/App/GetFreeHoursByDay")
	Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel calendarRequestModel);

	@POST("Booking/App")
	Observable<BookingReceiptModel> makeBook(@Body BookingReceiptModel bookingReceiptModel);

	@GET("CategoryProduct/app/{appId}")
	Observable<List<ShopCategoryModel>> getShopCategories(@Path("appId") int appId);

	/**
	 * The V2 segment is part of the literal path, and categoryId fills the last segment.
	 */
	@GET("Product/V2/App/ByCategory/{categoryId}")
	Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int categoryId);

	@POST("Purchase")
	Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseRequestModel);

	/**
	 * Multipart upload of the single part built by RequestManager.createMultipartBody; the reply
	 * is a list of UploadedFileModel.
	 */
	@Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part fileUri);

    /**
     * Same as uploadImage except for the path. Its query string convert=true is fixed in the
     * annotation, so it is sent on every video upload.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part fileUri);

	@GET
	Observable<ResponseBody> downloadFile(@Url String imageUrl);

	@GET("Client/MyProfile")
	Observable<MyProfile> getMyProfile();

	/**
	 * userId fills Client/Profile/{id}. getMyProfile takes no id and returns a MyProfile rather
	 * than a UserProfile.
	 */
	@GET("Client/Profile/{id}")
	Observable<UserProfile> getUserProfile(@Path("id") int userId);

	@GET("Product/ByPurchase/{purchaseId}")
	Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);

	/**
	 * The booking to decline travels in the body as a BookingId object rather than in the path.
	 */
	@POST("Booking/App/Decline")
	Observable<ResponseBody> declineBooking(@Body BookingId bookingId);

	@GET("AppDetails/App/{appId}")
	Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);

}
