/*
 * Declares the Retrofit endpoints for direct messages: the conversation list, sending text or an
 * image to a user, paging a conversation forward or backward, and deleting a conversation or a
 * single message. Lists come back as an ArrayList of MessageEntity inside APIResponse.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.data.MessageEntity;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;

public interface MessageService {

    @GET("/messages/user")
    Observable<APIResponse<ArrayList<MessageEntity>>> getMessageList(
            @Query("before") long deDupeId,
            @Query("count") int count
    );

    /**
     * The text travels as a content query parameter on the POST, not in a request body.
     */
    @POST("/messages/user/{userId}")
    Observable<APIResponse<MessageEntity>> sendMessage(
            @Path("userId") long userId,
            @Query("content") String message
    );

    /**
     * The quotes in the part name close the name value and add a filename, so the image is sent as
     * a file part called image.jpg. Java picks this overload over the text one by its RequestBody
     * argument.
     */
    @Multipart
    @POST("/messages/user/{userId}")
    Observable<APIResponse<MessageEntity>> sendMessage(
            @Path("userId") long userId,
            @Part("image\"; filename=\"image.jpg\"") RequestBody image
    );

    /**
     * getNewerMessages and getOlderMessages hit the same URL and differ only in sending since
     * rather than before. read lets the fetch also mark messages as read.
     */
    @GET("/messages/user/{userId}")
    Observable<APIResponse<ArrayList<MessageEntity>>> getNewerMessages(
            @Path("userId") long userId,
            @Query("since") long newestTimeStamp,
            @Query("count") int count,
            @Query("read") boolean markAsRead
    );

    @GET("/messages/user/{userId}")
    Observable<APIResponse<ArrayList<MessageEntity>>> getOlderMessages(
            @Path("userId") long userId,
            @Query("before") long oldestTimeStamp,
            @Query("count") int count,
            @Query("read") boolean markAsRead
    );

    /**
     * Sends the same request as deleteMessageThread but parses the body as a MessageEntity.
     */
    @DELETE("/messages/user/{userId}")
    Observable<APIResponse<MessageEntity>> deleteConversation(
            @Path("userId") long userId
    );

    @DELETE("/messages/user/{userId}/{messageId}")
    Observable<APIResponse> deleteMessage(
            @Path("userId") long userId,
            @Path("messageId") long messageId
    );

    @DELETE("/messages/user/{userId}")
    Observable<APIResponse> deleteMessageThread(
            @Path("userId") long userId
    );

}
