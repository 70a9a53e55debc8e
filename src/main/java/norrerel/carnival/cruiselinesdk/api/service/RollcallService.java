/*
 * Declares the Retrofit endpoints for rollcalls, their members and itineraries, and cruise price
 * alerts. Each method returns an RxJava 1 Observable, which a registered call adapter turns into
 * an HTTP request when it is subscribed. Many paths carry fixed query parameters such as all=1 or
 * a page size, and Retrofit appends any @Query arguments after them. Paged calls take the page
 * number from the caller, while the page size is either fixed in the template or passed in.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.data.UserItinerary;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.ItineraryResponse;
import norrerel.carnival.cruiselinesdk.model.response.PriceAlertResponse;
import norrerel.carnival.cruiselinesdk.model.response.PriceAlertWatchResponse;
import norrerel.carnival.cruiselinesdk.model.response.RollcallJoinResponse;
import norrerel.carnival.cruiselinesdk.model.response.RollcallMemberResponse;
import norrerel.carnival.cruiselinesdk.model.response.RollcallResponse;

/**
 * Service for retrieving rollcall-specific API calls
 */
public interface RollcallService {

    /**
     * The template fixes per_page=0. Unlike getRollcalls, the response comes back unwrapped rather
     * than inside APIResponse.
     */
    @GET("/ship/{slug}/rollcalls?per_page=0&all=1")
    Observable<RollcallResponse> getMyRollcallsForShip(@Path("slug") String shipSlug);

    /**
     * Retrofit URL-encodes both path values and throws if either is null when it builds the
     * request. A null email is left out of the query, but duration is a primitive and is always
     * sent.
     */
    @GET("/sailings/price/{shipSlug}/{cruiseDate}")
    Observable<APIResponse<PriceAlertResponse>> getPriceAlerts(@Path("shipSlug") String shipSlug, @Path("cruiseDate") String cruiseDate, @Query("email") String email, @Query("length") int duration);

    @GET("/ship/{slug}/rollcalls?all=1")
    Observable<APIResponse<RollcallResponse>> getRollcalls(@Path("slug") String shipSlug);

    /**
     * The page and page size both come from the caller, so neither is fixed in the path.
     */
    @GET("/rollcall/{rollcallId}/members")
    Observable<APIResponse<RollcallMemberResponse>> getRollcallMembers(@Path("rollcallId") long rollcallId, @Query("page") int page, @Query("per_page") int perPage);

    @GET("/cruise/{cruiseId}/watch")
    Observable<APIResponse<PriceAlertWatchResponse>> setPriceAlert(@Path("cruiseId") long cruiseId, @Query("cabin_type") int cabinType, @Query("email") String email, @Query("saildate") String saildate);

    @GET("/rollcall/{rollcallId}/itinerary")
    Observable<APIResponse<ItineraryResponse>> getRollcallItinerary(@Path("rollcallId") long rollcallId);

    /**
     * Same path as getRollcallItinerary, with mine=true fixed in the query.
     */
    @GET("/rollcall/{rollcallId}/itinerary?mine=true")
    Observable<APIResponse<ItineraryResponse>> getMyRollcallItinerary(@Path("rollcallId") long rollcallId);

    /**
     * The UserItinerary is serialized into the request body by the converter the Retrofit instance
     * was built with.
     */
    @POST("/rollcall/{rollcallId}/update")
    Observable<APIResponse<ItineraryResponse>> updateItinerary(@Path("rollcallId") long rollcallId, @Body UserItinerary itinerary);

    @GET("/user/{id}/rollcalls?all=1")
    Observable<APIResponse<RollcallResponse>> getUserRollcalls(@Path("id") long userId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Two overloads share this name: this one joins an existing rollcall by id with a GET, and the
     * other POSTs to /rollcall with the cruise described in query parameters.
     */
    @GET("/rollcall/{rollcallId}/join")
    Observable<APIResponse<RollcallJoinResponse>> joinRollcall(@Path("rollcallId") long rollcallId);

    @POST("/rollcall")
    Observable<APIResponse<RollcallJoinResponse>> joinRollcall(@Query("cruiseline") String cruiseline, @Query("ship") String shipName, @Query("saildate") String saildate, @Query("length") int length, @Query("ship_id") Long shipId, @Query("cruiseline_id") Long cruiselineId);

    @POST("/rollcall/{rollcallId}/leave")
    Observable<APIResponse> leaveRollcall(@Path("rollcallId") long rollcallId);

    /**
     * Both ids go into the path and the email goes into the query; the raw APIResponse carries no
     * typed payload.
     */
    @GET("/cruise/{cruiseId}/unwatch/{watchId}")
    Observable<APIResponse> removePriceAlert(@Path("cruiseId") long cruiseId, @Path("watchId") long watchId, @Query("email") String email);

    /**
     * Page size 200 and descending direction are fixed here, so only the page number varies.
     */
    @GET("/rollcall/mine?per_page=200&all=1&direction=desc")
    Observable<APIResponse<RollcallResponse>> getMyRollcalls(@Query("page") int page);

    /**
     * Overloads the one-argument getRollcalls with per_page=100 and one year and one month filter
     * value, both sent under the bracketed fq parameter names.
     */
    @GET("/ship/{slug}/rollcalls?per_page=100&all=1")
    Observable<APIResponse<RollcallResponse>> getRollcalls(@Path("slug") String slug, @Query("fq[year][]") int year, @Query("fq[month][]") int month);
}
