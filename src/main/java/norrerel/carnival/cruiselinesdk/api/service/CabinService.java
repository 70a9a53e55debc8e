/*
 * Declares the Retrofit endpoints for ship cabins: listing cabin numbers and cabin categories,
 * loading one category's detail, and adding, updating or deleting a user's own cabin entry. Each
 * call returns an RxJava Observable of APIResponse wrapping a typed body. No request is sent until
 * a caller subscribes, and errors arrive through that stream.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinCategoryDetailResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinCategoryResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinNumberResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserCabinResponse;

public interface CabinService {

    /**
     * Looks the ship up by slug and returns a CabinResponse. The other getCabinNumbers overload
     * takes a numeric id plus a category code, and Java picks between the two by argument types.
     */
    @GET("/ship/{ship_slug}/cabin_numbers")
    Observable<APIResponse<CabinResponse>> getCabinNumbers(@Path("ship_slug") String slug);

    /**
     * The four bare join flags in the path are each narrowed by a ship value and a code value, so
     * the caller passes the ship id four times and the category code four times. For ship 42 and
     * code OV, the request carries join[cabinCategoryReviews][ship]=42 and
     * join[cabinCategoryReviews][code]=OV, and likewise for pics, detail and numbers.
     */
    @GET("/ship/{ship_id}/detail?join[cabinCategoryReviews]&join[cabinCategoryPics]&join[cabinCategoryDetail]&join[cabinCategoryNumbers]")
    Observable<APIResponse<CabinCategoryDetailResponse>> getCabinCategoryDetail(
            @Path("ship_id") long shipId,
            @Query("join[cabinCategoryReviews][ship]") long reviewsShipId,
            @Query("join[cabinCategoryReviews][code]") String reviewsId,
            @Query("join[cabinCategoryPics][ship]") long picsShipId,
            @Query("join[cabinCategoryPics][code]") String picsId,
            @Query("join[cabinCategoryDetail][ship]") long detailShipId,
            @Query("join[cabinCategoryDetail][code]") String detailId,
            @Query("join[cabinCategoryNumbers][ship]") long numbersShipId,
            @Query("join[cabinCategoryNumbers][code]") String numbersId);

    /**
     * The caller pages through categories with page and per_page; both are primitive ints, so both
     * are always sent.
     */
    @GET("/ship/{ship_id}/cabin_category")
    Observable<APIResponse<CabinCategoryResponse>> getCabinCategories(
            @Path("ship_id") long shipId,
            @Query("per_page") int perPage,
            @Query("page") int page);

    /**
     * Ascending order, 200 per page and page 1 are fixed in the path, so a category with more than
     * 200 numbers yields only its first 200 here.
     */
    @GET("/ship/{ship_id}/cabin_category/{cabin_category_code}/numbers?direction=asc&per_page=200&page=1")
    Observable<APIResponse<CabinNumberResponse>> getCabinNumbers(
            @Path("ship_id") long shipId,
            @Path("cabin_category_code") String cabinCategoryCode);

    /**
     * The ratings are boxed Integers, so a null rating leaves its field out of the form, while
     * rollcall_id, a primitive long, is always sent. Each id in picIds becomes its own pics[]
     * field, so an empty list sends none.
     */
    @FormUrlEncoded
    @POST("/user/{username}/cabins")
    Observable<APIResponse<UserCabinResponse>> addUserCabin(
            @Path("username") String username,
            @Field("rollcall_id") long rollcallId,
            @Field("number") String number,
            @Field("pics[]") List<Long> picIds,
            @Field("rating_overall") Integer ratingOverall,
            @Field("rating_size") Integer ratingSize,
            @Field("rating_location") Integer ratingLocation,
            @Field("rating_cleanliness") Integer ratingCleanliness,
            @Field("review") String review);

    /**
     * Sends the same form fields as addUserCabin, with the existing entry's id added to the path;
     * it is a POST, not a PUT.
     */
    @FormUrlEncoded
    @POST("/user/{username}/cabins/{user_cabin_id}")
    Observable<APIResponse<UserCabinResponse>> updateUserCabin(
            @Path("username") String username,
            @Path("user_cabin_id") long userCabinId,
            @Field("rollcall_id") long rollcallId,
            @Field("number") String number,
            @Field("pics[]") List<Long> picIds,
            @Field("rating_overall") Integer ratingOverall,
            @Field("rating_size") Integer ratingSize,
            @Field("rating_location") Integer ratingLocation,
            @Field("rating_cleanliness") Integer ratingCleanliness,
            @Field("review") String review);

    /**
     * Addresses the user by numeric id, whereas addUserCabin and updateUserCabin use the username.
     */
    @DELETE("/user/{user_id}/cabins/{user_cabin_id}")
    Observable<APIResponse<UserCabinResponse>> deleteUserCabin(
            @Path("user_id") long userId,
            @Path("user_cabin_id") long cabinId);
}
