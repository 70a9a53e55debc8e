/*
 * Provides the newsfeed screen with paged feed items, the current user and the upcoming cruise.
 * The three feed methods call the API and map each response's entities into NewsfeedItem lists.
 * For the user and the cruise, the server result is first put into the StorIO database. The method
 * then returns a single emission from the matching database listener, so callers get the value as
 * it was stored. The listener methods on their own keep emitting when the data changes. When no
 * user is logged in, both server methods emit Optional.None without making a network call.
 */
package norrerel.carnival.features.newsfeed

import rx.Observable
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.response.APIResponse
import norrerel.carnival.cruiselinesdk.model.response.UserResponse
import norrerel.carnival.database.DatabaseModule
import norrerel.carnival.database.query.CruiseQuery
import norrerel.carnival.model.NewsfeedItem
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.model.database.User
import norrerel.carnival.utils.Optional

class NewsfeedRepo {

    /**
     * lastItemEpochSeconds and perPage are passed through unchanged for paging. Only this variant
     * accepts a null username.
     */
    fun getPublicNewsfeedItems(
            username: String?,
            lastItemEpochSeconds: Long,
            perPage: Int
    ): Observable<ArrayList<NewsfeedItem>?> {
        return ApiClient.getNewsfeedService()
                .getPublicNewsfeedItems(username, lastItemEpochSeconds, perPage)
                .map { newsfeedAPIResponse ->
                    NewsfeedItem.newNewsfeedItems(newsfeedAPIResponse.newsfeedObjectEntities)
                }
    }

    fun getMyNewsfeedItems(
            username: String,
            lastItemEpochSeconds: Long,
            perPage: Int
    ): Observable<ArrayList<NewsfeedItem>?> {
        return ApiClient.getNewsfeedService()
                .getUserNewsfeedItems(username, lastItemEpochSeconds, perPage)
                .map { newsfeedAPIResponse ->
                    NewsfeedItem.newNewsfeedItems(newsfeedAPIResponse.newsfeedObjectEntities)
                }
    }

    fun getUserPostsNewsfeedItems(
            username: String,
            lastItemEpochSeconds: Long,
            perPage: Int
    ): Observable<ArrayList<NewsfeedItem>?> {
        return ApiClient.getUserService()
                .getUserPosts(username, lastItemEpochSeconds, perPage)
                .map { newsfeedAPIResponse ->
                    NewsfeedItem.newNewsfeedItems(newsfeedAPIResponse.newsfeedObjectEntities)
                }
    }

    /**
     * The current user's id is passed as both arguments of getUser.
     */
    fun getCurrUserFromServer(): Observable<Optional<User>> {
        return if (User.CurrentUser.isLoggedIn()) {
            ApiClient.getUserService()
                    .getUser(User.CurrentUser.getUserId(), User.CurrentUser.getUserId())
                    .flatMap { apiResponse ->
                        val user = User.newInstance(apiResponse.responseBody as UserResponse)
                        DatabaseModule.getStorIOSQLite()
                                .put()
                                .`object`(user)
                                .prepare()
                                .asRxObservable()
                    }.flatMap {
                        // The listener never completes, so take(1) ends the chain after the
                        // freshly stored user is emitted once.
                        getCurrUserFromDbListener()
                                .take(1)
                    }
        } else {
            Observable.just(Optional.None)
        }
    }

    fun getCurrUserFromDbListener(): Observable<Optional<User>> {
        // A null current user is mapped to Optional.None, so subscribers never receive a null
        // value.
        return User.CurrentUser.getAndObserve()
                .map { if (it != null) Optional.Some(it) else Optional.None }
    }

    fun getUpcomingCruiseFromServer(): Observable<Optional<Cruise>> {
        return if (User.CurrentUser.isLoggedIn()) {
            ApiClient.getRollcallService()
                    .getMyRollcalls(1)
                    .flatMap { apiResponse ->
                        val cruises = Cruise.newCruises(
                                apiResponse?.responseBody
                                        ?.rollcallSearchCollection?.results,
                                true
                        )
                        DatabaseModule.getStorIOSQLite()
                                .put()
                                .objects(cruises)
                                .prepare()
                                .asRxObservable()
                    }.flatMap {
                        // As with the user, take(1) makes this emit the stored upcoming cruise
                        // once and then complete.
                        getUpcomingCruiseFromDbListener()
                                .take(1)
                    }
        } else {
            Observable.just(Optional.None)
        }
    }

    fun getUpcomingCruiseFromDbListener(): Observable<Optional<Cruise>> {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(Cruise::class.java)
                .withQuery(CruiseQuery.getUpcomingCruisesQuery(true))
                .prepare()
                .asRxObservable()
                .map {
                    // Only the first row of the query result is kept. For example, a result
                    // holding three cruises emits Some of the first one, and an empty result emits
                    // None.
                    if (it.isNotEmpty()) Optional.Some(it[0]) else Optional.None
                }
    }

    fun logAd(adUrl: String): Observable<APIResponse<Any>> {
        // The ad URL is sent unchanged, and the raw API response is returned without any mapping.
        return ApiClient.getNewsfeedService()
                .logAd(adUrl)
    }
}
