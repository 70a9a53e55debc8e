/*
 * Drives the first booking step: it fetches an excursion's tour times and its count of available
 * passes for a date from the server, and reads upcoming cruises from the local database for the
 * view's cruise selector. Each server fetch clears its cached result, registers a restartable
 * under its own id and starts it. Its success handler caches the result and pushes it to the view,
 * or tells the view there is nothing. onTakeView replays the cached times and count to a view that
 * attaches later, and reloads the cruises on every attach.
 */
package norrerel.carnival.ui.presenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionAvailableCountResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionAvailableTimesResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.query.CruiseQuery;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.ExcursionBookingStep1Fragment;

import timber.log.Timber;

/**
 * Presenter for {@link ExcursionBookingStep1Fragment}
 */
public class ExcursionBookingStep1Presenter extends
        NetworkingPresenter<ExcursionBookingStep1Fragment> {
    /**
     * Separate ids give the times fetch and the count fetch each their own restartable, so one can
     * be started without touching the other.
     */
    private static final int FETCH_TIMES_RESTARTABLE_ID = 1;
    private static final int FETCH_COUNT_RESTARTABLE_ID = 2;

    /**
     * Last non-empty times list from the server; null while a fetch is pending or when none has
     * returned any times.
     */
    private ArrayList<String> times;
    /**
     * Cached pass count, kept only when positive; otherwise null, so onTakeView has nothing to
     * replay.
     */
    private Integer availabilityCount;
    private final List<Cruise> upcomingCruises = new ArrayList<>();

    @Override
    protected void onTakeView(ExcursionBookingStep1Fragment view) {
        // Runs on every attach, so a re-created view gets its cruise selector filled again.
        fetchUpcomingCruisesFromDb();

        // Only a non-empty cached list is replayed; an absent or empty one leaves the view as it
        // is.
        if (times != null && !times.isEmpty()) {
            view.setTourTimes(times);
        }

        if ( availabilityCount != null && availabilityCount > 0 ) {
            view.onAvailabilityCountFetched(availabilityCount);
        }

        super.onTakeView(view);
    }

    /**
     * Fetches the time the excursion can occur in that day.
     *
     * @param excursionId excursion's id
     * @param date the date of our booking
     */
    public void fetchTimes(long excursionId, String date) {
        // Cleared before the new request so a view attaching while it runs isn't handed the
        // previous date's times by onTakeView.
        times = null;
        restartableFirst(FETCH_TIMES_RESTARTABLE_ID,
                () -> ApiClient.getExcursionService()
                        .getExcursionTimes(excursionId, date)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response)-> {
                    ExcursionAvailableTimesResponse bodyOptional =
                            response.getResponseBody();

                    // A null list and an empty list both count as no times: the view gets
                    // onNoAvailableTimes and the cache stays null.
                    ArrayList<String> timeList = bodyOptional.getTimes();
                    if (timeList != null && !timeList.isEmpty()) {
                        times = timeList;
                        view.setTourTimes(times);
                    } else {
                        view.onNoAvailableTimes();
                    }

                }, getOnNetworkErrorAction(null, (view, error) -> {
                    // On a network error the view's chosen tour date is cleared and its dialog
                    // hidden.
                    view.clearTourDate();
                    view.hideDialog();
                })
        );
        start(FETCH_TIMES_RESTARTABLE_ID);
    }

    /**
     * Fetches the number of available passes for that excursion
     * on that day
     *
     * @param excursionId excursion's id
     * @param date the date of our booking
     */
    public void fetchAvailabilityCount(long excursionId, String date) {
        // Cleared first for the same reason as times: onTakeView must not replay a count from an
        // earlier date.
        availabilityCount = null;

        restartableFirst(FETCH_COUNT_RESTARTABLE_ID,
                () -> ApiClient.getExcursionService()
                        .getExcursionAvailabilityCount(excursionId, date)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    ExcursionAvailableCountResponse bodyOptional =
                            response.getResponseBody();
                    int count = bodyOptional.getAvailabilityCount();

                    // Zero or a negative count means no passes. For example, a count of 0 sets the
                    // cache to null and calls onNoAvailablePasses, while 5 is cached and shown.
                    if ( count > 0 ) {
                        availabilityCount = count;
                        view.onAvailabilityCountFetched(count);
                    } else {
                        availabilityCount = null;
                        view.onNoAvailablePasses();
                    }

                }, getOnNetworkErrorAction(null, (view, error)-> {
                    view.clearTourDate();
                    view.hideDialog();
                })
        );
        start(FETCH_COUNT_RESTARTABLE_ID);
    }

    /**
     * Fetches the upcoming cruises from the database and passes them to the view
     */
    public void fetchUpcomingCruisesFromDb() {
        // Runs the upcoming-cruise query, built with the flag true, as a single read on the io
        // scheduler and delivers the result on the main thread. An empty result sends nothing to
        // the view, and a failure is only logged.
        DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(Cruise.class)
                .withQuery(CruiseQuery.getUpcomingCruisesQuery(
                        true
                ))
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cruise -> {
                            if (!cruise.isEmpty()) {
                                // The list reaches the view through getNonNullView rather than
                                // through a view reference held here.
                                getNonNullView().subscribe(view -> {
                                    view.updateUpcomingCruiseSelector(cruise);
                                });
                            }
                        },
                        e -> {
                            Timber.e(e, "Failed to fetch upcoming cruises from db");
                        }
                );
    }

    /**
     * Null when no positive count is cached.
     */
    public Integer getAvailabilityCount() {
        return availabilityCount;
    }

    public List<Cruise> getUpcomingCruises() {
        return upcomingCruises;
    }
}
