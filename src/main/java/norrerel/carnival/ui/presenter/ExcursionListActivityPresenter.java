/*
 * Loads excursions for a port from the server page by page, optionally narrowed by a cruise's
 * departure date, ship and nights. fetchExcursions resets paging and starts the single
 * restartable; requestNextPage starts it again for the following page while more remain and none
 * is running. Each response advances nextPage, clears canLoadMore on the last page, drops null
 * entries and passes the list to the view's addExcursions. A list handed in through saveExcursions
 * is what onTakeView gives to a newly attached view's adapter.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evernote.android.state.State;

import java.util.ArrayList;

import org.threeten.bp.format.DateTimeFormatter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ExcursionListActivity;
import norrerel.carnival.utils.ExcursionFilter;

/** Presenter for {@link ExcursionListActivity}, loading the excursions page by page from the server */
public class ExcursionListActivityPresenter extends NetworkingPresenter<ExcursionListActivity> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    /**
     * Page size sent with every request.
     */
    private static final int EXCURSIONS_PER_PAGE = 200;
    /**
     * Cleared when the server's current page equals its last page; fetchExcursions sets it back to
     * true.
     */
    private boolean canLoadMore = true;

    /**
     * Page number the next request asks for; fetchExcursions sets it to 1 and each response
     * advances it from the pager.
     */
    private int nextPage;

    @State Cruise cruise;
    private ArrayList<ExcursionEntity> savedExcursions = new ArrayList<ExcursionEntity>();
    @State ExcursionFilter excursionFilter;
    @State String portSlug;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerFetchExcursionsFromServerRestartable();

        // Guarantees a filter, so getSearchQuery and setSearchQuery can use it unless
        // setExcursionFilter is later given null.
        if ( excursionFilter == null ) {
            excursionFilter = new ExcursionFilter();
        }
        // When a non-empty port slug is present at this point, its list reloads from the first
        // page with the held cruise.
        if (!TextUtils.isEmpty(portSlug)) {
            fetchExcursions(portSlug, cruise);
        }

    }

    @Override
    protected void onTakeView(ExcursionListActivity view) {
        // The adapter is always set, with an empty list if nothing was saved.
        view.setAdapter(savedExcursions);

        super.onTakeView(view);
    }

    /**
     * fetches the excursions from the server
     */
    public void fetchExcursions(String portSlug, Cruise cruise) {
        this.portSlug = portSlug;
        this.cruise = cruise;
        // Paging is reset before starting because the restartable's factory reads nextPage,
        // portSlug and cruise each time it starts.
        nextPage = 1;
        canLoadMore = true;

        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchExcursionsFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> {
                    // Without a cruise these three stay null and are passed to the request as
                    // null.
                    String cruiseDate = null;
                    String shipId = null;
                    Integer cruiseNight = null;

                    if (cruise != null) {
                        // The departure date is sent as four-digit year, month and day separated
                        // by hyphens.
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

                        cruiseDate = formatter.format(cruise.getDepartureDate());
                        shipId = cruise.getShipSlug();
                        cruiseNight = cruise.getNights();
                    }

                    return ApiClient.getExcursionService()
                            .getExcursions(portSlug, nextPage, EXCURSIONS_PER_PAGE, cruiseDate, shipId, cruiseNight)
                            .map(response -> {
                                SearchCollection<ExcursionEntity> excursionsSearchCollection = response.getResponseBody().getExcursionEntitySearchCollection();
                                Pager pager = excursionsSearchCollection.getPager();

                                // Derived from the page the server reports rather than incremented
                                // locally. For example, current page 3 of 3 sets nextPage to 4 and
                                // canLoadMore to false, so requestNextPage stops.
                                nextPage = pager.getCurrentPageNumber() + 1;

                                if (pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
                                    canLoadMore = false;
                                }

                                ArrayList<ExcursionEntity> excursions = excursionsSearchCollection.getResults();

                                // After a removal at i the next element shifts into i, so i is
                                // stepped back to check it again; [a, null, null, b] becomes [a,
                                // b].
                                for ( int i = 0 ; i < excursions.size() ; i++ ) {
                                    if ( excursions.get(i) == null ) {
                                        excursions.remove(i);
                                        i--;
                                    }
                                }

                                return excursions;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                ExcursionListActivity::addExcursions,
                getOnNetworkErrorAction(null)
        );
    }

    public void saveExcursions(ArrayList<ExcursionEntity> excursionEntities) {
        // Replaces the reference; the list passed in is the one onTakeView later hands to the
        // adapter.
        savedExcursions = excursionEntities;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void requestNextPage() {
        // Skipped while a page is still loading, so two requests never run with the same nextPage.
        if ( canLoadMore() && isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID) ) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public String getSearchQuery() {
        return excursionFilter.getSearchQuery();
    }

    public void setSearchQuery(String searchQuery) {
        excursionFilter.setSearchQuery(searchQuery);
    }

    public ExcursionFilter getExcursionFilter() {
        return excursionFilter;
    }

    public void setExcursionFilter(ExcursionFilter excursionFilter) {
        this.excursionFilter = excursionFilter;
    }
}
