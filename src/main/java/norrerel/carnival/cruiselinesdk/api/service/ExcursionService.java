/*
 * Declares the Retrofit endpoints for shore excursions: listing a port's tours, loading countries,
 * checking a tour's availability, fetching payment config, booking, and reading or deleting the
 * user's booking history. Each call returns an Observable of APIResponse; the typed body is parsed
 * by the response type declared on the method.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CountriesResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionAvailableCountResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionAvailableTimesResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionBookingHistoryResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionBookingResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionConfigResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionsResponse;

public interface ExcursionService {

    /**
     * Results are always sorted by name, ascending. page and per_page are always sent, while a
     * null saildate, ship or length is left out of the query.
     */
    @GET("/port/{slug}/tours?sort=name&direction=asc")
    Observable<APIResponse<ExcursionsResponse>> getExcursions(
            @Path("slug") String portSlug,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("saildate") String saildate,
            @Query("ship") String cruiseLineProfileCode,
            @Query("length") Integer length
    );

    @GET("/countries")
    Observable<APIResponse<CountriesResponse>> getCountries();

    /**
     * getExcursionTimes and getExcursionAvailabilityCount send identical requests and differ only
     * in the response type Retrofit parses the body into.
     */
    @GET("/tour/{tourId}/availability")
    Observable<APIResponse<ExcursionAvailableTimesResponse>> getExcursionTimes(
            @Path("tourId") long id,
            @Query("date") String date);

    @GET("/tour/{tourId}/availability")
    Observable<APIResponse<ExcursionAvailableCountResponse>> getExcursionAvailabilityCount(
            @Path("tourId") long id,
            @Query("date") String date);

    /**
     * Reads the config for the given vendor from /tour/config, returned as an
     * ExcursionConfigResponse.
     */
    @GET("/tour/config")
    Observable<APIResponse<ExcursionConfigResponse>> getPaymentKey(@Query("vendor") String vendorKey);

    /**
     * The JSON content type is set explicitly, and the caller's JsonObject is sent as the whole
     * body; no fields are added here.
     */
    @Headers("Content-Type: application/json")
    @POST("/tour/{tourId}/book")
    Observable<APIResponse<ExcursionBookingResponse>> bookExcursion(
            @Path("tourId") long id,
            @Body JsonObject body
    );

    @GET("/user/tours")
    Observable<APIResponse<ExcursionBookingHistoryResponse>> getBookingHistory();

    /**
     * Takes the booking id, not the tour id that bookExcursion uses.
     */
    @DELETE("/user/tours/{excursion_booking_id}")
    Observable<APIResponse> deleteBookingHistory(@Path("excursion_booking_id") long id);
}
