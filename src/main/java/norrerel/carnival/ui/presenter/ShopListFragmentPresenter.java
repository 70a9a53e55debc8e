/*
 * Shows the shops of one port and shop type, read from the local SQLite store, and refreshes that
 * port's shop deals from the server when the device is online. onCreate registers two restartables
 * by id, and fetchShops stores the port and type in @State fields that both observable factories
 * read when they run. When the deals are saved, the database query is started again so the list is
 * reloaded. Because port and shopType are restored after recreation, onCreate can resume the last
 * fetch.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShopListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class ShopListFragmentPresenter extends NetworkingPresenter<ShopListFragment> {

    private static final int FETCH_SHOP_DEALS_FROM_SERVER_RESTARTABLE_ID = 2;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    @State
    String shopType;
    @State
    Port port;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Both factories are registered here, before the resumed fetch below, so that start finds
        // a factory for each id.
        registerFetchFromDatabaseRestartable();
        registerFetchDealsFromServerRestartable();

        // Both fields are set only by fetchShops or by state restore, so on a first creation
        // nothing loads until fetchShops is called.
        if (port != null && shopType != null)
            fetchShops(port, shopType);

    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> {
                    // Reads port.getId() each time the factory runs, so port must be non-null
                    // then. The ordering puts premium shops first. Among those, shops with a slot
                    // come first because IS NULL gives 0 for a set slot and 1 for a missing one.
                    // They are then sorted by slot and then by name. Example: slots 2, null, 1
                    // come out as 1, 2, null.
                    return DatabaseModule.getStorIOSQLite().get().listOfObjects(Shop.class)
                            .withQuery(Query.builder()
                                    .table("shops")
                                    .where("port_id = ? AND type_name = ?")
                                    .whereArgs(port.getId(), shopType)
                                    .orderBy("is_premium DESC, premium_slot IS NULL, premium_slot ASC, name ASC")
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                ShopListFragment::setAdapter,
                BaseFragment::showGenericErrorDialog);
    }

    private void registerFetchDealsFromServerRestartable() {
        // flatMap turns the response's deal entities into ShopDeal rows and writes them in one
        // put. The success handler ignores the put results and only restarts the database query.
        // Failures go to the network error action.
        restartableFirst(FETCH_SHOP_DEALS_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getShopService().getDeals(port.getId())
                        .flatMap(response -> {
                            ArrayList<ShopDeal> shopDeals = ShopDeal.newShopDeals(response.getResponseBody().getShopDealEntities());
                            return DatabaseModule.getStorIOSQLite().put().objects(shopDeals).prepare().asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, putResults) -> {
                    //fetch from cache and display anyways
                    start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
                },
                getOnNetworkErrorAction(null));
    }

    public void fetchShops(Port port, String shopType) {
        this.port = port;
        this.shopType = shopType;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        // When offline, only the cached shops from the start above are shown and no deals are
        // requested.
        if(isOnline()) {
            start(FETCH_SHOP_DEALS_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public Port getPort() {
        return port;
    }

    public String getShopType() {
        return shopType;
    }
}
