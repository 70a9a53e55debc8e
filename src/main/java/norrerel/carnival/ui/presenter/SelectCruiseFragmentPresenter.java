/*
 * Fetches cruises for a ship slug, year and month from the server and hands them to the view's
 * setAdapter, keeping the last list for redisplay. fetchCruises stores the three inputs and starts
 * the single restartable registered in onCreate, which reads them when its request is built; each
 * result replaces cruises and is shown.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.RollcallResponse;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseFragment;

import static rx.android.schedulers.AndroidSchedulers.mainThread;
import static rx.schedulers.Schedulers.io;

public class SelectCruiseFragmentPresenter<View extends SelectCruiseFragment> extends NetworkingPresenter<View> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    String cruiseShipSlug;
    ArrayList<Cruise> cruises;

    int month;
    /**
     * Passed to the server as given, with no range check here.
     */
    int year;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // super.onCreate restores the slug, year and month, so a fetch requested before
        // recreation is run again by the restartable itself.
        registerFetchCruisesFromServerRestartable();
    }

    @Override
    protected void onTakeView(View view) {
        // A list from an earlier delivery or from restored state is shown again without a new
        // request.
        if (cruises != null) {
            view.setAdapter(cruises);
        }
        super.onTakeView(view);
    }

    public void fetchCruises(String cruiseShipSlug, int year, int month) {
        this.cruiseShipSlug = cruiseShipSlug;
        this.year = year;
        this.month = month;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchCruisesFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getRollcallService().getRollcalls(cruiseShipSlug, year, month)
                        .map(rollcallResponseAPIResponse -> {
                            final RollcallResponse responseBody = rollcallResponseAPIResponse.getResponseBody();
                            return Cruise.newCruises(responseBody.getRollcallSearchCollection().getResults(), responseBody.getCurrUserRollcalls());
                        })
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, cruises) -> {
                    this.cruises = cruises;
                    view.setAdapter(cruises);
                },
                getOnNetworkErrorAction(null));
    }

    /**
     * Returns the negation of isUnsubscribed for the fetch id, so it reflects whether that
     * subscription is live, not whether cruises is non-null.
     */
    public boolean hasFetchedData() {
        return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    /**
     * Changes only the held list; it throws if no list has been delivered or restored yet, or if
     * index is out of range.
     */
    public void replaceCruise(int index, Cruise cruise) {
        cruises.set(index, cruise);
    }
}
