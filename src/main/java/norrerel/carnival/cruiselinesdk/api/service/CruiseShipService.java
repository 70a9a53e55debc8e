/*
 * Declares the Retrofit endpoints for cruise ship content: ship lists per cruise line, a single
 * ship's detail by id or slug, location, deck cams, venues, decks, paged tips and cruise line
 * lists. Several list calls fix their filters and page size in the path string, so callers cannot
 * change them. Only the parameters declared on a method vary from call to call.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.AllShipsLocationResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseLinesResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipDetailResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipLocationResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipsResponse;
import norrerel.carnival.cruiselinesdk.model.response.DeckCamsResponse;
import norrerel.carnival.cruiselinesdk.model.response.DecksResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShipTipsResponse;
import norrerel.carnival.cruiselinesdk.model.response.VenuesResponse;

/**
 * This is the Retrofit Definition for Interfacing with Shipmates CruiseShip Content on Server
 */

public interface CruiseShipService {

    /**
     * Requests a single page of at most 200 ships, since per_page is fixed and no page parameter
     * exists. fq[cruiseline][] is an array-style filter, and a null cruiseLine leaves it out.
     */
    @GET("/ships?per_page=200&fq[retired][]=true")
    Observable<APIResponse<CruiseShipsResponse>> getRetiredCruiseShips(@Query("fq[cruiseline][]") String cruiseLine);

    @GET("/ships?per_page=200")
    Observable<APIResponse<CruiseShipsResponse>> getNonRetiredCruiseShips(@Query("fq[cruiseline][]") String cruiseLine);

    /**
     * Both getCruiseShip overloads fill the same path position, one with an int id and one with a
     * slug, and both return the same response type.
     */
    @GET("/ship/{id}/detail")
    Observable<APIResponse<CruiseShipResponse>> getCruiseShip(@Path("id") int id);

    @GET("/ship/{slug}/detail")
    Observable<APIResponse<CruiseShipResponse>> getCruiseShip(@Path("slug") String slug);

    /**
     * Joins related data into one request: the first 10 pics, the location, the cams, 3 tips, the
     * 3 newest reviews by created date, and rollcalls with all=1 and per_page=0.
     */
    @GET("/ship/{slug}/detail?join[pics][per_page]=10&join[location]&join[cams]&join[tips][per_page]=3&join[reviews][sort]=created&join[reviews][direction]=desc&join[reviews][per_page]=3&join[rollcalls]&join[rollcalls][all]=1&join[rollcalls][per_page]=0")
    Observable<APIResponse<CruiseShipDetailResponse>> getCruiseShipDetail(@Path("slug") String shipSlug);

    @GET("/ship/{slug}/location")
    Observable<APIResponse<CruiseShipLocationResponse>> getLocation(
            @Path("slug") String shipSlug);

    @GET("/ship/{slug}/cams")
    Observable<APIResponse<DeckCamsResponse>> getDeckCams(
            @Path("slug") String shipSlug);

    /**
     * Takes no arguments; the popular and river filters are fixed in the path.
     */
    @GET("/ships/locations?norrerel_popular=true&is_river=false")
    Observable<APIResponse<AllShipsLocationResponse>> getAllShipsLocations();

    @GET("/ship/{slug}/features")
    Observable<APIResponse<VenuesResponse>> getVenues(@Path("slug") String slug);

    @GET("/ship/{slug}/decks")
    Observable<APIResponse<DecksResponse>> getDecks(@Path("slug") String slug);

    /**
     * The caller pages through tips with page and per_page, unlike the 3 tips joined in
     * getCruiseShipDetail.
     */
    @GET("/ship/{slug}/tips")
    Observable<APIResponse<ShipTipsResponse>> getPagedTips(@Path("slug") String slug, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Split from getOtherCruiselines only by the norrerel_popular flag, t here and f there, each
     * capped at 200.
     */
    @GET("/cruiselines?per_page=200&fq[norrerel_popular][]=t")
    Observable<APIResponse<CruiseLinesResponse>> getPopularCruiseLines();

    @GET("/cruiselines?per_page=200&fq[norrerel_popular][]=f")
    Observable<APIResponse<CruiseLinesResponse>> getOtherCruiselines();
}
