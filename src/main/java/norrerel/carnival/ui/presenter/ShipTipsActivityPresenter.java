/*
 * Shows a paged list of tips for one cruise ship, taken from the server when online and from the
 * local database otherwise. onCreate registers both restartables before anything starts them, then
 * resumes the fetch if a slug was restored. The server path moves nextPage forward from the
 * returned pager and clears canLoadMore at the last page. It also caches each page when the ship
 * qualifies. The database path delivers the cached tips once and stops pagination. Each attached
 * view gets the held tips list as its adapter, and saveTips replaces that list.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.TipEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Tip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShipTipsActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class ShipTipsActivityPresenter extends NetworkingPresenter<ShipTipsActivity> {

    @State String cruiseShipSlug;
    /**
     * Null until the first server page is mapped, where it is computed once from
     * CruiseShip.shouldCacheInfo and then reused for later pages.
     */
    @State Boolean shouldCache;

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 2;
    private static final int TIPS_PER_PAGE = 20;

    /**
     * Cleared when the last server page arrives or when tips come from the database. canLoadMore()
     * also requires the device to be online.
     */
    private boolean canLoadMore = true;
    /**
     * Reset to 1 by fetchTips and set to the pager's current page plus one after each server page.
     */
    private int nextPage;
    private ArrayList<Tip> tips = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        registerFetchTipsFromServerRestartable();
        registerFetchTipsFromDatabaseRestartable();
        // Runs only after both restartables are registered, since fetchTips starts one of them by
        // id. An empty or null slug starts nothing.
        if (!TextUtils.isEmpty(cruiseShipSlug)) fetchTips(cruiseShipSlug);
    }

    @Override
    protected void onTakeView(ShipTipsActivity shipTipsActivity) {
        // The adapter is set before super.onTakeView, so it is already in place for whatever the
        // base class does when the view attaches.
        shipTipsActivity.setAdapter(tips);
        super.onTakeView(shipTipsActivity);
    }

    public void fetchTips(String cruiseShipSlug) {
        this.cruiseShipSlug = cruiseShipSlug;
        // Every new fetch starts again from the first page of the server results.
        nextPage = 1;
        if (isOnline()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        } else {
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        }
    }

    public void saveTips(ArrayList<Tip> tips) {
        this.tips = tips;
    }

    private void registerFetchTipsFromServerRestartable() {
        // Each start asks the server for the page in nextPage and appends the result to the view
        // through addTips. Failures go to the shared network error action.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getTipsFromServer().observeOn(AndroidSchedulers.mainThread()),
                ShipTipsActivity::addTips,
                getOnNetworkErrorAction(null));
    }

    private void registerFetchTipsFromDatabaseRestartable() {
        // Looks up the ship row by slug, then loads its tips by parent_id. take(1) limits the tips
        // query to one result, so the chain ends after a single delivery.
        restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get()
                        .object(CruiseShip.class)
                        .withQuery(Query.builder()
                                .table("cruise_ships")
                                .where("slug = ?")
                                .whereArgs(cruiseShipSlug)
                                .build())
                        .prepare().asRxObservable()
                        .flatMap(cruiseShip -> DatabaseModule.getStorIOSQLite().get()
                                .listOfObjects(Tip.class)
                                .withQuery(Query.builder()
                                        .table("tips")
                                        .where("parent_id = ?")
                                        .whereArgs(cruiseShip.getId())
                                        .build())
                                .prepare().asRxObservable()
                                .take(1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (shipTipsActivity, tips) -> {
                    // Without internet access, the user has no way to load any more tips; ensure
                    // pagination knows to stop:
                    canLoadMore = false;
                    shipTipsActivity.addTips(tips);
                },
                BaseActivity::showGenericErrorDialog);
    }

    private Observable<List<Tip>> getTipsFromServer() {
        return ApiClient.getCruiseShipService().getPagedTips(cruiseShipSlug, nextPage, TIPS_PER_PAGE)
                .map(apiResponse -> {
                    SearchCollection<TipEntity> tipEntitySearchCollection =
                            apiResponse.getResponseBody().getTipEntitySearchCollection();
                    Pager pager = tipEntitySearchCollection.getPager();
                    // Example: with current page 3 and last page 5, nextPage becomes 4 and loading
                    // can continue. With current page 5, nextPage becomes 6 but canLoadMore turns
                    // false.
                    nextPage = pager.getCurrentPageNumber() + 1;
                    if (pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
                        canLoadMore = false;
                    }
                    // The ship id from the response body becomes the parent id of each tip, which
                    // is what the database path queries by.
                    List<Tip> tips = Tip.newTips(
                            tipEntitySearchCollection.getResults(),
                            apiResponse.getResponseBody().getCruiseShipEntity().getId());
                    // Computed lazily and kept in the saved state, so this check runs at most once
                    // per restored presenter.
                    if (shouldCache == null) {
                        shouldCache = CruiseShip.shouldCacheInfo(cruiseShipSlug);
                    }
                    // Fetched pages are cached only for ships whose info should be cached; the
                    // offline path reads these back.
                    if (Boolean.TRUE.equals(shouldCache)) {
                        DatabaseUtils.cacheItems(tips);
                    }
                    return tips;
                })
                .subscribeOn(Schedulers.io());
    }

    public void requestNextPage() {
        // Requests nothing once offline or past the last page, or while a page is still loading:
        // starting again would drop a page that has arrived but is not shown yet.
        if (canLoadMore() && isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID)) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public boolean canLoadMore() {
        // Both conditions must hold: a page left to load and a network connection.
        return isOnline() && canLoadMore;
    }
}
