/*
 * Declares the Retrofit endpoints that search deals and sailings; each returns an RxJava
 * Observable of an APIResponse wrapping FindACruiseTopLevelResponse. Both take the same paging,
 * sorting and filter arguments, so a caller can swap endpoints without changing how it builds a
 * query.
 */
package norrerel.carnival.cruiselinesdk.api.service

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import norrerel.carnival.cruiselinesdk.model.response.APIResponse
import norrerel.carnival.cruiselinesdk.model.response.FindACruiseTopLevelResponse

interface FindACruiseService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL. Each bracketed fq[...][] filter key carries one value here.
     */
    @GET("/deals")
    fun getAllDeals(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("sort") sort: String,
        @Query("direction") direction: String,
        @Query("fq[location_name][]") destination: String,
        @Query("fq[port_departure_name][]") port: String,
        @Query("fq[roundtrip][]") roundtrip: Int,
        @Query("fq[ship_name][]") shipName: String,
        @Query("fq[sailmonth][]") sailMonthZLiteral: String,
        @Query("fq[cruiseline_name][]") cruiselineName: String,
        @Query("fq[cabins][]") stateroom: String,
        @Query("fq[length][]") length: String
    ): Observable<APIResponse<FindACruiseTopLevelResponse>>


    /**
     * Shares getAllDeals' parameter list, order and response type, so both results are read
     * through the same model.
     */
    @GET("/sailings")
    fun getAllSailings(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("sort") sort: String,
        @Query("direction") direction: String,
        @Query("fq[location_name][]") destination: String,
        @Query("fq[port_departure_name][]") port: String,
        @Query("fq[roundtrip][]") roundtrip: Int,
        @Query("fq[ship_name][]") shipName: String,
        @Query("fq[sailmonth][]") sailMonthZLiteral: String,
        @Query("fq[cruiseline_name][]") cruiselineName: String,
        @Query("fq[cabins][]") stateroom: String,
        @Query("fq[length][]") length: String
    ): Observable<APIResponse<FindACruiseTopLevelResponse>>


}
