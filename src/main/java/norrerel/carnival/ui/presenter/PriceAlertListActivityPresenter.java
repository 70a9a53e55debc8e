/*
 * Loads price alerts for one cruise and lets the user watch or stop watching each one. The list
 * request follows the login status: each emitted user sets currentUserEmail, which is null when
 * logged out, and starts a new request for the cruise's ship, departure date and nights.
 * startWatching and stopWatching each register a one-shot request and refresh the affected row
 * whether it succeeds or fails.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.ArrayList;

import org.threeten.bp.format.DateTimeFormatter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.PriceAlert;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.PriceAlertListActivity;

public class PriceAlertListActivityPresenter extends NetworkingPresenter<PriceAlertListActivity> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    @State
    Cruise cruise;

    @State
    String currentUserEmail;

    /**
     * This field is filled on an io thread in the map step and read in the main-thread callback.
     * It is not saved, so it is rebuilt when the request restarts.
     */
    private ArrayList<PriceAlert> priceAlerts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes before the start below, so a cruise restored from state restarts the
        // list at once.
        registerFetchFromServerRestartable();

        if (cruise != null) {
            fetchPriceAlerts(cruise);
        }
    }

    public void fetchPriceAlerts(Cruise cruise) {
        this.cruise = cruise;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromServerRestartable() {
        restartableLatestCache(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> User.CurrentUser.getAndObserveLoginStaus()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(user -> {
                            // The email set here is also sent by startWatching and stopWatching.
                            if (user != null) {
                                currentUserEmail = user.getEmail();
                            } else {
                                currentUserEmail = null;
                            }

                            return ApiClient.getRollcallService()
                                    .getPriceAlerts(cruise.getShipSlug(), getDateString(), currentUserEmail, cruise.getNights());
                        })
                        .map(response -> {
                            priceAlerts = PriceAlert.getPriceAlerts(response.getResponseBody().getPriceMap());
                            // The Boolean only signals that the request finished, and the alerts
                            // travel through the field.
                            return true;
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (priceAlertListActivity, aBoolean) -> {
                    if (priceAlerts.isEmpty()) {
                        priceAlertListActivity.showEmptyStateView();
                    } else {
                        priceAlertListActivity.setAdapter(priceAlerts);
                    }
                },
                getOnNetworkErrorAction(null));

    }

    public Cruise getCruise() {
        return cruise;
    }

    public void startWatching(int position, PriceAlert priceAlert) {
        // Each call registers under the ID returned by getDisposableId rather than a fixed
        // constant.
        int restartableId = getDisposableId();

        restartableFirst(restartableId,
                () -> ApiClient.getRollcallService()
                        .setPriceAlert(priceAlert.getCruiseId(),
                                Integer.parseInt(priceAlert.getCabinType().id),
                                currentUserEmail,
                                getDateString())
                        .map(response -> {
                            priceAlert.setWatchingInfo(response.getResponseBody().getWatchId());
                            return priceAlert;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (priceAlertListActivity, updatedPriceAlert) -> priceAlertListActivity.updateList(position),
                getOnNetworkErrorAction(null, (priceAlertListActivity, throwable) -> priceAlertListActivity.updateList(position)));

        start(restartableId);
    }

    public void stopWatching(int position, PriceAlert priceAlert) {
        int restartableId = getDisposableId();

        restartableFirst(restartableId,
                () -> ApiClient.getRollcallService()
                        .removePriceAlert(priceAlert.getCruiseId(),
                                priceAlert.getWatchId(),
                                currentUserEmail)
                        .map(response -> {
                            priceAlert.removeWatchingInfo();
                            // RxJava 1 allows null items, so the success callback still runs and
                            // refreshes the row.
                            return null;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (priceAlertListActivity, priceAlert1) -> priceAlertListActivity.updateList(position),
                getOnNetworkErrorAction(null, (priceAlertListActivity, throwable) -> priceAlertListActivity.updateList(position)));

        start(restartableId);
    }

    private String getDateString() {
        // The same year-month-day string, zero-padded, is sent with the list and watch requests.
        // cruise must be set.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd")
                .format(cruise.getDepartureDate());
    }
}
