/*
 * Fetches the roll calls of one cruise line from the server and groups them into per-year entries.
 * It hands the entries to the year picker fragment in reverse of CruisesPerYear's natural order.
 * fetchYears sets the slug and starts the single restartable registered in onCreate. After
 * recreation, onCreate starts it again itself.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseYearFragment;

public class AddCruiseSelectYearFragmentPresenter extends NetworkingPresenter<SelectCruiseYearFragment> {

    private static final int FETCH_YEARS_RESTARTABLE_ID = 1;

    @State String cruiseLineSlug;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchYearsRestartable();
        // A non-null savedState means the presenter is being recreated, so the fetch runs again
        // with the slug the field currently holds instead of waiting for the view.
        if (savedState != null) fetchYears(cruiseLineSlug);
    }

    public void fetchYears(String cruiseLineSlug) {
        this.cruiseLineSlug = cruiseLineSlug;
        start(FETCH_YEARS_RESTARTABLE_ID);
    }

    private void registerFetchYearsRestartable() {
        restartableLatestCache(FETCH_YEARS_RESTARTABLE_ID,
                () -> ApiClient.getRollcallService().getRollcalls(cruiseLineSlug)
                        .map(rollcallViewsAPIResponse -> CruisesPerYear.getCruisesPerYearMap(
                                rollcallViewsAPIResponse.getResponseBody()
                                        .getRollcallSearchCollection()))
                        .map(cruisesPerYearHashMap -> {
                            ArrayList<CruisesPerYear> cruisesPerYears = new ArrayList<>(
                                    cruisesPerYearHashMap.values());
                            // reverseOrder flips CruisesPerYear's own compareTo, so the entry that
                            // compares highest comes first.
                            Collections.sort(cruisesPerYears, Collections.reverseOrder());
                            return cruisesPerYears;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                SelectCruiseYearFragment::setAdapter,
                getOnNetworkErrorAction(null));
    }

    /**
     * True while the fetch restartable still holds a subscription.
     */
    public boolean hasFetchedData() {
        return !isUnsubscribed(FETCH_YEARS_RESTARTABLE_ID);
    }
}
