/*
 * Base activity for map screens that adds, clears and zooms markers on the subclass's AirMapView
 * and shows the user's position as a single replaceable marker. displayUserLocation asks for fine
 * location through Permiso, then uses the last known GPS fix, falls back to the network fix, or
 * shows a toast. userLocationMarker holds that one marker, so each new position removes the old
 * marker first.
 */
package norrerel.carnival.ui.view.base;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;
import com.google.android.gms.maps.model.LatLng;
import com.greysonparrelli.permiso.Permiso;

import nucleus.presenter.Presenter;

import norrerel.carnival.R;
import norrerel.carnival.utils.PermissionUtils;

public abstract class MapActivity<PresenterType extends Presenter> extends PermisoBaseActivity<PresenterType> {

    /**
     * At most one user marker is on the map, because both showUserLocation overloads remove the
     * previous one before adding.
     */
    private AirMapMarker userLocationMarker;

    public abstract AirMapView getMapView();

    public void addMarker(AirMapMarker<?> marker) {
        getMapView().addMarker(marker);
    }

    public void clearAllMarkers() {
        getMapView().clearMarkers();
    }

    public void addMarkerAndZoom(AirMapMarker<?> marker, int zoom) {
        // Dismisses any open dialog before adding and centring the marker.
        hideDialog();
        addMarker(marker);
        zoom(marker, zoom);
    }

    public void zoom(AirMapMarker<?> marker, int zoom) {
        // Animates to the marker's position at the given zoom level.
        getMapView().animateCenterZoom(marker.getLatLng(), zoom);
    }

    public void displayUserLocation() {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.areAllPermissionsGranted()) {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // GPS is preferred when it is enabled and has a cached fix; no new fix is
                    // requested, only the last known one.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                        showUserLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                        showUserLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                    } else {
                        showToast(getString(R.string.cannot_find_your_location));
                    }
                } else {
                    showToast(getString(R.string.permission_access_location_denied_message));
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                // The helper shows the rationale dialog and is handed the callback that lets the
                // request continue.
                PermissionUtils.showAccessLocationRationaleDialog(MapActivity.this, iOnRationaleProvided);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public AirMapMarker showUserLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (userLocationMarker != null) {
            getMapView().removeMarker(userLocationMarker);
            userLocationMarker = null;
        }
        userLocationMarker = new AirMapMarker.Builder().iconId(R.drawable.icon_my_location).position(latLng)
                .build();
        addMarker(userLocationMarker);

        return userLocationMarker;
    }

    public AirMapMarker showUserLocation(AirMapMarker marker) {
        if (userLocationMarker != null) {
            getMapView().removeMarker(userLocationMarker);
        }
        // The given marker is used as is, so its icon and position come from the caller.
        userLocationMarker = marker;
        addMarker(userLocationMarker);

        return userLocationMarker;
    }

}
