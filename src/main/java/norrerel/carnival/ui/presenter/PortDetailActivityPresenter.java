/*
 * Loads one port for the detail screen and reports which offline content exists for it. setPort
 * stores the port and fetches by its slug. When online, the server copy is written to the database
 * and its shops are cached, but the result is not handed to the view. The activity gets the port
 * only from the database query, which watches the matching row and delivers each non-null result.
 * checkDownloadedItems counts stored shops and reviews for the current port, and the activity then
 * shows either an offline error text or buttons for the content that exists.
 */
package norrerel.carnival.ui.presenter;

import androidx.collection.SimpleArrayMap;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.PortDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class PortDetailActivityPresenter extends NetworkingPresenter<PortDetailActivity> {

    /**
     * Each ID names one restartable in the base presenter, and the matching start call must use
     * the same value.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DB_RESTARTABLE_ID = 2;
    private static final int CHECK_DOWNLOADED_ITEMS = 3;

    @State
    Port port;

    public Port getPort() {
        return port;
    }

    public void setPort(Port port) {
        this.port = port;

        // port must be non-null, since its slug is read at once.
        fetchPort(port.getSlug());
    }

    /**
     * Create request and execute to fetch from server and db
     */
    public void fetchPort(String slug) {
        // Offline, only the stored row is read. Online, both requests start, and the database
        // query shows what is stored until the server write updates the row.
        if (isOnline()) {
            fetchPortFromServer(slug);
        }

        fetchPortFromDatabase(slug);
    }

    private void fetchPortFromServer(String slug) {
        // The success action is empty because the view is updated through the database query once
        // the port row is written.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getPortService()
                        .getPortAndShops(slug)
                        .flatMap(apiResponse -> {
                            // This local port shadows the field. The field changes only when the
                            // database query emits.
                            Port port = Port.newInstance(apiResponse.getResponseBody().getPortEntity());

                            List<Shop> shops = Shop.newShops(apiResponse.getResponseBody().getShopEntities());
                            // Shops are cached here before the port put is built, so the port and
                            // its shops are written together on each server result.
                            DatabaseUtils.cacheItems(shops);

                            return DatabaseModule
                                    .getStorIOSQLite()
                                    .put()
                                    .object(port)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portDetailActivity, objectPutResult) -> {

                },
                getOnNetworkErrorAction());

        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void fetchPortFromDatabase(String slug) {
        // restartableLatestCache keeps the latest result, so a port is delivered again to a view
        // that attaches later.
        restartableLatestCache(FETCH_FROM_DB_RESTARTABLE_ID,
                () -> DatabaseModule
                        .getStorIOSQLite()
                        .get()
                        .object(Port.class)
                        .withQuery(Query.builder()
                                .table("ports")
                                .where("slug = ?")
                                .whereArgs(slug)
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portDetailActivity, port) -> {
                    // A null result means no row has this slug yet. It is ignored, so the current
                    // port stays and the view is not told.
                    if (port != null) {
                        this.port = port;
                        portDetailActivity.onPortFetched(port);
                    }
                },
                BaseActivity::showGenericErrorDialog);

        start(FETCH_FROM_DB_RESTARTABLE_ID);
    }

    public void checkDownloadedItems() {
        // port must already be set, either through setPort or restored state, because both queries
        // read its id and slug.
        restartableFirst(CHECK_DOWNLOADED_ITEMS,
                () -> Observable.zip(
                        DatabaseModule
                                .getStorIOSQLite()
                                .get()
                                .numberOfResults()
                                .withQuery(Query.builder()
                                        .table("shops")
                                        .where("port_id = ?")
                                        .whereArgs(port.getId())
                                        .build())
                                .prepare()
                                .asRxObservable()
                                .take(1)
                                .map(integer -> integer > 0),
                        DatabaseModule
                                .getStorIOSQLite()
                                .get()
                                .numberOfResults()
                                .withQuery(Query.builder()
                                        .table("port_reviews")
                                        .where("source_slug = ?")
                                        .whereArgs(port.getSlug())
                                        .build())
                                .prepare()
                                .asRxObservable()
                                .take(1)
                                .map(integer -> integer > 0),
                        (hasShops, hasReviews) -> {
                            // Key 1 carries the shops flag and key 2 the reviews flag, and the
                            // callback below reads the same keys. Example: 3 shops and 0 reviews
                            // give {1: true, 2: false}, which calls addOfflineButtons(true,
                            // false).
                            SimpleArrayMap<Integer, Boolean> map = new SimpleArrayMap<>(2);

                            map.put(1, hasShops);
                            map.put(2, hasReviews);

                            return map;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portDetailActivity, booleans) -> {
                    boolean hasShops = booleans.get(1);
                    boolean hasReviews = booleans.get(2);

                    // Only when neither shops nor reviews are stored does the offline error text
                    // appear instead of buttons.
                    if (!hasShops && !hasReviews) {
                        portDetailActivity.showOfflineErrorText();
                    } else {
                        portDetailActivity.addOfflineButtons(hasShops, hasReviews);
                    }
                },
                BaseActivity::showGenericErrorDialog);

        start(CHECK_DOWNLOADED_ITEMS);
    }
}
