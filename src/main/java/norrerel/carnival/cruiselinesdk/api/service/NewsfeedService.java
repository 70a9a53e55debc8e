package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.NewsfeedAPIResponse;

public interface NewsfeedService {
    /**
     * A null username leaves the user filter out. before is the published timestamp cursor for
     * paging backward.
     */
    @GET("/newsfeed")
    Observable<NewsfeedAPIResponse> getPublicNewsfeedItems(
            @Query("user") String username,
            @Query("before") long publishedTimestamp,
            @Query("per_page") int pageSize
    );

    /**
     * Fetches newsfeed items for the given user.
     *
     * @param publishedTimestamp The timestamp before which to fetch newsfeed items.
     * @param pageSize           How many records to return
     * @param username           The user whose newsfeed is fetched
     */
    @GET("/newsfeed/{username}")
    Observable<NewsfeedAPIResponse> getUserNewsfeedItems(
            @Path("username") String username,
            @Query("before") long publishedTimestamp,
            @Query("per_page") int pageSize
    );

    /**
     * Log views and clicks for ads using the provided url.
     */
    @GET()
    Observable<APIResponse> logAd(@Url String url);
}
