/*
 * Declares the Retrofit endpoints for fetching and clearing notifications, managing subscriptions
 * and registering a mobile token, plus the type strings these features use.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.NotificationsResponse;

public interface NotificationService {

    /**
     * Shared type strings; ChatService.Source reuses the three chat comment ones.
     */
    String MESSAGE = "user_message";
    String PHOTO = "pic";
    String SHIP_CHAT_COMMENT = "ship_comment";
    String PORT_CHAT_COMMENT = "port_comment";
    String ROLLCALL_CHAT_COMMENT = "rollcall_comment";
    String FRIEND_REQUEST = "user_friends";
    String SHIP_REVIEW = "review_ship";
    String VENUE_REVIEW = "review_venue";
    String PORT_REVIEW = "review_port";

    @GET("/user/notifications")
    Observable<APIResponse<NotificationsResponse>> getUserNotifications(
            @Query("before") long before,
            @Query("per_page") int perPage
    );

    /**
     * object and object_id travel as query parameters on the POST rather than in a form body.
     */
    @POST("/user/subscriptions")
    Observable<APIResponse> addSubscription(
            @Query("object") String object,
            @Query("object_id") long objectId
    );

    @DELETE("/user/subscriptions/{type}/{id}")
    Observable<APIResponse> deleteSubscription(
            @Path("type") String type,
            @Path("id") long id
    );

    /**
     * Clearing is done with a GET, not a POST or DELETE.
     */
    @GET("/user/notifications/clear")
    Observable<APIResponse> clearNotifications();

    /**
     * loginId is a boxed Long, so passing null leaves login_id out of the form; a null token
     * string likewise omits its field.
     */
    @FormUrlEncoded
    @POST("/user/mobile_token")
    Observable<APIResponse> registerToken(
            @Field("new_token") String newToken,
            @Field("old_token") String oldToken,
            @Field("login_id") Long loginId
    );

}
