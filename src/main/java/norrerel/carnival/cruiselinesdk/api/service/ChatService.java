/*
 * Declares the Retrofit endpoints for chat threads attached to a ship, port or rollcall: paging
 * comments and replies backwards, posting comments and replies, liking, unliking, flagging and
 * deleting. Chat paths name the target by an object type string and id. Like, flag and unlike
 * paths take a comment type string and comment id instead. The Source enum pairs each target's
 * object type with a comment type constant from NotificationService.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.ChatPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.ChatReplyResponse;
import norrerel.carnival.cruiselinesdk.model.response.ChatResponse;

/**
 * This is the Retrofit Definition for chat comments on ships, ports and rollcalls
 */

public interface ChatService {

    /* GET */

    // Fetch Chat Comments for a given NorrerelPortInterfaceImpl, NorrerelShipInterfaceImpl or NorrerelRollcallInterfaceImpl
    @GET("/chat/{objectType}/{objectId}")
    Observable<APIResponse<ChatResponse>> getChatCommentsBefore(
            @Path("objectType") String type,
            @Path("objectId") long id,
            @Query("before") long before,
            @Query("per_page") int perPage);

    // Fetch replies to a Chat Comment for a given NorrerelPortInterfaceImpl, NorrerelShipInterfaceImpl or NorrerelRollcallInterfaceImpl
    @GET("/chat/{objectType}/{objectId}/{chatId}")
    Observable<APIResponse<ChatReplyResponse>> getChatRepliesBefore(
            @Path("objectType") String type,
            @Path("objectId") long id,
            @Path("chatId") long chatId,
            @Query("before") long before,
            @Query("per_page") int perPage);

    /* POST */

    // Posting a Comment for a given NorrerelPortInterfaceImpl, NorrerelShipInterfaceImpl or NorrerelRollcallInterfaceImpl
    @Multipart
    @POST("/chat/{objectType}/{objectId}")
    Observable<APIResponse<ChatPostResponse>> postComment(
            @Path("objectType") String type,
            @Path("objectId") long id,
            @Part("comment") String comment);

    /**
     * Posts to the same URL as postComment and differs only by the parent_id part, which names the
     * comment being replied to.
     */
    @Multipart
    @POST("/chat/{objectType}/{objectId}")
    Observable<APIResponse<ChatPostResponse>> postReply(
            @Path("objectType") String type,
            @Path("objectId") long id,
            @Part("comment") String comment,
            @Part("parent_id") long parentId);

    /**
     * Returns the raw APIResponse with no typed body. commentType is a separate string from the
     * objectType used by chat paths; Source.commentType supplies values such as ship_comment.
     */
    @POST("/like/{commentType}/{commentId}")
    Observable<APIResponse> likeComment(@Path("commentType") String commentType,
                                        @Path("commentId") long commentId);

    /**
     * Same path shape as likeComment but under /flag; only the raw APIResponse comes back.
     */
    @POST("/flag/{commentType}/{commentId}")
    Observable<APIResponse> flagComment(@Path("commentType") String commentType,
                                        @Path("commentId") long commentId);

    /* DELETE */

    @DELETE("/like/{commentType}/{commentId}")
    Observable<APIResponse> unlikeComment(@Path("commentType") String commentType,
                                         @Path("commentId") long commentId);

    /**
     * Unlike the like and flag calls, deletion reaches the comment through its parent object's
     * type and id.
     */
    @DELETE("/chat/{objectType}/{objectId}/{commentId}")
    Observable<APIResponse> deleteComment(@Path("objectType") String objectType,
                                          @Path("objectId") long objectId,
                                          @Path("commentId") long commentId);

    /**
     * Each constant keeps two strings, so one value yields both URL forms. SHIP gives objectType
     * ship for /chat/ship/... and commentType ship_comment, taken from
     * NotificationService.SHIP_CHAT_COMMENT.
     */
    enum Source {
        SHIP("ship",NotificationService.SHIP_CHAT_COMMENT),
        PORT("port",NotificationService.PORT_CHAT_COMMENT),
        ROLLCALL("rollcall",NotificationService.ROLLCALL_CHAT_COMMENT);

        public final String objectType;
        public final String commentType;

        private Source(String objectType, String commentType) {
            this.objectType = objectType;
            this.commentType = commentType;
        }
    }

}
