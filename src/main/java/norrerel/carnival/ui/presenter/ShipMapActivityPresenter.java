/*
 * Fetches the current position of one cruise ship and turns it into a map marker for the ship map
 * activity. fetchShipLocation stores the slug and starts the one restartable registered in
 * onCreate, whose request reads the slug at that moment. The response becomes a marker titled with
 * the ship name, with a snippet saying how long ago the position was updated. The marker is placed
 * and zoomed once the map view is ready.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.airbnb.android.airmapview.AirMapMarker;
import com.google.android.gms.maps.model.LatLng;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.LocationEntity;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShipMapActivity;
import norrerel.carnival.utils.ThreeTenUtils;

public class ShipMapActivityPresenter extends NetworkingPresenter<ShipMapActivity> {

    private static final int FETCH_SHIP_LOCATION_FROM_SERVER_RESTARTABLE = 1;

    String cruiseShipSlug;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchShipLocationRestartable();
    }

    public void fetchShipLocation(String cruiseShipSlug) {
        this.cruiseShipSlug = cruiseShipSlug;
        start(FETCH_SHIP_LOCATION_FROM_SERVER_RESTARTABLE);
    }

    private void registerFetchShipLocationRestartable() {
        // The request runs on the io scheduler, the marker is built on the computation scheduler,
        // and the result reaches the activity on the main thread.
        restartableLatestCache(FETCH_SHIP_LOCATION_FROM_SERVER_RESTARTABLE,
                () -> ApiClient.getCruiseShipService()
                        .getLocation(cruiseShipSlug)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(apiResponse -> {
                            CruiseShipEntity cruiseShipEntity = apiResponse.getResponseBody().getCruiseShipEntity();
                            LocationEntity location = apiResponse.getResponseBody().getLocation();
                            String lastUpdated = null;

                            if (apiResponse.getResponseBody().getLastUpdated() != null) {
                                lastUpdated = ThreeTenUtils.getDateDifferenceText(ThreeTenUtils.getZonedDateTime(apiResponse.getResponseBody().getLastUpdated()));
                            }

                            AirMapMarker.Builder marker = new AirMapMarker.Builder<>()
                                    .iconId(R.drawable.icon_ship_tracking_ship)
                                    .title(cruiseShipEntity.getName())
                                    .position(new LatLng(location.getLatitude(), location.getLongitude()));

                            // A missing lastUpdated leaves the text null, and TextUtils.isEmpty
                            // treats null as empty. That case, like an empty text, gets the
                            // updated-just-now string instead of the formatted one.
                            if (!TextUtils.isEmpty(lastUpdated)) {
                                marker.snippet(String.format(NorreRelApp.getAppContext().getResources().getString(R.string.last_updated_date_formatted), lastUpdated));
                            } else {
                                marker.snippet(NorreRelApp.getAppContext().getResources().getString(R.string.updated_just_now));
                            }

                            return marker.build();
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (shipMapActivity, marker) -> {
                    // If the map is not ready yet, the marker is added from the initialization
                    // listener, so an early response is not lost. Both paths zoom to level 8.
                    if (shipMapActivity.getMapView().isInitialized()) {
                        shipMapActivity.addMarkerAndZoom(marker, 8);
                    } else {
                        shipMapActivity.getMapView().setOnMapInitializedListener(() -> shipMapActivity.addMarkerAndZoom(marker, 8));
                    }
                },
                getOnNetworkErrorAction(null));
    }
}
