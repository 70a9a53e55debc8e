/*
 * Lists a ship's venues of one type, grouped under a header for each deck they sit on. fetchVenues
 * records the ship and type and starts the database restartable. When that query finds no cached
 * venues, it starts the server restartable once, which stores the ship's venues so the query emits
 * again. Each emission is reshaped by getDeckNamesAndVenues into deck name strings, each followed
 * by that deck's venues, and a non-empty list goes to the activity.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.VenuesOfTypeActivity;

public class VenuesOfTypeActivityPresenter extends NetworkingPresenter<VenuesOfTypeActivity> {

    private static final int FETCH_VENUES_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_VENUES_SERVER_RESTARTABLE_ID = 2;

    @State
    CruiseShip cruiseShip;

    @State
    String venueType;

    /**
     * Set inside the query's map on the computation thread and reset by fetchVenues on the
     * caller's thread; volatile makes each write visible to the other thread. It is not saved
     * state.
     */
    private volatile boolean serverFetchStarted;

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
        registerFetchVenuesFromServerRestartable();
    }

    public void fetchVenues(CruiseShip cruiseShip, String venueType) {
        this.cruiseShip = cruiseShip;
        this.venueType = venueType;
        // Resetting the flag lets a new ship or type trigger its own server fetch when its cache
        // is empty.
        this.serverFetchStarted = false;
        start(FETCH_VENUES_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(
                FETCH_VENUES_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Venue.class)
                        .withQuery(Query.builder()
                                .table("venues")
                                .where("ship_id = ? AND type = ?")
                                .whereArgs(cruiseShip.getId(), venueType)
                                .orderBy("type ASC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(venues -> {
                            // With no cached venues of this type, the server fetch starts once. Storing
                            // its venues makes this query emit again, this time with data.
                            if (venues.isEmpty() && !serverFetchStarted) {
                                serverFetchStarted = true;
                                start(FETCH_VENUES_SERVER_RESTARTABLE_ID);
                            }
                            return getDeckNamesAndVenues(venues);
                        })
                        .observeOn(AndroidSchedulers.mainThread()),

                (venuesOfTypeActivity, venuesOfTypeAdapterList) -> {
                    // An empty list is not pushed, so the activity keeps what it already shows.
                    if (!venuesOfTypeAdapterList.isEmpty()) {
                        venuesOfTypeActivity.setVenuesOfTypeAdapter(venuesOfTypeAdapterList);
                    }
                },

                getOnNetworkErrorAction(null)
        );
    }

    private void registerFetchVenuesFromServerRestartable() {
        // Only stores the downloaded venues, so the success callback has nothing to do; the
        // database restartable picks up the new rows.
        restartableFirst(
                FETCH_VENUES_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getCruiseShipService()
                        .getVenues(cruiseShip.getSlug())
                        .flatMap(response -> {
                            ArrayList<Venue> venues = Venue.newVenueList(
                                    response.getResponseBody().getVenueEntities());
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(venues)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (venuesOfTypeActivity, objectPutResults) -> {},

                getOnNetworkErrorAction(null)
        );
    }

    /**
     * Builds the mixed adapter list, with decks ordered from highest level to lowest. A venue on
     * several decks appears under each of them. Example: venue A on decks at levels 3 and 5 and
     * venue B on level 5 give [level-5 deck name, A, B, level-3 deck name, A].
     */
    private List<Object> getDeckNamesAndVenues(List<Venue> venues) {
        // This is for sorting the TreeMap
        Comparator<Deck> comparator = new Comparator<Deck>() {
            @Override
            public int compare(Deck o1, Deck o2) {
                return o2.getLevel().compareTo(o1.getLevel());
            }
        };

        // The TreeMap uses only the comparator to tell keys apart, so two Deck objects with the
        // same level count as one key. Their venues then share one header, named after the first
        // deck inserted.
        Map<Deck, List<Venue>> venuesSorted = new TreeMap<>(comparator);

        for (Venue venue : venues) {
            List<Deck> decks = venue.getDecks();
            for (Deck deckEntity : decks) {
                if (!venuesSorted.containsKey(deckEntity)) {
                    venuesSorted.put(deckEntity, new ArrayList<>());
                }
                venuesSorted.get(deckEntity).add(venue);
            }
        }
        List<Object> listToReturn = new ArrayList<>();
        for (Map.Entry<Deck, List<Venue>> mapEntry : venuesSorted.entrySet()) {
            String deckNameToDisplay = mapEntry.getKey().getName();
            // A name such as Pool gets the formatted deck number appended in parentheses, while
            // names already starting with "Deck " are shown unchanged.
            if (!deckNameToDisplay.startsWith("Deck ")) {
                String deckNumberString = String.format(
                        NorreRelApp.getAppContext().getResources().getString(R.string.deck_number_formatted),
                        mapEntry.getKey().getDeckNumber());
                deckNameToDisplay += " (" + deckNumberString + ")";
            }
            // First add the name of the deck
            listToReturn.add(deckNameToDisplay);
            // Then add all the venues
            listToReturn.addAll(mapEntry.getValue());
        }
        return listToReturn;
    }

}
