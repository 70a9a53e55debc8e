/*
 * Loads the country list and the current user for the second booking step, using the local
 * database first and filling it from the server when it is empty. onCreate registers both
 * restartables and starts the database one. Its success handler either shows the data or starts
 * the server one, whose success writes the countries into the database and starts the database
 * read again. The countries, the user and the position of "United States" in the alphabetic list
 * are cached in fields, so onTakeView can set up a view that attaches later.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Country;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ExcursionBookingStep2Fragment;
import norrerel.carnival.ui.view.base.BaseFragment;

/**
 * Presenter for {@link ExcursionBookingStep2Fragment}
 */
public class ExcursionBookingStep2FragmentPresenter
        extends NetworkingPresenter<ExcursionBookingStep2Fragment> {

    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    private List<Country> countries;
    private User currentUser;
    /**
     * Position of "United States" in countries, or 0 when it isn't in the list.
     */
    private int usaIndex;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Both are registered before anything starts, because each success handler starts the
        // other by id.
        registerFetchCountriesFromDatabaseRestartable();
        registerFetchCountriesFromServerRestartable();

        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    @Override
    protected void onTakeView(ExcursionBookingStep2Fragment view) {
        // Cached data is replayed only once a non-empty country list is loaded; until then the
        // view waits for the restartable's handler.
        if (countries != null && !countries.isEmpty()) {
            view.setUpView(currentUser, countries, usaIndex);
        }

        super.onTakeView(view);
    }

    /**
     * Registers a restartable for fetching countries from the database
     */
    private void registerFetchCountriesFromDatabaseRestartable() {
        // The zip pairs the country index with the current user and stores both in fields as a
        // side effect. The handler reads those fields rather than the emitted index.
        restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> Observable.zip(
                        getCountriesObservable(),
                        User.CurrentUser.get(),
                        (usaIndex, currentUser) -> {
                            this.currentUser = currentUser;
                            this.usaIndex = usaIndex;

                            return usaIndex;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, index) -> {
                    // countries was set by getCountriesObservable before the zip emitted, so it is
                    // non-null here. An empty table means the server list has not been stored yet.
                    if (countries.isEmpty()) {
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    } else {
                        view.setUpView(currentUser, countries, usaIndex);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    public List<Country> getCountries() {
        return countries;
    }

    /**
     * Registers a restartable for fetching countries from the server
     */
    private void registerFetchCountriesFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient
                        .getExcursionService()
                        .getCountries()
                        .flatMap(countriesResponse -> {
                            // Converts the server's country entities to database models, and the
                            // put stores them; the emitted put results only signal that the write
                            // finished.
                            ArrayList<Country> countryList = Country.newCountryList(
                                    countriesResponse.getResponseBody()
                                            .getCountryEntities());

                            return DatabaseModule
                                    .getStorIOSQLite()
                                    .put()
                                    .objects(countryList)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, putResults) -> {
                    // Reading the database again picks up the countries just written and shows
                    // them through the same path as a local hit.
                    start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
                },
                getOnNetworkErrorAction(null)
        );
    }

    private Observable<Integer> getCountriesObservable() {
        // Reads every row of the countries table sorted by name ascending. The map caches the list
        // in the field and returns the index of "United States".
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(Country.class)
                .withQuery(Query.builder()
                        .table("countries")
                        .orderBy("name ASC")
                        .build())
                .prepare()
                .asRxObservable()
                .map(countries -> {
                    this.countries = countries;

                    // Linear scan by exact name: for [Canada, Mexico, United States] it returns 2.
                    // A list without that exact spelling returns 0, the first entry.
                    for ( int i = 0 ; i < countries.size() ; i++ ){
                        if (countries.get(i).getName().equals("United States")){
                            return i;
                        }
                    }
                    return 0;
                });
    }

    /**
     * Fetches the user's email at the local db
     */
    public void getCurrentUserEmail() {
        // The id comes from getDisposableId rather than a fixed constant. The current-user read is
        // registered and started at once; its email goes to onEmailFetched, and a failure shows
        // the generic error dialog.
        int restartableId = getDisposableId();

        restartableFirst(restartableId,
                User.CurrentUser::get,
                (view, user) -> {
                    view.onEmailFetched(user.getEmail());
                },
                BaseFragment::showGenericErrorDialog
        );

        start(restartableId);
    }
}
