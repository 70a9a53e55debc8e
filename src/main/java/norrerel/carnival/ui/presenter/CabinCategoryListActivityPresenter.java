/*
 * Loads a ship's cabin categories from the cabin service on an IO thread, groups them under
 * stateroom-name headers, and delivers one flat list to the view's setAdapter on the main thread.
 * onCreate registers the request as restartable id 1. fetchCabinCategories stores the ship and
 * starts that restartable. onCreate also starts it when a ship is already set. The ship field is
 * shared between callers and the request factory, which reads it only when the restartable runs.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CabinCategoryListActivity;

public class CabinCategoryListActivityPresenter extends NetworkingPresenter<CabinCategoryListActivity> {

    /**
     * Same id is used to register the restartable and to start it, so the two must match.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    /**
     * Package-visible so the state saver can write and restore it. getId is called on it when the
     * request is built, so it must be non-null before start.
     */
    CruiseShip ship;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registration comes before the fetch below so that start finds a factory under this id.
        registerFetchFromServerRestartable();

        // A ship already set, for example by the state saver's restore, triggers a fresh request.
        if(ship != null){
            fetchCabinCategories(ship);
        }
    }

    public void fetchCabinCategories(CruiseShip ship) {
        this.ship = ship;

        // Assigned before start because the request factory reads this.ship when it runs.
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromServerRestartable(){
        // The factory lambda runs on each start, so every start builds a new request from the
        // current ship. Results go to CabinCategoryListActivity.setAdapter and errors go to the
        // base class's network error action.
        restartableLatestCache(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getCabinService().getCabinCategories(ship.getId(), 200, 1)
                .map(cabinCategoryResponseAPIResponse -> {
                    ArrayList<CabinCategory> results = CabinCategory.newCabinCategoryList(cabinCategoryResponseAPIResponse.getResponseBody().getCabinCategoryEntitySearchCollection().getResults());

                    // Names compare ignoring case, and equal names fall back to the case-sensitive
                    // category code: "deluxe"/4B and "Deluxe"/4A end up as 4A then 4B. This order
                    // carries into each group below.
                    Collections.sort(results, (o1, o2) -> {
                        int nameComp = o1.getName().compareToIgnoreCase(o2.getName());
                        return nameComp == 0 ? o1.getCategoryCode().compareTo(o2.getCategoryCode()) : nameComp;
                    });

                    // Groups categories by stateroom name: Inside, Balcony, Oceanview, Suite, then any others
                    TreeMap<String, ArrayList<CabinCategory>> groupedMap = new TreeMap<>(new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            // Boxed compareTo avoids subtraction overflow with MAX_VALUE. For
                            // example, "Suite" against "Deck" compares 3 with MAX_VALUE, a
                            // negative result, so Suite comes first.
                            int result = getValue(lhs).compareTo(getValue(rhs));
                            // Unknown stateroom names share a rank, so keep them apart by name
                            return result == 0 ? lhs.compareTo(rhs) : result;
                        }

                        private Integer getValue(String s) {
                            Integer integer;
                            switch (s) {
                                case "Balcony":
                                    integer = 1;
                                    break;
                                case "Inside":
                                    integer = 0;
                                    break;
                                case "Oceanview":
                                    integer = 2;
                                    break;
                                case "Suite":
                                    integer = 3;
                                    break;
                                default:
                                    // Matching is exact and case-sensitive, so "suite" or "Inside
                                    // " land here and sort after Suite.
                                    integer = Integer.MAX_VALUE;
                            }

                            return integer;
                        }
                    });

                    // Categories are appended in the sorted order above, so each group stays
                    // ordered by name, then code.
                    for (CabinCategory cabinCategory : results) {
                        if (!groupedMap.containsKey(cabinCategory.getStateroomName())) {
                            groupedMap.put(cabinCategory.getStateroomName(), new ArrayList<>());
                        }

                        groupedMap.get(cabinCategory.getStateroomName()).add(cabinCategory);
                    }

                    // Headers and rows differ only by element type: a String header followed by
                    // that group's CabinCategory items, e.g. ["Inside", i1, i2, "Balcony", b1].
                    ArrayList<Object> listToReturn = new ArrayList<>();

                    // TreeMap iteration follows the rank comparator. An empty result yields an
                    // empty list with no headers.
                    for (Map.Entry<String, ArrayList<CabinCategory>> entry : groupedMap.entrySet()) {
                        listToReturn.add(entry.getKey());
                        listToReturn.addAll(entry.getValue());
                    }

                    return listToReturn;

                })
                .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CabinCategoryListActivity::setAdapter, getOnNetworkErrorAction()
        );
    }



}
