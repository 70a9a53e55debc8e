/*
 * Base fragment for screens that show an AirMapView, which the subclass supplies through
 * getMapView and which every marker and camera call here goes through. Besides plain add, clear
 * and zoom helpers, it keeps one user-location marker in a field: both showUserLocation overloads
 * remove the previous marker before adding the new one. displayUserLocation asks for fine location
 * permission through Permiso. Once it is granted, it places that marker at the last known GPS or
 * network fix, or shows a toast when neither is available.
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

public abstract class MapFragment<PresenterType extends Presenter> extends BaseFragment<PresenterType> {
    /**
     * Marker that currently stands for the user's position; null until a showUserLocation overload
     * first runs.
     */
    private AirMapMarker userLocationMarker;

    public void addMarker(AirMapMarker<?> marker) {
        getMapView().addMarker(marker);
    }

    public void clearAllMarkers() {
        getMapView().clearMarkers();
    }

    public void addMarkerAndZoom(AirMapMarker<?> marker, int zoom) {
        addMarker(marker);
        zoom(marker, zoom);
    }

    /**
     * zoom is passed straight through as the zoom level for the animated re-centre on
     * the marker.
     */
    public void zoom(AirMapMarker<?> marker, int zoom) {
        getMapView().animateCenterZoom(marker.getLatLng(), zoom);
    }

    public void displayUserLocation() {
        final Permiso.IOnPermissionResult onPermissionResult = new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                // Only the last known fix is read and no location updates are requested, so an
                // enabled provider with no cached fix falls through to the next choice or to the
                // toast.
                if (resultSet.areAllPermissionsGranted()) {
                    LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    // prefer GPS, but use network if unable to retrieve GPS location
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                            (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null))
                        showUserLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                            (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null))
                        showUserLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                    else
                        showToast(getString(R.string.cannot_find_your_location));
                }
                else {
                    showToast(getString(R.string.permission_access_location_denied_message));
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                // Permiso calls this when a rationale should be shown; the dialog is handed
                // Permiso's callback.
                PermissionUtils.showAccessLocationRationaleDialog(getContext(), callback);
            }
        };
        // Only ACCESS_FINE_LOCATION is requested, so the result set covers that single permission.
        Permiso.getInstance().requestPermissions(onPermissionResult, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public AirMapMarker showUserLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Removes the old marker from the map first, so repeated calls leave one user-location
        // marker instead of piling them up.
        if (userLocationMarker != null) {
            getMapView().removeMarker(userLocationMarker);
            userLocationMarker = null;
        }

        userLocationMarker = new AirMapMarker.Builder<>().iconId(R.drawable.icon_my_location).position(latLng).build();
        addMarker(userLocationMarker);
        return userLocationMarker;
    }

    /**
     * Does the same replacement as the Location overload, but the caller builds the marker, so the
     * caller chooses its icon and position.
     */
    public AirMapMarker showUserLocation(AirMapMarker userLocationMarker) {
        if (this.userLocationMarker != null) {
            getMapView().removeMarker(this.userLocationMarker);
        }
        this.userLocationMarker = userLocationMarker;
        addMarker(this.userLocationMarker);
        return this.userLocationMarker;
    }

    /**
     * Subclasses supply the map, and every marker and zoom call in this class is made on the view
     * returned here.
     */
    public abstract AirMapView getMapView();
}
