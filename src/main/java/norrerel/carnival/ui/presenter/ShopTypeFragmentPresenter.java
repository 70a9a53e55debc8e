/*
 * Builds a list of distinct shop types at one port, each paired with its number of shops, for a
 * shop type fragment. fetchShopTypes stores the port in a @State field and starts the database
 * restartable. Its query reads that field and sorts by type_name, and a map on the computation
 * scheduler collapses each run of equal types into one (type, count) pair. The list reaches the
 * fragment on the main thread, and only when it is non-empty. After recreation, the restored port
 * makes onCreate run the query again.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShopTypeFragment;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.MutablePair;

public class ShopTypeFragmentPresenter extends NetworkingPresenter<ShopTypeFragment>   {

    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    @State
    Port port;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();

        // A port is present here only if it was restored from saved state, which resumes the
        // previous query.
        if(port != null)
            fetchShopTypes(port);
    }

    /**
     * Replaces the port and restarts the query, so the next delivery reflects the new port.
     */
    public void fetchShopTypes(Port port) {
        this.port = port;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> {
                    // Reads port.getId() when the factory runs, so port must be non-null by then.
                    return DatabaseModule.getStorIOSQLite().get().listOfObjects(Shop.class)
                            .withQuery(Query.builder()
                                    .table("shops")
                                    .where("port_id = ?")
                                    .whereArgs(port.getId())
                                    //sorted by type so shops of the same type are adjacent
                                    .orderBy("type_name ASC")
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .map(shops -> {
                                // Counts runs in one pass over the sorted list. typeCounter always
                                // indexes the last pair added, so each shop either increments that
                                // pair or opens a new one. Example: types A, A, B give [(A,1)],
                                // then [(A,2)], then [(A,2),(B,1)] with typeCounter 1. The result
                                // depends on the ORDER BY: unsorted types A, B, A would yield
                                // three pairs.
                                ArrayList<MutablePair<String, Integer>> shopTypeList = new ArrayList<>();
                                int typeCounter = 0;
                                // With no shops the list stays empty, and the success handler then
                                // leaves the adapter unset.
                                if(!shops.isEmpty()) {
                                    for(int i = 0; i < shops.size(); i++) {
                                        if(i == 0) {
                                            shopTypeList.add(new MutablePair(shops.get(i).getTypeName(), 1));
                                        } else {
                                            // Type names must be non-null from the second shop on,
                                            // because equals is called on them.
                                            if(shops.get(i).getTypeName().equals(shopTypeList.get(typeCounter).first)) {
                                                MutablePair<String, Integer> currentShopType = shopTypeList.get(typeCounter);
                                                currentShopType.second = currentShopType.second + 1;
                                            } else {
                                                shopTypeList.add(new MutablePair(shops.get(i).getTypeName(), 1));
                                                typeCounter++;
                                            }
                                        }
                                    }
                                }
                                // Pairs appear in ascending type_name order, the same order as the
                                // query.
                                return shopTypeList;
                            })
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (shopTypeFragment, shopTypes) -> {
                    //only set the adapter when there are shop types
                    if(!shopTypes.isEmpty())
                        shopTypeFragment.setAdapter(shopTypes);
                },
                BaseFragment::showGenericErrorDialog);
    }
}
