/*
 * Loads the detail of one shop in a port, from the server when online and from local caches
 * otherwise. fetchShopDetail stores port and shop before starting a restartable, because both
 * restartables read shop when they build their observables. The server path replaces shop with the
 * fetched version, caches it along with any deals, and hands it to the view. The offline path
 * gathers the first cached deal, the shop photo files on disk and whether both map images are on
 * disk, then passes them to the view with the stored shop.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.io.File;
import java.util.ArrayList;

import org.javatuples.Triplet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShopDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class ShopDetailActivityPresenter extends NetworkingPresenter<ShopDetailActivity> {

    @State Port port;
    @State Shop shop;

    private static final int FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_DETAIL_FROM_DATABASE_RESTARTABLE_ID = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromServerRestartable();
        registerFetchFromDatabaseRestartable();
        // Runs after both restartables are registered, so a restored port and shop can restart a
        // fetch by id.
        if (port != null && shop != null) fetchShopDetail(port, shop);
    }

    public void fetchShopDetail(Port hostPort, Shop currentShop) {
        port = hostPort;
        shop = currentShop;
        // Online state is checked only once, when the fetch starts.
        if (isOnline()) {
            start(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID);
        } else {
            start(FETCH_DETAIL_FROM_DATABASE_RESTARTABLE_ID);
        }
    }

    private void registerFetchFromServerRestartable() {
        // The request runs on IO, mapping and caching run on the computation scheduler, and the
        // view is called on the main thread.
        restartableLatestCache(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getShopService().getShopsDetail(shop.getPortId(), shop.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        // Map to a Shop with ShopDeals stored in the shop field:
                        .map(apiResponse -> {
                            // Overwrites the field with the fetched shop, which is the object the
                            // view callback later reads, since the mapped value is null.
                            shop = Shop.newInstance(apiResponse.getResponseBody()
                                    .getShopEntity());
                            // The shop is cached before its deals are attached. The deals are
                            // cached on their own below.
                            DatabaseUtils.cacheItem(shop);
                            // This shop detail may contain a select set of deals if a deal is
                            // available for this shop:
                            ArrayList<ShopDeal> shopDeals =
                                    ShopDeal.newShopDeals(apiResponse.getResponseBody()
                                            .getDealEntities());
                            if (!shopDeals.isEmpty()) {
                                // Populate the shop's deals if there are any and cache them:
                                DatabaseUtils.cacheItems(shopDeals);
                                shop.setShopDeals(shopDeals);
                            }
                            // Only the replaced shop field matters, so the callback ignores this
                            // value.
                            return null;
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, ignored) -> activity.onDetailsFetched(shop),
                getOnNetworkErrorAction(null));
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_DETAIL_FROM_DATABASE_RESTARTABLE_ID,
                () -> Observable.zip(
                    DatabaseModule.getStorIOSQLite()
                            .get()
                            .listOfObjects(ShopDeal.class)
                            .withQuery(Query.builder()
                                    .table("shop_deals")
                                    .where("shop_id = ?")
                                    .whereArgs(shop.getId())
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .take(1)
                            .map(shopDeals -> {
                                // Only the first cached deal is passed on, or null when the shop
                                // has none.
                                if (!shopDeals.isEmpty()) return shopDeals.get(0);
                                else return null;
                            }),
                    Observable.fromCallable(() -> {
                        // Collect whichever of this shop's photos are cached:
                        ArrayList<File> cachedPromoPhotos = new ArrayList<>();
                        // Each photo's file name is derived from its URL inside the shop photo
                        // cache directory, and only files that exist are collected.
                        for (String promotionalPhotoUrl : shop.getPhotoUrls()) {
                            File promoPhotoFile = new File(Shop.getShopPhotosCacheDir(),
                                    Shop.getShopPhotoFileName(promotionalPhotoUrl));
                            if (promoPhotoFile.exists()) {
                                cachedPromoPhotos.add(promoPhotoFile);
                            }
                        }
                        return cachedPromoPhotos;
                    }),
                    Observable.fromCallable(() -> {
                        // And see if both its map and its zoomed map are cached (if applicable):
                        boolean mapIsCached;
                        // Both URLs must be non-empty. If either is missing, the shop counts as
                        // having no cached map.
                        if (!TextUtils.isEmpty(shop.getMapUrl())
                                && !TextUtils.isEmpty(shop.getMapZoomedUrl())) {
                            File mapFile = new File(Shop.getShopMapsCacheDir(),
                                    Shop.getShopMapFileName(shop.getMapUrl()));
                            File zoomedMapFile = new File(Shop.getShopMapsCacheDir(),
                                    Shop.getShopMapFileName(shop.getMapZoomedUrl()));
                            // True only when both the map and the zoomed map files exist on disk.
                            mapIsCached = (mapFile.exists() && zoomedMapFile.exists());
                        } else {
                            // This shop doesn't have any maps:
                            mapIsCached = false;
                        }
                        return mapIsCached;
                    }),
                    (shopDeal, cachedPhotos, mapIsCached) ->
                            Triplet.with(shopDeal, cachedPhotos, mapIsCached))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, triplet) -> activity.onDetailsFetchedOffline(shop, triplet.getValue0(),
                                triplet.getValue1(), triplet.getValue2()),
                BaseActivity::showGenericErrorDialog);
    }

    public Port getPort() {
        return port;
    }

    public Shop getShop() {
        return shop;
    }
}
