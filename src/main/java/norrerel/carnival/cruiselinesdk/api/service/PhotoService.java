/*
 * Declares the Retrofit endpoints for cruise photos: paged listings, single fetches, multipart
 * uploads, likes, flags, deletion and photo comments. Retrofit fills each {name} path segment from
 * the matching @Path argument. It appends @Query arguments after any query already written in the
 * annotation's URL. Each call returns an RxJava Observable of the APIResponse wrapper. The methods
 * keep no shared state, so they can be called in any order. The review upload pair is the one
 * link: a start call carries the image, and the finish calls carry only ids and text that refer to
 * a picture.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.api.ProgressRequestBody;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.ChatPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.LikeResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotoChatResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotoResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotoUploadResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;

/**
 * Every path here begins with "/", so Retrofit resolves it against the host root and drops any
 * path segment in the base URL.
 */
public interface PhotoService {

    /**
     * Unfiltered listing with a fixed newest-first sort. For example, page=2 and perPage=20
     * produce /pics?sort=created&page=2&per_page=20.
     */
    @GET("/pics?sort=created")
    Observable<APIResponse<PhotosResponse>> getPhotos(@Query("page") int page,
                                                      @Query("per_page") int perPage);

    /**
     * Same sort and paging as getPhotos, but the venue id is placed in the path instead of sent as
     * a filter.
     */
    @GET("/venue/{venueId}/pics?sort=created")
    Observable<APIResponse<PhotosResponse>> getVenuePhotos(@Path("venueId") long venueId,
                                                           @Query("page") int page,
                                                           @Query("per_page") int perPage);

    /**
     * Takes no page argument, so per_page is the only paging value the server receives.
     */
    @GET("/ship/{shipId}/cabin_category/{cabinCategory}/pics")
    Observable<APIResponse<PhotosResponse>> getCabinCategoryPhotos(@Path("shipId") long shipId,
                                                                   @Path("cabinCategory") String cabinCategory,
                                                                   @Query("per_page") int perPage);

    /**
     * Same as getCabinCategoryPhotos, keyed by cabin number; this also has no page parameter.
     */
    @GET("/ship/{shipId}/cabin_number/{cabinNumber}/pics")
    Observable<APIResponse<PhotosResponse>> getCabinNumberPhotos(@Path("shipId") long shipId,
                                                                 @Path("cabinNumber") String cabinNumber,
                                                                 @Query("per_page") int perPage);

    /**
     * Hits the same /pics listing as getPhotos and narrows it with the port slug sent under
     * fq[port][].
     */
    @GET("/pics?sort=created")
    Observable<APIResponse<PhotosResponse>> getPortPhotos(@Query("fq[port][]") String slug,
                                                          @Query("page") int page,
                                                          @Query("per_page") int perPage);

    /**
     * Ship counterpart of getPortPhotos; the slug goes under fq[ship][].
     */
    @GET("/pics?sort=created")
    Observable<APIResponse<PhotosResponse>> getShipPhotos(@Query("fq[ship][]") String slug,
                                                          @Query("page") int page,
                                                          @Query("per_page") int perPage);

    /**
     * Sends both the ship filter and the fq[shipmate_tags][] filter in one request, so the server
     * gets both conditions together.
     */
    @GET("/pics?sort=created")
    Observable<APIResponse<PhotosResponse>> getShipPhotosWithTag(@Query("fq[ship][]") String slug,
                                                                 @Query("fq[shipmate_tags][]") String tag,
                                                                 @Query("page") int page,
                                                                 @Query("per_page") int perPage);

    /**
     * The numeric user id is sent as the fq[login_id][] filter value.
     */
    @GET("/pics?sort=created")
    Observable<APIResponse<PhotosResponse>> getUserPhotos(@Query("fq[login_id][]") long userId,
                                                          @Query("page") int page,
                                                          @Query("per_page") int perPage);

    /**
     * Fetches one photo by id, returning PhotoResponse rather than the paged PhotosResponse.
     */
    @GET("/pic/{photo_id}")
    Observable<APIResponse<PhotoResponse>> getPhoto(@Path("photo_id") long photoId);

    /**
     * The part name closes the name quote early and adds a filename, so the header becomes
     * name="images[0]"; filename="photo.jpg". Every file part in this interface uses this form, so
     * the server always sees photo.jpg whatever the source file was called.
     */
    @Multipart
    @POST("/pics")
    Observable<APIResponse<PhotoUploadResponse>> uploadPortPhoto(
            @Part("images[0]\"; filename=\"photo.jpg\"") RequestBody file,
            @Part("notes[0]") String caption,
            @Part("port") long portId,
            @Part("selfie[0]") int isSelfie);

    /**
     * Same parts as uploadPortPhoto, with the ship id under "ship" instead of a port.
     */
    @Multipart
    @POST("/pics")
    Observable<APIResponse<PhotoUploadResponse>> uploadShipPhoto(
            @Part("images[0]\"; filename=\"photo.jpg\"") RequestBody file,
            @Part("notes[0]") String caption,
            @Part("ship") long shipId,
            @Part("selfie[0]") int isSelfie);

    /**
     * Sends both the ship id and the venue id alongside the image, caption and selfie flag.
     */
    @Multipart
    @POST("/pics")
    Observable<APIResponse<PhotoUploadResponse>> uploadVenuePhoto(
            @Part("images[0]\"; filename=\"photo.jpg\"") RequestBody file,
            @Part("notes[0]") String caption,
            @Part("ship") long shipId,
            @Part("venue") long venueId,
            @Part("selfie[0]") int isSelfie);

    /**
     * Unlike the other located uploads, this one sends no selfie part; the cabin number is a
     * String part.
     */
    @Multipart
    @POST("/pics")
    Observable<APIResponse<PhotoUploadResponse>> uploadCabinPhoto(
            @Part("images[0]\"; filename=\"photo.jpg\"") RequestBody file,
            @Part("notes[0]") String caption,
            @Part("ship") long shipId,
            @Part("cabin_number") String cabinNumber);

    /**
     * Java tells this overload apart from the four-argument one by its arity. It sends the cabin
     * category as tags[0] and no caption.
     */
    @Multipart
    @POST("/pics")
    Observable<APIResponse<PhotoUploadResponse>> uploadCabinPhoto(
            @Part("images[0]\"; filename=\"photo.jpg\"") RequestBody file,
            @Part("tags[0]") String cabinCategory);

    /**
     * The only file part typed as ProgressRequestBody instead of RequestBody; it returns a
     * PhotoUploadResponse, while both finish calls return an untyped APIResponse.
     */
    @Multipart
    @POST("/review/ship/pics_start")
    Observable<APIResponse<PhotoUploadResponse>> uploadPhotoStart(@Part("images[0]\"; filename=\"photo.jpg\"")
                                                                  ProgressRequestBody file);
    /**
     * No file part is sent; the picture is referenced by pics[0]. Argument names differ from part
     * names: cabinNumber goes out as tags[0] and slug as port_id[0].
     */
    @Multipart
    @POST("/review/ship/pics_finish")
    Observable<APIResponse> uploadPortPhotoFinish(@Part("review_ship_id") long reviewShipId,
                                                  @Part("pics[0]") long picId,
                                                  @Part("note[0]") String caption,
                                                  @Part("tags[0]") String cabinNumber,
                                                  @Part("port_id[0]") String slug);

    /**
     * Shares the pics_finish endpoint with uploadPortPhotoFinish. Here tags[0] carries
     * cabinCategoryCode and cabin_number[0] carries cabinNumber, with no port part.
     */
    @Multipart
    @POST("/review/ship/pics_finish")
    Observable<APIResponse> uploadPhotoFinish(@Part("review_ship_id") long reviewShipId,
                                                  @Part("pics[0]") long picId,
                                                  @Part("note[0]") String caption,
                                                  @Part("tags[0]") String cabinCategoryCode,
                                              @Part("cabin_number[0]") String cabinNumber);

    /**
     * Generic upload with no ship, port, venue or cabin part; isSelfieFlag is sent as an int under
     * selfie[0].
     */
    @Multipart
    @POST("/pics")
    Observable<APIResponse<PhotoUploadResponse>> uploadPhoto(
            @Part("images[0]\"; filename=\"photo.jpg\"") RequestBody file,
            @Part("notes[0]") String caption,
            @Part("selfie[0]") int isSelfieFlag);

    //region likes

    @GET("/like/pic/{photoId}")
    Observable<APIResponse<LikeResponse>> getLikesBefore(@Path("photoId") long photoId,
                                                         @Query("before") long timestampSeconds,
                                                         @Query("per_page") int itemsPerPage);

    /**
     * Like and unlike share one path; the HTTP verb alone picks the action, POST to add here.
     */
    @POST("/like/pic/{photoId}")
    Observable<APIResponse> likePhoto(@Path("photoId") long photoId);

    /**
     * DELETE on the same path as likePhoto removes the like.
     */
    @DELETE("/like/pic/{photoId}")
    Observable<APIResponse> unlikePhoto(@Path("photoId") long photoId);

    //endregion

    //region flags

    @POST("/pic/{photoId}/flag")
    Observable<APIResponse> flagPhoto(@Path("photoId") long photoId);

    /**
     * DELETE on the single-photo path used by getPhoto, as opposed to flagPhoto's POST to
     * /pic/{photoId}/flag.
     */
    @DELETE("/pic/{photoId}")
    Observable<APIResponse> deletePhoto(@Path("photoId") long photoId);

    //endregion

    //region chats

    @GET("/chat/pic/{photoId}")
    Observable<APIResponse<PhotoChatResponse>> getCommentsBefore(@Path("photoId") long photoId,
                                                                 @Query("before") long timestampSeconds,
                                                                 @Query("per_page") int itemsPerPage);

    /**
     * Pages forward with "since", while getCommentsBefore pages backward with "before". The value
     * is in seconds, so a millisecond clock reading must be divided by 1000 first.
     */
    @GET("/chat/pic/{photoId}")
    Observable<APIResponse<PhotoChatResponse>> getCommentsAfter(@Path("photoId") long photoId,
                                                                @Query("since") long timestampSeconds,
                                                                @Query("per_page") int itemsPerPage);

    /**
     * The comment text travels as a multipart part named "comment", and the reply is parsed as
     * ChatPostResponse.
     */
    @Multipart
    @POST("/chat/pic/{photoId}")
    Observable<APIResponse<ChatPostResponse>> postComment(@Path("photoId") long photoId,
                                                          @Part("comment") String comment);

    /**
     * Both the photo id and the comment id are placed in the path.
     */
    @DELETE("/chat/pic/{photoId}/{commentId}")
    Observable<APIResponse> deleteComment(@Path("photoId") long photoId,
                                          @Path("commentId") long commentId);

    /**
     * Comment likes use the pic_comment object type under /like, separate from the photo's
     * /like/pic path.
     */
    @POST("/like/pic_comment/{commentId}")
    Observable<APIResponse> likeComment(@Path("commentId") long commentId);

    /**
     * Same path as likeComment; DELETE removes the like.
     */
    @DELETE("/like/pic_comment/{commentId}")
    Observable<APIResponse> unlikeComment(@Path("commentId") long commentId);

    /**
     * Comment flags live under /flag/pic_comment, while photo flags use /pic/{photoId}/flag.
     */
    @POST("/flag/pic_comment/{commentId}")
    Observable<APIResponse> flagComment(@Path("commentId") long commentId);

    //endregion

}
