/*
 * Drives the ship tracking map. It fetches every ship's location once, turns each ship with a
 * valid position into a map marker, and builds a search-dialog list grouped by cruiseline, where
 * each group starts with the cruiseline name as a String. Check and uncheck requests for ships or
 * cruiselines go through onCheckSubject. Its restartable updates the checked marker and cruiseline
 * sets, then pushes either the checked markers or, when none are checked, every marker to the
 * view. The subject restartable is started only after the location list arrives.
 * clearAllCheckedMarkers then sends a first emission so that all ships appear.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import com.airbnb.android.airmapview.AirMapMarker;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ShipLocationEntity;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShipTrackingMapActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.ThreeTenUtils;

public class ShipTrackingMapActivityPresenter extends NetworkingPresenter<ShipTrackingMapActivity> {

    private static final int FETCH_ALL_SHIPS_LOCATION_RESTARTABLE_ID = 1;
    private static final int ON_CHECK_SHIPS_LOCATION_SUBJECT_RESTARTABLE_ID = 2;

    /**
     * The ship markers the user has checked. When it is not empty, only these are shown on the
     * map.
     */
    private ArraySet<AirMapMarker<ShipLocationEntity>> checkedShipLocationMarkers;
    /**
     * Cruiseline names whose header is checked. isChecked consults this set for the String entries
     * of the search list.
     */
    private ArraySet<String> checkedCruiselines;
    /**
     * A null value means clear everything. A Pair carries a header String or a marker together
     * with the new checked state.
     */
    private PublishSubject<Pair<Object, Boolean>> onCheckSubject;
    /**
     * A mixed list of cruiseline-name Strings, each followed by that cruiseline's markers. It
     * stays null until the first fetch is delivered, and the check handlers walk it to find the
     * groups.
     */
    private ArrayList<Object> checkableObjects;

    /**
     * Held only so the view can read it back through getUserLocationMarker.
     */
    private AirMapMarker userLocationMarker;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        checkedShipLocationMarkers = new ArraySet<>();
        checkedCruiselines = new ArraySet<>();
        onCheckSubject = PublishSubject.create();
        registerFetchAllShipsLocationRestartable();
        registerOnCheckShipLocationSubjectRestartable();
        // The checked sets and the subject are recreated on every onCreate, and the location fetch
        // starts right away.
        start(FETCH_ALL_SHIPS_LOCATION_RESTARTABLE_ID);
    }

    @Override
    protected void onTakeView(ShipTrackingMapActivity shipTrackingMapActivity) {
        super.onTakeView(shipTrackingMapActivity);
        if (checkableObjects != null) {
            // If checkableObjects has been loaded already, go ahead and set them on the
            // activity instance:
            shipTrackingMapActivity.setSearchAdapter(checkableObjects);
        }
    }

    private void registerFetchAllShipsLocationRestartable() {
        restartableFirst(FETCH_ALL_SHIPS_LOCATION_RESTARTABLE_ID,
                () -> ApiClient.getCruiseShipService().getAllShipsLocations().map(apiResponse -> {
                        ArrayList<ShipLocationEntity> shipLocationEntities =
                                apiResponse.getResponseBody().getShipLocationEntities();
                        ArrayList<Object> checkableObjects = new ArrayList<>();
                        for (ShipLocationEntity shipLocationEntity : shipLocationEntities) {
                            // Ships without a valid location get no marker and do not appear in
                            // the search list.
                            if (shipLocationEntity.getLocation().hasValidLocation()) {
                                LatLng position = new LatLng(shipLocationEntity.getLocation().getLatitude(),
                                        shipLocationEntity.getLocation().getLongitude());
                                String snippet;
                                // With a last-updated time, the snippet shows how long ago it was.
                                // Without one, the snippet says the ship was updated just now.
                                if (shipLocationEntity.getLastUpdated() != null) {
                                    String dynamicSnippetFormat = NorreRelApp.getAppContext().getResources().getString(R.string.last_updated_date_formatted);
                                    snippet = String.format(dynamicSnippetFormat, ThreeTenUtils.getDateDifferenceText(
                                            ThreeTenUtils.getZonedDateTime(shipLocationEntity.getLastUpdated())));
                                } else {
                                    snippet = NorreRelApp.getAppContext().getResources().getString(R.string.updated_just_now);
                                }
                                // The entity is stored as the marker's object, and every later
                                // step casts object() back to ShipLocationEntity to read the
                                // cruiseline name.
                                AirMapMarker shipLocationMarker = new AirMapMarker.Builder()
                                        .id(shipLocationEntity.getId())
                                        .object(shipLocationEntity)
                                        .position(position)
                                        .iconId(R.drawable.icon_ship_tracking_ship)
                                        .title(shipLocationEntity.getShipName() + " - " + shipLocationEntity.getCruiselineName())
                                        .snippet(snippet)
                                        .build();
                                checkableObjects.add(shipLocationMarker);
                            }
                        }
                        // Collections.sort is stable, so ships of the same cruiseline keep the
                        // order the response gave them.
                        Collections.sort(checkableObjects, Comparator.comparing(o -> ((ShipLocationEntity) ((AirMapMarker) o)
                                .object()).getCruiselineName()));
                        // Since checkableObjects is now sorted by cruiseline, add the name of each
                        // cruiseline to the appropriate place in the list to accommodate section headers
                        // within the search dialog:
                        String currentCruiseline = "";
                        // Example: sorted [A1, A2, B1] becomes ["A", A1, A2, "B", B1]. At i=0 "A"
                        // is inserted in front and A1 moves to 1, where the next pass sees it
                        // again and finds it matches. At B1 "B" is inserted at its index, and i++
                        // steps over the shifted B1. An empty list adds no headers.
                        for (int i = 0; i < checkableObjects.size(); i++) {
                            AirMapMarker shipLocationMarker = (AirMapMarker) checkableObjects.get(i);
                            if (i == 0) {
                                currentCruiseline = ((ShipLocationEntity) shipLocationMarker
                                        .object()).getCruiselineName();
                                checkableObjects.add(0, ((ShipLocationEntity) shipLocationMarker
                                        .object()).getCruiselineName());
                            } else {
                                if (!((ShipLocationEntity) shipLocationMarker.object())
                                        .getCruiselineName().equals(currentCruiseline)) {
                                    currentCruiseline = ((ShipLocationEntity) shipLocationMarker
                                            .object()).getCruiselineName();
                                    checkableObjects.add(i, ((ShipLocationEntity) shipLocationMarker
                                            .object()).getCruiselineName());
                                    i++;
                                }
                            }
                        }
                    return checkableObjects;})
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                (shipTrackingMapActivity, checkableObjects) -> {
                    // The list is kept so that later views and the check handlers can use it. The
                    // subject restartable is started before clearAllCheckedMarkers emits, because
                    // a PublishSubject hands values only to subscribers it already has.
                    ShipTrackingMapActivityPresenter.this.checkableObjects = checkableObjects;
                    shipTrackingMapActivity.setSearchAdapter(checkableObjects);
                    start(ON_CHECK_SHIPS_LOCATION_SUBJECT_RESTARTABLE_ID);
                    clearAllCheckedMarkers();
                },
                getOnNetworkErrorAction(null));
    }

    private void registerOnCheckShipLocationSubjectRestartable() {
        // Each emission first updates the checked sets as a side effect, then the second map
        // decides which markers the view shows.
        restartableLatestCache(ON_CHECK_SHIPS_LOCATION_SUBJECT_RESTARTABLE_ID,
                () -> onCheckSubject.map(pair -> {
                    if (pair != null) {
                        if (pair.second) {
                            // Checking a header adds every marker between that header and the next
                            // one, then the name itself. If the header is not in the list, only
                            // the name is added.
                            if (pair.first instanceof String) {
                                int i;
                                for (i = 0; i < checkableObjects.size(); i++) {
                                    if (checkableObjects.get(i) instanceof String && checkableObjects.get(i).equals(pair.first)) {
                                        i++;
                                        while (i < checkableObjects.size() && !(checkableObjects.get(i) instanceof String)) {
                                            checkedShipLocationMarkers.add((AirMapMarker<ShipLocationEntity>) checkableObjects.get(i));
                                            i++;
                                        }
                                        checkedCruiselines.add((String) pair.first);
                                        return null;
                                    }
                                }
                                checkedCruiselines.add((String) pair.first);
                            } else if (pair.first instanceof AirMapMarker) {
                                // Example: in group "A" holding A1 (already checked) and A2
                                // (toCheck), the walk passes both and reaches the next header or
                                // the end, so "A" is checked too. If an unchecked A3 followed, the
                                // walk would stop at A3 and "A" would stay unchecked.
                                AirMapMarker<ShipLocationEntity> toCheck = (AirMapMarker) pair.first;
                                String onCheckCruiseline = toCheck.object().getCruiselineName();
                                for (int i = 0; i < checkableObjects.size(); i++) {
                                    if (checkableObjects.get(i) instanceof String && checkableObjects.get(i).equals(onCheckCruiseline)) {
                                        i++;
                                        while (i < checkableObjects.size() && !(checkableObjects.get(i) instanceof String)) {
                                            if (checkableObjects.get(i) instanceof AirMapMarker && (checkedShipLocationMarkers.contains(checkableObjects.get(i)) || checkableObjects.get(i).equals(toCheck))) {
                                                i++;
                                            } else {
                                                break;
                                            }
                                        }
                                        if (i >= checkableObjects.size() || checkableObjects.get(i) instanceof String) {
                                            // There are no more unchecked ships from the cruiseline
                                            // that corresponds to toCheck; check the cruiseline as
                                            // well as toCheck:
                                            checkedCruiselines.add(onCheckCruiseline);
                                        }
                                        // Only the first matching header is examined.
                                        break;
                                    }
                                }
                                // The marker itself is always added, whether or not its cruiseline
                                // became fully checked.
                                checkedShipLocationMarkers.add(toCheck);
                            }
                        } else {
                            // Unchecking a header removes every marker of its group and then the
                            // name. An unknown name is just removed from the set.
                            if (pair.first instanceof String) {
                                int i;
                                for (i = 0; i < checkableObjects.size(); i++) {
                                    if (checkableObjects.get(i) instanceof String && checkableObjects.get(i).equals(pair.first)) {
                                        i++;
                                        while (i < checkableObjects.size() && !(checkableObjects.get(i) instanceof String)) {
                                            checkedShipLocationMarkers.remove(checkableObjects.get(i));
                                            i++;
                                        }
                                        checkedCruiselines.remove((String) pair.first);
                                        return null;
                                    }
                                }
                                checkedCruiselines.remove((String) pair.first);
                            } else if (pair.first instanceof AirMapMarker) {
                                // Uncheck ship location marker and its cruiseline
                                checkedShipLocationMarkers.remove(pair.first);
                                // A group with one ship unchecked is no longer fully checked, so
                                // its cruiseline is unchecked as well.
                                checkedCruiselines.remove(((ShipLocationEntity) ((AirMapMarker) pair.first).object()).getCruiselineName());
                            }
                        }
                    } else {
                        // A null value clears both sets, which makes the next step show every
                        // ship.
                        checkedShipLocationMarkers.clear();
                        checkedCruiselines.clear();
                    }
                    // The value is discarded. Only the changes to the sets matter.
                    return null;
                })
                .map(o -> {
                    // When nothing is checked, the view is given all markers. Otherwise it
                    // receives the checkedShipLocationMarkers set itself rather than a copy.
                    if (checkedShipLocationMarkers.isEmpty()) {
                        // User has not yet checked anything; return a list of all ship location markers
                        // so they can be shown on the map when the value is observed:
                        ArrayList<AirMapMarker<ShipLocationEntity>> allShipMarkers = new ArrayList<>();
                        for (Object item : checkableObjects) {
                            if (item instanceof AirMapMarker) {
                                allShipMarkers.add((AirMapMarker) item);
                            }
                        }
                        return allShipMarkers;
                    } else return checkedShipLocationMarkers;
                }),
                ShipTrackingMapActivity::showShipLocationMarkers,
                BaseActivity::showGenericErrorDialog);
    }

    public void clearAllCheckedMarkers() {
        // Sends null, which the subject handler treats as uncheck everything.
        onCheckSubject.onNext(null);
    }

    public void onChecked(Object onCheck, boolean check) {
        // Pass a header String or a marker. Any other object leaves the sets unchanged but still
        // triggers a map update.
        onCheckSubject.onNext(new Pair<>(onCheck, check));
    }

    public boolean isChecked(Object object) {
        // Works for both markers and cruiseline-name headers, because each kind is looked up in
        // its own set.
        return checkedShipLocationMarkers.contains(object) || checkedCruiselines.contains(object);
    }

    public void saveUserLocationMarker(AirMapMarker marker) {
        userLocationMarker = marker;
    }

    public AirMapMarker getUserLocationMarker() {
        return userLocationMarker;
    }

    public int getCheckedShipsCount() {
        // Counts checked ships only, not cruiselines, and is 0 while the map is showing all ships.
        return checkedShipLocationMarkers.size();
    }
}
