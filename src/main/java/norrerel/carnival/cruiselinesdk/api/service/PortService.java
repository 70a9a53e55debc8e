/*
 * Declares the Retrofit endpoints for destinations, port listings and port detail pages. A port is
 * addressed by its slug, and the detail calls differ only in which related collections the fixed
 * join parameters request.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.DestinationResponse;
import norrerel.carnival.cruiselinesdk.model.response.PortDetailResponse;
import norrerel.carnival.cruiselinesdk.model.response.PortsResponse;

public interface PortService {

    @GET("/destinations")
    Observable<APIResponse<DestinationResponse>> getDestinations();

    /**
     * Sorting by name ascending and per_page=200 are fixed in the URL. A caller therefore moves
     * only the page number; for example, page=2 requests the second block of 200.
     */
    @GET("/ports?start[tips]=1&end[tips]=*&sort=name&direction=asc&per_page=200")
    Observable<APIResponse<PortsResponse>> getPorts(@Query("fq[location_name][]") String destination,
                                                    @Query("page") int page);

    @GET("/port/{slug}/detail?join[shops]")
    Observable<APIResponse<PortDetailResponse>> getPortAndShops(@Path("slug") String slug);

    /**
     * Unlike getPortAndShops, this also joins 10 pics, the 3 newest reviews and 1 tour sorted by
     * name.
     */
    @GET("/port/{slug}/detail?join[pics][per_page]=10&join[reviews][sort]=created&join[reviews][direction]=desc&join[reviews][per_page]=3&join[tours][per_page]=1&join[tours][sort]=name&join[tours][direction]=asc&join[shops]")
    Observable<APIResponse<PortDetailResponse>> getPortDetail(@Path("slug") String slug);
}
