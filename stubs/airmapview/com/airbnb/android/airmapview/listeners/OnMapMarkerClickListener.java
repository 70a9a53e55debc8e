/*
 * Stand-in for AirMapView's OnMapMarkerClickListener (com.airbnb.android:airmapview, not served here): told when a
 * marker of the stand-in AirMapView is tapped.
 */
package com.airbnb.android.airmapview.listeners;

import com.airbnb.android.airmapview.AirMapMarker;

public interface OnMapMarkerClickListener {
    void onMapMarkerClick(AirMapMarker<?> airMarker);
}
