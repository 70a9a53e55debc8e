/*
 * Presents a ship's venue types with how many venues each type has, reading them from the local
 * database and refreshing that data from the server. fetchVenueTypes stores the ship in cruiseShip
 * and starts two restartables. One queries the ship's venues sorted by type and folds them into
 * type/count pairs for the fragment. The other downloads the ship's venues and writes them into
 * the database. Both read cruiseShip when they run, so it must be set before either starts.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.model.database.VenueStorIOSQLiteGetResolver;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.VenueTypeFragment;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.MutablePair;

public class VenueTypeFragmentPresenter extends NetworkingPresenter<VenueTypeFragment> {

    private static final int FETCH_VENUE_TYPES_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_VENUE_SERVER_RESTARTABLE_ID = 2;

    @State
    CruiseShip cruiseShip;

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // Both restartables are registered before the fetchVenueTypes call below starts them by
        // id.
        registerFetchVenueTypesFromDatabaseRestartable();
        registerFetchVenuesFromServerRestartable();

        // A ship already set at this point, such as one restored by the generated state saver,
        // makes both fetches run again for it.
        if (cruiseShip != null) {
            fetchVenueTypes(cruiseShip);
        }
    }

    /**
     * Saves the ship for use in the restartables and starts them.
     */
    public void fetchVenueTypes(CruiseShip cruiseShip) {
        this.cruiseShip = cruiseShip;
        start(FETCH_VENUE_TYPES_DATABASE_RESTARTABLE_ID);
        start(FETCH_VENUE_SERVER_RESTARTABLE_ID);
    }

    /*
     * Loads the ship's venues ordered by type and counts how many venues each type has.
     */
    private void registerFetchVenueTypesFromDatabaseRestartable() {
        // The venue query runs on the io scheduler, the grouping runs on the computation
        // scheduler, and the result reaches the fragment on the main thread.
        restartableLatestCache(
                FETCH_VENUE_TYPES_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Venue.class)
                        .withQuery(Query.builder()
                                .table("venues")
                                .where("ship_id = ?")
                                .whereArgs(cruiseShip.getId())
                                .orderBy("type ASC")
                                .build())
                        .withGetResolver(new VenueStorIOSQLiteGetResolver())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(results -> {
                            List<MutablePair<String, Integer>> typeOfVenuesAndNumberYouHave = new ArrayList<>();
                            // The loop counts runs of equal consecutive types, so it depends on
                            // the type ASC ordering to put equal types next to each other;
                            // currentTypeIndex always points at the last pair added. Example:
                            // types Bar, Bar, Dining give (Bar, 2), (Dining, 1), while an unsorted
                            // Bar, Dining, Bar would give three pairs.
                            if (!results.isEmpty()) {
                                // Set up initial state
                                int currentTypeIndex = 0;
                                for (int i = 0; i < results.size(); i++) {
                                    if (i == 0) {
                                        MutablePair<String, Integer> mutablePair = new MutablePair<>(
                                                results.get(i).getType(), 1);
                                        typeOfVenuesAndNumberYouHave.add(mutablePair);
                                    } else if (results.get(i).getType().equals(typeOfVenuesAndNumberYouHave.get(currentTypeIndex).first)) {
                                        typeOfVenuesAndNumberYouHave.get(currentTypeIndex).second++;
                                    } else {
                                        MutablePair<String, Integer> mutablePair = new MutablePair<>(
                                                results.get(i).getType(), 1);
                                        typeOfVenuesAndNumberYouHave.add(mutablePair);
                                        currentTypeIndex++;
                                    }
                                }
                            }
                            return typeOfVenuesAndNumberYouHave;
                        })
                        .observeOn(AndroidSchedulers.mainThread()),

                (venueTypeFragment, list) -> {
                    // An empty result leaves the adapter untouched instead of setting an empty
                    // list.
                    if (!list.isEmpty()) {
                        venueTypeFragment.setVenueTypesListAdapter(list);
                    }
                },

                BaseFragment::showGenericErrorDialog
        );
    }

    /**
     * Fetches the venues from the server and stores them in the database. If nothing was stored,
     * the empty text is shown.
     */
    private void registerFetchVenuesFromServerRestartable() {
        // Inside flatMap the response becomes Venue objects that are written to the database, so
        // the fragment receives the put results rather than the venues. The database restartable
        // sees the stored rows through its own query. The error action gets a predicate that is
        // true while the fragment's adapter is not populated.
        restartableFirst(
                FETCH_VENUE_SERVER_RESTARTABLE_ID,
                () ->  ApiClient.getCruiseShipService()
                        .getVenues(cruiseShip.getSlug())
                        .flatMap(cruiseShipResponse -> {
                            ArrayList<Venue> venues = Venue.newVenueList(
                                    cruiseShipResponse.getResponseBody().getVenueEntities());
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(venues)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (venueTypeFragment, objectPutResults) -> {
                    // No stored venues means the server returned none for this ship, so the empty
                    // text is shown.
                    if (objectPutResults.results().isEmpty()) {
                        venueTypeFragment.showEmptyText();
                    }
                },

                getConditionalNetworkErrorAction(venueTypeFragment -> !venueTypeFragment.isAdapterPopulated(), null)
        );
    }

    /**
     * Returns the ship last set on this presenter, or null until one is set.
     */
    public CruiseShip getShip() {
        return cruiseShip;
    }
}
