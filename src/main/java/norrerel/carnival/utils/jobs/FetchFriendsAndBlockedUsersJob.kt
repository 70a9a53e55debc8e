/*
 * Downloads every page of the logged-in user's friends and blocked users, merges the two lists and
 * stores them in the local database in one put. startJob zips two recursive paging chains, each of
 * which passes a single ArrayList down its recursion so that pages pile up in request order. The
 * merged list then goes to StorIO. Because the chain ends in toBlocking, the calling thread waits
 * until the write finishes or fails, and nothing runs at all when no user is logged in.
 */
package norrerel.carnival.utils.jobs

import com.pushtorefresh.storio2.sqlite.operations.put.PutResults
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.response.FriendsSearchCollection
import norrerel.carnival.database.DatabaseModule
import norrerel.carnival.model.database.User
import norrerel.carnival.model.database.User.CurrentUser
import timber.log.Timber

class FetchFriendsAndBlockedUsersJob {
    companion object {

        fun startJob() {
            if (CurrentUser.isLoggedIn()) {
                // Zip waits until each paging chain emits its single final list; if either chain
                // errors, the job goes straight to onError and nothing is stored. For example, 3
                // friends and 2 blocked users give one list of 5, with the friends first.
                Observable.zip(getFetchFriendsObservable(ArrayList(), 1),
                        getFetchBlockedUsersObservable(ArrayList(), 1),
                        { list1, list2: ArrayList<User> ->
                            val allData = ArrayList<User>()
                            allData.addAll(list1)
                            allData.addAll(list2)

                            allData
                        })
                        .flatMap {
                            // All users, friends and blocked alike, are written in one put; the
                            // PutResults it emits are ignored in onNext.
                            DatabaseModule.getStorIOSQLite().put().objects(it).prepare().asRxObservable()
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.immediate())
                        .toBlocking().subscribe(object : Subscriber<PutResults<User>>() {
                            // Errors are only logged, so startJob returns normally even when a
                            // fetch or the write fails.
                            override fun onError(e: Throwable) {
                                Timber.e(e)
                            }

                            override fun onCompleted() {
                            }

                            override fun onNext(t: PutResults<User>?) {
                            }
                        })
            }
        }

        // Keeps requesting the next page until the last page has been collected
        private fun getFetchFriendsObservable(fetchedUsers: ArrayList<User>, page: Int): Observable<java.util.ArrayList<User>> {
            // The first call comes from startJob with page 1, and every recursion adds to the same
            // fetchedUsers instance.
            return ApiClient.getUserService().getMyFriends(CurrentUser.getUserId(), page)
                    .flatMap {
                        fetchedUsers.addAll(User.newUsers((it.responseBody as FriendsSearchCollection).friends))
                        
                        val pager = (it.responseBody as FriendsSearchCollection).pager
                        // The stop test reads the server's pager, while the next request uses the
                        // local counter. With current 2 and last 3, page 3 is requested; with
                        // current 3 and last 3, the list is emitted. A current page above the last
                        // page also ends the loop.
                        if (pager.currentPageNumber >= pager.lastPageNumber) {
                            return@flatMap Observable.just(fetchedUsers)
                        } else {
                            return@flatMap getFetchFriendsObservable(fetchedUsers, page + 1)
                        }
                    }
        }

        /**
         * Works like the friends chain, but the endpoint takes no user id; its body is still read
         * as a FriendsSearchCollection.
         */
        private fun getFetchBlockedUsersObservable(fetchedUsers: ArrayList<User>, page: Int): Observable<java.util.ArrayList<User>> {
            return ApiClient.getUserService().getMyBlockedUsers(page)
                    .flatMap {
                        fetchedUsers.addAll(User.newUsers((it.responseBody as FriendsSearchCollection).friends))

                        val pager = (it.responseBody as FriendsSearchCollection).pager
                        if (pager.currentPageNumber >= pager.lastPageNumber) {
                            return@flatMap Observable.just(fetchedUsers)
                        } else {
                            return@flatMap getFetchBlockedUsersObservable(fetchedUsers, page + 1)
                        }
                    }
        }
    }
}
