/*
 * Declares a single Retrofit GET endpoint that fetches a venue's detail, with pictures and reviews
 * joined in through fixed query parameters.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.VenueDetailResponse;

public interface VenueService {

    /**
     * The template fixes ten pictures per page and three reviews, sorted by created in descending
     * order.
     */
    @GET("/venue/{venueId}/detail?join[pics][per_page]=10&join[reviews][sort]=created&join[reviews][direction]=desc&join[reviews][per_page]=3")
    rx.Observable<APIResponse<VenueDetailResponse>> getVenueDetail(@Path("venueId") long venueId);
}
