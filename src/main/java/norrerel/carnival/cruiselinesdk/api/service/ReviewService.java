/*
 * Declares the Retrofit endpoints for reviews of ships, ports and venues, and for their replies,
 * likes and flags. The nested Source enum supplies the strings that fill the {objectType},
 * {reviewType} and {reviewCommentType} path segments. Those parameters are plain Strings, though,
 * so a caller passes Source.SHIP.objectType rather than the enum itself. Creates are multipart
 * POSTs and edits are form-urlencoded PUTs to review/{objectType}/{reviewId}. Paths without a
 * leading "/" resolve under the base URL's path, while the /like paths resolve against the host
 * root; the two differ only when the base URL carries a path.
 */
package norrerel.carnival.cruiselinesdk.api.service;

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

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.ChatPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewReplyResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewWeightsResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShipAttributeResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShortReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserReviewsResponse;

/**
 * getReviews fixes a newest-first sort, while getFilteredReviews sends no sort and adds a keyword
 * query instead. Both take the objectType string, for example Source.PORT.objectType, so the first
 * yields port/{id}/reviews?sort=created&direction=desc&page=…&per_page=….
 */
public interface ReviewService {

    //region ships

    /**
     * Use it if you need ANY review
     */
    @GET("{objectType}/{id}/reviews?sort=created&direction=desc")
    Observable<APIResponse<ShortReviewResponse>> getReviews(@Path("objectType") String objectType,
                                                            @Path("id") long id,
                                                            @Query("page") int page,
                                                            @Query("per_page") int perPage);
    /**
     * Use it if you need reviews filtered by keyword
     */
    @GET("{objectType}/{id}/reviews")
    Observable<APIResponse<ShortReviewResponse>> getFilteredReviews(@Path("objectType") String objectType,
                                                            @Path("id") long id,
                                                            @Query("page") int page,
                                                            @Query("per_page") int perPage,
                                                            @Query("keyword") String keyword);


    /**
     * This overload has no objectType argument, so getReviews(userId, page, perPage) resolves here
     * and returns UserReviewsResponse. The four-argument form returns ShortReviewResponse instead.
     */
    @GET("user/{userId}/reviews?sort=created&direction=desc")
    Observable<APIResponse<UserReviewsResponse>> getReviews(@Path("userId") long userId,
                                                            @Query("page") int page,
                                                            @Query("per_page") int perPage);

    //region reviewsCabin

    @GET("ship/{shipId}/cabin_category/{cabinCategoryCode}/reviews")
    Observable<APIResponse<CabinReviewResponse>> getCabinCategoryReviews(@Path("shipId") long shipId,
                                                                         @Path("cabinCategoryCode") String cabinCategoryCode,
                                                                         @Query("page") int page,
                                                                         @Query("per_page") int perPage);

    /**
     * Mirrors getCabinCategoryReviews, keyed by cabin number; both return CabinReviewResponse and,
     * unlike the photo cabin endpoints, take a page.
     */
    @GET("ship/{shipId}/cabin_number/{cabinNumber}/reviews")
    Observable<APIResponse<CabinReviewResponse>> getCabinNumberReviews(@Path("shipId") long shipId,
                                                                       @Path("cabinNumber") String cabinNumber,
                                                                         @Query("page") int page,
                                                                         @Query("per_page") int perPage);

    //endregion

    @Multipart
    @POST("review/{objectType}")
    Observable<APIResponse<ReviewPostResponse>> postShipReview(@Path("objectType") String objectType,
                                                               @Part("ship") long shipId,
                                                               @Part("rating") int rating,
                                                               @Part("comment") String comment,
                                                               @Part("rollcall_id") long rollcallId);
    //endregion

    //region ports

    @Multipart
    @POST("review/{objectType}")
    Observable<APIResponse<ReviewPostResponse>> postPortReview(@Path("objectType") String objectType,
                                                               @Part("port") long portId,
                                                               @Part("rating") int rating,
                                                               @Part("comment") String comment);

    /**
     * Updates use a form-urlencoded PUT, while postPortReview creates with a multipart POST. Both
     * use the port, rating and comment names. The portId parameter is a long id, sent as the port
     * field.
     */
    @FormUrlEncoded
    @PUT("review/{objectType}/{reviewId}")
    Observable<APIResponse<ReviewPostResponse>> updatePortReview(@Path("objectType") String objectType,
                                                                 @Path("reviewId") long reviewId,
                                                                 @Field("port") long portId,
                                                                 @Field("rating") int rating,
                                                                 @Field("comment") String comment);

    //endregion

    //region venue

    @Multipart
    @POST("review/{objectType}")
    Observable<APIResponse<ReviewPostResponse>> postVenueReview(@Path("objectType") String objectType,
                                                                @Part("ship_feature_id") long venueId,
                                                                @Part("rating") int rating,
                                                                @Part("comment") String comment);

    /**
     * The venue id travels as ship_feature_id here and in postVenueReview. The edit uses form
     * fields rather than multipart parts.
     */
    @FormUrlEncoded
    @PUT("review/{objectType}/{reviewId}")
    Observable<APIResponse<ReviewPostResponse>> updateVenueReview(@Path("objectType") String objectType,
                                                                  @Path("reviewId") long reviewId,
                                                                  @Field("ship_feature_id") long venueId,
                                                                  @Field("rating") int rating,
                                                                  @Field("comment") String comment);

    //endregion

    @FormUrlEncoded
    @PUT("review/{objectType}/{reviewId}")
    Observable<APIResponse<ReviewPostResponse>> updateShipReview(@Path("objectType") String objectType,
                                                                 @Path("reviewId") long reviewId,
                                                                 @Field("ship") long shipId,
                                                                 @Field("rating") int rating,
                                                                 @Field("comment") String comment,
                                                                 @Field("rollcall_id") long rollcallId);

    //region full cruise review
    @GET("review/ship/weights")
    Observable<APIResponse<ReviewWeightsResponse>> getReviewWeights();


    /**
     * getReviewWeights and this call take no arguments and return the reference data a full cruise
     * review draws on.
     */
    @GET("review/ship_attributes")
    Observable<APIResponse<ShipAttributeResponse>> getReviewShipAttributes();

    /**
     * The rating is a double here, while the short review calls use an int. rollcall_id is a
     * String here, whereas postShipReview sends a long. Several argument names differ from their
     * part names: tips goes out as tip_ship, cruises_idx as options_reviewerexperience and
     * options_travelertype_idx as options_travelertype. The attributes, port visits and venues are
     * each sent as a single String part.
     */
    @Multipart
    @POST("review/ship")
    Observable<APIResponse<ReviewPostResponse>> postFullCruiseReview(@Part("rating") double rating,
                                                                    @Part("ship") long shipId,
                                                                    @Part("rollcall_id") String rollCallId,
                                                                    @Part("title") String title,
                                                                    @Part("comment") String comment,
                                                                    @Part("tip_ship") String tips,
                                                                    @Part("notify") int notify,
                                                                    @Part("cabin") String cabin,
                                                                    @Part("options_reviewerexperience") int cruises_idx,
                                                                    @Part("options_travelertype") int options_travelertype_idx,
                                                                    @Part("review_ship_attribute") String attributes,
                                                                    @Part("review_port") String portVisits,
                                                                    @Part("review_venue") String venues);

    /**
     * The id in the path is the review's id.
     */
    @GET("review/ship/{id}")
    Observable<APIResponse<FullReviewResponse>> getFullCruiseReview(@Path("id") long reviewId);

    //endregion

    //region reply comments

    @GET("chat/{reviewType}/{reviewId}")
    Observable<APIResponse<ReviewReplyResponse>> getReviewRepliesBefore(@Path("reviewType") String reviewType,
                                                                        @Path("reviewId") long reviewId,
                                                                        @Query("before") long timestampSeconds,
                                                                        @Query("per_page") int itemsPerPage);

    /**
     * Replies post to the same chat/{reviewType}/{reviewId} path that getReviewRepliesBefore
     * reads, with the text as the "comment" part. getReviewRepliesBefore only pages backward from
     * a seconds timestamp.
     */
    @Multipart
    @POST("chat/{reviewType}/{reviewId}")
    Observable<APIResponse<ChatPostResponse>> postReply(@Path("reviewType") String reviewType,
                                                        @Path("reviewId") long reviewId,
                                                        @Part("comment") String reply);

    /**
     * The reply id is appended to the review's chat path, so reviewType and reviewId must match
     * the review the reply belongs to.
     */
    @DELETE("chat/{reviewType}/{reviewId}/{replyId}")
    Observable<APIResponse> deleteReply(@Path("reviewType") String reviewType,
                                        @Path("reviewId") long reviewId,
                                        @Path("replyId") long replyId);

    //endregion

    //region other

    @Deprecated
    @DELETE("review/{objectType}/{reviewId}")
    Observable<APIResponse> deleteReview(@Path("objectType") String objectType,
                                         @Path("reviewId") long reviewId);

    /**
     * Takes a reviewCommentType such as Source.SHIP.reviewCommentType ("review_ship_comment"). The
     * path names the id commentId, and the argument is named replyId.
     */
    @DELETE("/like/{reviewCommentType}/{commentId}")
    Observable<APIResponse> unlikeReply(@Path("reviewCommentType") String reviewCommentType,
                                        @Path("commentId") long replyId);

    /**
     * Takes the reviewType string, for example "review_venue" for a venue review, giving
     * flag/review_venue/{reviewId}.
     */
    @POST("flag/{reviewType}/{reviewId}")
    Observable<APIResponse> flagReview(@Path("reviewType") String reviewType,
                                       @Path("reviewId") long reviewId);

    /**
     * POST on the same path unlikeReply deletes.
     */
    @POST("/like/{reviewCommentType}/{commentId}")
    Observable<APIResponse> likeReply(@Path("reviewCommentType") String reviewCommentType,
                                      @Path("commentId") long replyId);

    /**
     * Review likes share /like with reply likes; the reviewType versus reviewCommentType string
     * decides which kind is targeted.
     */
    @DELETE("/like/{reviewType}/{reviewId}")
    Observable<APIResponse> unlikeReview(@Path("reviewType") String reviewType,
                                         @Path("reviewId") long reviewId);

    /**
     * POST on the same path unlikeReview deletes.
     */
    @POST("/like/{reviewType}/{reviewId}")
    Observable<APIResponse> likeReview(@Path("reviewType") String reviewType,
                                       @Path("reviewId") long reviewId);

    /**
     * Reply counterpart of flagReview, keyed by reviewCommentType and reply id.
     */
    @POST("flag/{reviewCommentType}/{commentId}")
    Observable<APIResponse> flagReply(@Path("reviewCommentType") String reviewCommentType,
                                      @Path("commentId") long replyId);

    /**
     * Maps each reviewable kind to the three path strings the methods above expect. For example,
     * VENUE gives "venue" for review/{objectType}, "review_venue" for chat, like and flag paths on
     * reviews, and "review_venue_comment" for likes and flags on replies.
     */
    enum Source {
        SHIP("ship", "review_ship", "review_ship_comment"),
        PORT("port", "review_port", "review_port_comment"),
        VENUE("venue", "review_venue", "review_venue_comment");

        /**
         * Fills {objectType} in the listing, create, update and delete paths.
         */
        public final String objectType;
        /**
         * Fills {reviewType} in the chat, like and flag paths that target a review.
         */
        public final String reviewType;
        /**
         * Fills {reviewCommentType} in the like and flag paths that target a reply.
         */
        public final String reviewCommentType;

        Source(String objectType, String reviewType, String reviewCommentType) {
            this.objectType = objectType;
            this.reviewType = reviewType;
            this.reviewCommentType = reviewCommentType;
        }
    }
    //endregion
}
