/*
 * Decides the opening newsfeed tab from the local database. It counts upcoming cruises and asks
 * the fragment to open the general feed tab only when there are none. Each call takes an id from
 * getDisposableId, registers a one-shot restartable under it and starts it. If registering or
 * starting throws, it falls back to opening the general feed once a view is available.
 */
package norrerel.carnival.ui.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.query.CruiseQuery;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.NewsfeedFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

import timber.log.Timber;

/**
 * Determines whether or not to open the cruise tab or the general newsfeed tab
 */
public class NewsfeedFragmentPresenter extends BasePresenter<NewsfeedFragment> {
    public void decideWhichTabToOpen(){
        try {
            int restartableId = getDisposableId();
            restartableFirst(
                    restartableId,
                    () -> DatabaseModule.getStorIOSQLite()
                            .get()
                            .numberOfResults()
                            .withQuery(CruiseQuery.getUpcomingCruisesQuery(true))
                            .prepare()
                            .asRxObservable()
                            .map(count -> {
                                // Reduces the row count to a flag, for example 0 gives false and 3
                                // gives true.
                                return count > 0;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    (fragment, hasUpcomingCruise) -> {
                        // With an upcoming cruise nothing is done here, so the fragment keeps
                        // whatever tab it already shows.
                        if (!hasUpcomingCruise)
                            fragment.openGeneralFeedTab();
                    },
                    BaseFragment::showGenericErrorDialog
            );
            start(restartableId);
        } catch (Exception e){
            // The fallback waits for getNonNullView and both subscribes and observes on the main
            // thread. Errors from it are only logged.
            getNonNullView()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(NewsfeedFragment::openGeneralFeedTab, e1 -> Timber.e(e1));
        }
    }
}
