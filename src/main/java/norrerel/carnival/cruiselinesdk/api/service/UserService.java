/*
 * Declares the Retrofit endpoints for accounts and social features: login and signup, profile and
 * preference updates, friend relationships, blocked users, posts and cruise credits. Requests use
 * three body styles: form fields for @FormUrlEncoded methods, multipart parts for @Multipart ones,
 * and a converter-serialized object for @Body ones. Several different actions share the
 * /user/login and /user/{id} paths and differ only in the fields they send. Calls that return
 * Observable<Void> discard the body, so their outcome is only success or an error on the stream
 * for any non-2xx status.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import okhttp3.RequestBody;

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
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.data.ContactAgentRequest;
import norrerel.carnival.cruiselinesdk.model.data.CruiseCreditRequest;
import norrerel.carnival.cruiselinesdk.model.data.EmailPreferenceRequest;
import norrerel.carnival.cruiselinesdk.model.data.PrivacySettingRequest;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CreditTypesResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseCreditResponse;
import norrerel.carnival.cruiselinesdk.model.response.FriendsSearchCollection;
import norrerel.carnival.cruiselinesdk.model.response.NewCruiseCreditResponse;
import norrerel.carnival.cruiselinesdk.model.response.NewsfeedAPIResponse;
import norrerel.carnival.cruiselinesdk.model.response.UpdateCruiseCreditResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserSearchResponse;

/**
 * Service for retrieving user-specific API calls
 */
public interface UserService {
    /**
     * The email argument fills the form's username field, and the password goes alongside it in
     * the form body.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<APIResponse<UserResponse>> login(@Field("username") String email, @Field("password") String password);

    /**
     * Sends only the Facebook token and user id, with no username, to the same login path.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<APIResponse<UserResponse>> loginWithFacebook(@Field("facebook[token]") String facebookAccessToken, @Field("facebook[userid]") String facebookId);

    @FormUrlEncoded
    @POST("/user/login")
    Observable<APIResponse<UserResponse>> loginWithFacebook(@Field("username") String email, @Field("facebook[token]") String facebookAccessToken, @Field("facebook[userid]") String facebookId, @Field("facebook[permissions]") String permissionsEncoded);

    /**
     * The id travels as a query parameter, and because there is no form or body, Retrofit sends
     * this POST with an empty body.
     */
    @POST("/user/login")
    Observable<APIResponse<UserResponse>> login(@Query("norrerel_id") String norrerelId);

    /**
     * Form-encoded signup that sends pic as a plain string field, whereas the multipart overload
     * below uploads image bytes.
     */
    @FormUrlEncoded
    @POST("/user")
    Observable<APIResponse<UserResponse>> signup(@Field("email") String email, @Field("password") String password, @Field("displayname") String displayName, @Field("pic") String pic, @Field("facebook[token]") String facebookAccessToken, @Field("facebook[userid]") String facebookId, @Field("facebook[permissions]") String permissionsEncoded);

    /**
     * The part name embeds a closing quote and a filename, so the Content-Disposition header reads
     * name="image"; filename="userphoto.jpg" and the part goes out as a file. Every upload carries
     * that same filename.
     */
    @Multipart
    @POST("/user")
    Observable<APIResponse<UserResponse>> signup(@Part("email") String email, @Part("password") String password, @Part("displayname") String displayName, @Part("image\"; filename=\"userphoto.jpg\"") RequestBody imageFile, @Part("facebook[token]") String facebookAccessToken, @Part("facebook[userid]") String facebookId, @Part("facebook[permissions]") String permissionsEncoded);

    @GET("/user/logout")
    Observable<APIResponse> logout();

    /**
     * All three validate methods call /user/check with a different single query parameter, and the
     * verdict is carried only by the HTTP status.
     */
    @GET("/user/check")
    Observable<Void> validateEmail(@Query("email") String email);

    @GET("/user/check")
    Observable<Void> validatePassword(@Query("password") String password);

    @GET("/user/check")
    Observable<Void> validateUsername(@Query("username") String name);

    /**
     * facebookId is a long here but a String in the login and signup methods; Retrofit sends it as
     * its decimal text.
     */
    @FormUrlEncoded
    @POST("/user/link/facebook")
    Observable<APIResponse> linkFacebook(@Field("facebook[token]") String accessToken, @Field("facebook[userid]") long facebookId, @Field("facebook[permissions]") String permissionsEncoded);

    @DELETE("/user/link/facebook")
    Observable<APIResponse> unlinkFacebook();

    @GET("/user/reset")
    Observable<Void> resetPassword(@Query("email") String email);

    /**
     * Sends the activation mail to the logged-in user again; error 1104 means already activated.
     */
    @GET("/user/activate/resend")
    Observable<APIResponse> resendActivationEmail();

    /**
     * newsletterDeals is a primitive and is always sent. Retrofit skips a null String part or a
     * null imageFile, so a profile update without a new photo sends no image part.
     */
    @Multipart
    @POST("/user/{id}")
    Observable<APIResponse<UserResponse>> updateProfile(@Path("id") long userId, @Part("displayname") String displayName, @Part("email") String email, @Part("location") String location, @Part("gender") String gender, @Part("newsletter_deals") int newsletterDeals, @Part("image\"; filename=\"userphoto.jpg\"") RequestBody imageFile);

    /**
     * Posts to the same path as updateProfile, but with only the newsfeed_hide_old_rollcalls part,
     * sent as an int.
     */
    @Multipart
    @POST("/user/{id}")
    Observable<APIResponse<UserResponse>> updateNewsfeedFilterPreference(@Path("id") long userId, @Part("newsfeed_hide_old_rollcalls") int hideOldRollcalls);

    /**
     * join[badges] sits in the template with no value, and join[badges][id] is appended from the
     * argument.
     */
    @GET("/user/{userId}?join[badges]")
    Observable<APIResponse<UserResponse>> getUser(@Path("userId") long userId, @Query("join[badges][id]") long joinBadges);

    /**
     * Three friend-list calls share this path and differ only in their fixed filters: status 0
     * with 100 per page here, no filter in getMyFriends, and status 2 in getUserFriends.
     */
    @GET("/user/{userId}/friends?filters[status][]=0&per_page=100")
    Observable<APIResponse<FriendsSearchCollection>> getMyNeedsReplyFriends(@Path("userId") long userId, @Query("page") int page);

    @GET("/user/{userId}/friends")
    Observable<APIResponse<FriendsSearchCollection>> getMyFriends(@Path("userId") long userId, @Query("page") int page);

    @GET("/user/{userId}/friends?filters[status][]=2")
    Observable<APIResponse<FriendsSearchCollection>> getUserFriends(@Path("userId") long userId, @Query("page") int page);

    /**
     * This path and the next two have no leading slash, so Retrofit resolves them against the base
     * URL's path, while slash-prefixed paths start at the host root. The two kinds match only when
     * the base URL has no path.
     */
    @FormUrlEncoded
    @POST("user/friends")
    Observable<APIResponse<FriendsSearchCollection>> updateRelationship(@Field("to_id") long userId, @Field("status") int newStatus);

    @DELETE("user/friends/{userId}")
    Observable<APIResponse> removeRelationship(@Path("userId") long userId);

    @GET("user/search/{searchQuery}")
    Observable<APIResponse<UserSearchResponse>> searchUser(@Path("searchQuery") String searchQuery);

    /**
     * Paged by a before id rather than a page number, with mine=true fixed. The stream is typed as
     * NewsfeedAPIResponse instead of APIResponse.
     */
    @GET("/newsfeed/{username}?mine=true")
    Observable<NewsfeedAPIResponse> getUserPosts(@Path("username") String username, @Query("before") long beforeId, @Query("per_page") int resultsPerPage);

    @GET("/user/blocked_users")
    Observable<APIResponse<FriendsSearchCollection>> getMyBlockedUsers();

    /**
     * Overload of getMyBlockedUsers: the version without an argument sends no page parameter at
     * all.
     */
    @GET("/user/blocked_users")
    Observable<APIResponse<FriendsSearchCollection>> getMyBlockedUsers(@Query("page") int page);

    @GET("/user/cruise_credit/types")
    Observable<APIResponse<CreditTypesResponse>> getCruiseCreditTypes();

    @GET("/user/cruise_credit")
    Observable<APIResponse<CruiseCreditResponse>> getMyCruiseCredits();

    /**
     * The request object is serialized into the body by the Retrofit converter.
     */
    @POST("/user/cruise_credit")
    Observable<APIResponse<NewCruiseCreditResponse>> addCruiseCredit(@Body CruiseCreditRequest request);
    @DELETE("/user/cruise_credit/{creditId}")
    Observable<APIResponse> deleteCruiseCredit(@Path("creditId") long creditId);
    /**
     * Reuses CruiseCreditRequest as the body and POSTs it to the credit's own path.
     */
    @POST("/user/cruise_credit/{creditId}")
    Observable<APIResponse<UpdateCruiseCreditResponse>> updateCruiseCredit(@Body CruiseCreditRequest request, @Path("creditId") long creditId);
    @POST("/agent_contact_me")
    Observable<APIResponse> contactAgent(@Body ContactAgentRequest request);

    /**
     * Sends a serialized body to the same path that updateProfile sends multipart parts to.
     */
    @POST("/user/{id}")
    Observable<APIResponse<UserResponse>> updateEmailPreferences(@Path("id") long userId, @Body EmailPreferenceRequest emailPreferenceRequest);

    /**
     * Uses PUT on /user/{userId}, while the other profile updates use POST on the same path.
     */
    @PUT("/user/{userId}")
    Observable<APIResponse> updatePrivacySettings(@Path("userId") long userId, @Body PrivacySettingRequest privacySettingRequest);
}
