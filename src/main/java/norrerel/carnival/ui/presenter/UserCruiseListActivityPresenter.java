/*
 * Loads a user's cruises from the server page by page and splits each page into upcoming and past
 * lists for the activity. fetchCruises sets the user and restarts paging at page 1, and
 * requestNextPage fetches the following page while more remain. One registered request does the
 * work: it reads user and nextPage when built, maps the response to cruises off the main thread
 * and sorts them. Back on the main thread, it appends them to the activity and advances nextPage.
 * The user is saved state, and saveCruises lets the activity hand back the lists it already shows.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.RollcallResponse;
import norrerel.carnival.cruiselinesdk.model.response.RollcallSearchCollection;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.UserCruiseListActivity;

public class UserCruiseListActivityPresenter extends NetworkingPresenter<UserCruiseListActivity> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int PER_PAGE_FETCH_COUNT = 200;

    @State User user;

    /**
     * Cleared once the page just fetched is the last one or the response has no body;
     * requestNextPage does nothing after that.
     */
    private boolean canLoadMore = true;
    /**
     * Page number the next request asks for; it starts at 1 and is advanced only after a page is
     * delivered.
     */
    private int nextPage;
    private List<Cruise> pastCruises = new ArrayList<>();
    private List<Cruise> upcomingCruises = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchCruisesFromServerRestartable();
        // A user restored from saved state triggers a fresh fetch from page 1 on recreation.
        if (user != null) {
            fetchCruises(user);
        }
    }

    @Override
    protected void onTakeView(UserCruiseListActivity view) {
        // Hands the view the presenter's current lists, which saveCruises may have replaced,
        // before the base class attaches it.
        view.setAdapter(upcomingCruises, pastCruises);
        super.onTakeView(view);
    }

    public void fetchCruises(User user) {
        this.user = user;
        nextPage = 1;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchCruisesFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getRollcallService()
                        .getUserRollcalls(user.getId(), nextPage, PER_PAGE_FETCH_COUNT)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(new Func1<APIResponse<RollcallResponse>, List<Cruise>>() {
                            @Override
                            public List<Cruise> call(APIResponse<RollcallResponse> response) {
                                if (response.getResponseBody() != null) {
                                    RollcallSearchCollection result = response.getResponseBody().getRollcallSearchCollection();
                                    // For example, with a last page of 3, the request for page 3
                                    // clears canLoadMore, while page 2 leaves it set.
                                    if (nextPage >= result.getPager().getLastPageNumber()) {
                                        canLoadMore = false;
                                    }
                                    return Cruise.newCruises(result.getResults(), true);
                                }
                                // A response with no body ends paging and yields an empty page,
                                // which is still delivered to the activity.
                                canLoadMore = false;
                                return new ArrayList<>();
                            }
                        })
                        .map(cruises -> {
                            if (cruises.isEmpty()) {
                                return new Pair<List<Cruise>, List<Cruise>>(new ArrayList<>(), new ArrayList<>());
                            } else {
                                List<Cruise> upcomingCruises = new ArrayList<>();
                                List<Cruise> pastCruises = new ArrayList<>();
                                for (Cruise c : cruises) {
                                    // Cruises with status 2 go to the past list
                                    if (c.getCruiseStatus() == Cruise.PAST) {
                                        pastCruises.add(c);
                                    } else {
                                        upcomingCruises.add(c);
                                    }
                                }
                                // Reverses the upcoming cruises, so they reach the view in the
                                // opposite of the server's order.
                                Collections.reverse(upcomingCruises);
                                return new Pair<>(upcomingCruises, pastCruises);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, result) -> {
                    activity.addCruises(result.first, result.second);
                    // Because nextPage advances only on success, a failed page is asked for again
                    // by the next requestNextPage.
                    nextPage++;
                },
                getOnNetworkErrorAction(null, (activity, throwable) -> {
                    // On a network error the progress bar is hidden and no page is added.
                    activity.hideProgressBar();
                }));
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void requestNextPage() {
        if (canLoadMore()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    /**
     * Replaces the list references, so the next onTakeView gives the activity these lists again.
     */
    public void saveCruises(List<Cruise> upcomingCruises, List<Cruise> pastCruises) {
        this.upcomingCruises = upcomingCruises;
        this.pastCruises = pastCruises;
    }
}
